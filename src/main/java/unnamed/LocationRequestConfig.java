/*
 * Configures a location request that updates every two hours, at most hourly, with priority 104.
 */
package unnamed;

import com.google.android.gms.location.LocationRequest;

public class LocationRequestConfig extends BaseLocationRequest {
    @Override
    protected void initRequest() {
        this.request = new LocationRequest();
        this.request.setInterval(7200000L);
        this.request.setFastestInterval(3600000L);
        this.request.setPriority(104);
    }
}
