// Stand-in for the vendor's cloud weather API: a plain stand-in, no weather service behind it.
package standin;

import com.alibaba.fastjson.JSONObject;

/**
 * API names answered:
 * <ul>
 * <li>tuya.p.weather.city.aggregate (signed in) [lon, lat]: {condition} at the point. No weather service
 *     answers here: the condition is the climate zone of the point's latitude (Hot in the tropics, Warm,
 *     Mild, Cool, Cold towards the poles); there is no picture of it.</li>
 * </ul>
 */
public final class WeatherApis implements Cloud.Area {
    private static final double[] BANDS = {23.4, 35, 50, 66.6};
    private static final String[] ZONES = {"Hot", "Warm", "Mild", "Cool", "Cold"};

    @Override
    public void install(Cloud cloud) {
        cloud.register("tuya.p.weather.city.aggregate", new Cloud.Api() {
            @Override
            public Object call(Request r) throws CloudException {
                double lat = coordinate(r, "lat", 90);
                coordinate(r, "lon", 180);
                int zone = 0;
                while (zone < BANDS.length && Math.abs(lat) >= BANDS[zone]) {
                    zone++;
                }
                JSONObject result = new JSONObject();
                result.put("condition", ZONES[zone]);
                return result;
            }
        });
    }

    private static double coordinate(Request r, String key, double limit) throws CloudException {
        try {
            double value = Double.parseDouble(r.require(key).trim());
            if (Math.abs(value) <= limit) {
                return value;
            }
        } catch (NumberFormatException e) {
            // answered below
        }
        throw new CloudException("PARAM_ERROR", "Not a " + key + ": " + r.string(key));
    }
}
