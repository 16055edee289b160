/*
 * Checks location permission through ContextCompat and returns true when either the coarse or the
 * fine permission is granted.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class LocationPermissionChecker {

    /** Whether the app may read the location, which Bluetooth scans need. */
    public static boolean isGranted(Context context) {
        // Either grant alone is enough. Fine is checked only when coarse is denied, because ||
        // short-circuits.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
