/*
 * Announces family events by opening the "homeAction" route with a Bundle whose "action" key names
 * the event.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public class FamilyEventSender {

    public void sendFamilyCreated(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("action", "event_create_family_success");
        UrlRouter.open(UrlRouter.buildRoute(context, "homeAction", bundle));
    }


    /**
     * The location event also carries the home id, the coordinates and the address parts under
     * fixed keys; latitude is stored under "lat" and longitude under "lng".
     */
    public void sendLocationChanged(Context context, long homeId, double lat, double lng, String country, String province, String city, String address) {
        Bundle bundle = new Bundle();
        bundle.putString("action", "event_change_family_location_success");
        bundle.putLong("homeId", homeId);
        bundle.putDouble("lat", lat);
        bundle.putDouble("lng", lng);
        bundle.putString("country", country);
        bundle.putString("province", province);
        bundle.putString("city", city);
        bundle.putString("address", address);
        UrlRouter.open(UrlRouter.buildRoute(context, "homeAction", bundle));
    }
}
