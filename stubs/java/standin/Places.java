// Stand-in for the vendor's cloud city table of weather conditions: a plain stand-in with a few cities.
package standin;

import com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * API names answered:
 * <ul>
 * <li>tuya.m.linkage.place.list [countryCode]: the cities of the country (any case), from {@link #CITIES}.</li>
 * <li>tuya.m.linkage.place.get [lon, lat]: the city of the table nearest to the point ({@link #nearest}, which
 * the phone's geocoder of the tests' host names points with too).</li>
 * </ul>
 */
public final class Places implements Cloud.Area {

    /** Country code, city id, city, province, latitude, longitude. */
    static final Object[][] CITIES = {
            {"CN", 110100L, "Beijing", "Beijing", 39.90, 116.41},
            {"CN", 310100L, "Shanghai", "Shanghai", 31.23, 121.47},
            {"CN", 440100L, "Guangzhou", "Guangdong", 23.13, 113.26},
            {"DE", 2950159L, "Berlin", "Berlin", 52.52, 13.40},
            {"ES", 3117735L, "Madrid", "Madrid", 40.42, -3.70},
            {"ES", 3128760L, "Barcelona", "Catalonia", 41.39, 2.17},
            {"US", 5128581L, "New York", "New York", 40.71, -74.01},
            {"US", 5368361L, "Los Angeles", "California", 34.05, -118.24},
    };

    @Override
    public void install(Cloud cloud) {
        cloud.register("tuya.m.linkage.place.list", new Cloud.Api() {
            @Override
            public Object call(Request r) throws CloudException {
                String country = r.require("countryCode");
                List<PlaceFacadeBean> list = new ArrayList<>();
                for (Object[] city : CITIES) {
                    if (country.equalsIgnoreCase((String) city[0])) {
                        list.add(place(city));
                    }
                }
                return list;
            }
        });
        cloud.register("tuya.m.linkage.place.get", new Cloud.Api() {
            @Override
            public Object call(Request r) throws CloudException {
                return nearest(number(r, "lat"), number(r, "lon"));
            }
        });
    }

    /** The city of the table nearest to the point (its area is the country code). */
    public static PlaceFacadeBean nearest(double lat, double lon) {
        Object[] nearest = null;
        double best = Double.MAX_VALUE;
        for (Object[] city : CITIES) {
            double dLat = lat - (Double) city[4];
            double dLon = (lon - (Double) city[5]) * Math.cos(Math.toRadians(lat));
            double d = dLat * dLat + dLon * dLon;
            if (d < best) {
                best = d;
                nearest = city;
            }
        }
        return place(nearest);
    }

    private static PlaceFacadeBean place(Object[] city) {
        PlaceFacadeBean bean = new PlaceFacadeBean();
        bean.setCityId((Long) city[1]);
        bean.setCity((String) city[2]);
        bean.setProvince((String) city[3]);
        bean.setArea((String) city[0]);
        return bean;
    }

    private static double number(Request r, String key) throws CloudException {
        try {
            return Double.parseDouble(r.require(key).trim());
        } catch (NumberFormatException e) {
            throw new CloudException("PARAM_ERROR", "Not a " + key + ": " + r.string(key));
        }
    }
}
