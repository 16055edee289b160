/*
 * Reports whether Google Play services are usable on this device.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.tuya.smart.android.common.utils.L;

public class GoogleServiceUtils {

    public static boolean isGooglePlayAvailable(Context context) {
        try {
            GoogleApiAvailability googleApi = GoogleApiAvailability.getInstance();
            int result = googleApi.isGooglePlayServicesAvailable(context);
            L.d("GoogleServiceUtils", "google play service check status --->"+result);
            // Any status other than SUCCESS, or an exception during the check, counts as
            // unavailable.
            return result == ConnectionResult.SUCCESS;
        }catch (Exception e){
            return false;
        }
    }
}
