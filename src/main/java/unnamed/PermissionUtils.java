package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tuya.smart.sdk.TuyaSdk;

public class PermissionUtils {
    /**
     * Check request permission is accepted
     *
     * @param context    context
     * @param permission string
     * @return is accepted
     */
    public static boolean hasPermission(Context context, String permission) {
        return context.getPackageManager().checkPermission(permission, TuyaSdk.getApplication().getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

}
