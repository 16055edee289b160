/*
 * Reads extras from an activity's launch intent, giving null, false or -1 when the activity is
 * null or the extra is absent.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.Nullable;

public class IntentExtras {

    @Nullable
    public static String getDevId(Activity activity) {

        return activity != null ? activity.getIntent().getStringExtra("devId") : null;
    }

    public static boolean isVirtualDevice(Activity activity) {
        return activity != null ? activity.getIntent().getBooleanExtra("isVDevice", false) : false;
    }

    public static long getGroupId(Activity activity) {
        // A null activity and a missing extra both give -1, so the two cases look the same to
        // callers.
        return activity != null ? activity.getIntent().getLongExtra("extra_group_id", -1) : -1;
    }

    @Nullable
    public static String getUiPath(Activity activity) {
        return activity != null ? activity.getIntent().getStringExtra("uiPath") : null;
    }

    @Nullable
    public static String getBleAddress(Activity activity) {
        return activity != null ? activity.getIntent().getStringExtra("ble_address") : null;
    }

    public static boolean isShare(Activity activity) {
        return activity != null ? activity.getIntent().getBooleanExtra("share", false) : false;
    }

    public static boolean isDebug(Activity activity) {
        return activity != null ? activity.getIntent().getBooleanExtra("debug", false) : false;
    }


}
