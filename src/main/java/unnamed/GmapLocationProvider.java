/*
 * Supplies positions from a LocationRequestConfig locator to an ILocationManager, copying each
 * coordinate pair into a LocationBean. startLocation builds, initialises, connects and starts the
 * locator only when none exists, so repeated calls while it runs do nothing. stopLocation stops
 * updates, disconnects and clears the field. Because the field is cleared, late callbacks after
 * stopping are ignored, and the next start builds a new locator.
 */
package unnamed;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.location.util.ILocation;
import com.tuya.smart.location.util.ILocationManager;
import com.tuya.smart.location.util.LocationChangedListener;
import com.syteno.stencil.bean.location.LocationBean;

public class GmapLocationProvider implements ILocation, LocationChangedListener {

    private Context context;
    private BaseLocationRequest locator;
    private ILocationManager locationManager;

    public GmapLocationProvider(Context context, ILocationManager manager) {
        this.context = context;
        this.locationManager = manager;
    }

    @Override
    public void startLocation() {
        GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);

        try {
            if (locator == null) {
                locator = new LocationRequestConfig();
                locator.init(context);
                locator.connect();
                // The listener is attached before updates start, so the first fix has somewhere to
                // go.
                locator.setLocationChangedListener(this);
                locator.startLocationUpdates();
            }
        } catch (SecurityException se){
            L.i("GmapLocation", "fail to request location update, ignore" + se.getMessage());
            locator = null;
        } catch (IllegalArgumentException iae) {
            L.d("GmapLocation", "provider does not exist " + iae.getMessage());
            locator = null;
        } catch (Exception e) {
            L.d("GmapLocation", "Other exception " + e.getMessage());
            locator = null;
        }
    }

    @Override
    public void stopLocation() {

        if (locator != null) {
            locator.stopLocationUpdates();
            locator.disconnect();
        }
        locator = null;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (locator == null) {
            return;
        }
        L.d("GmapLocation", "onLocationChanged");
        // A fix at exactly 0,0 is treated as no position.
        if (location.getLatitude() == 0 && location.getLongitude() == 0) {
            return;
        }

        L.d("GmapLocation", location.getLatitude() + "," + location.getLongitude());
        LocationBean bean = new LocationBean();
        // Location carries no city or address, so those fields are set to empty strings.
        bean.setCityCode("");
        bean.setCityName("");
        bean.setAddress("");
        bean.setLat(location.getLatitude());
        bean.setLon(location.getLongitude());
        locationManager.onLocationChanged(bean);
    }
}
