/*
 * Reports whether the running application holds a permission. ctx only supplies the
 * PackageManager; the package name checked always comes from the SDK's application object. A
 * result of 0 (PERMISSION_GRANTED) counts as granted.
 */
package com.tuya.smart.common;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.sdk.TuyaSdk;

public class PermissionUtils {
    public PermissionUtils() {
    }

    public static boolean hasPermission(Context ctx, String permission) {
        PackageManager pm = ctx.getPackageManager();
        L.d("acme", "package:" + TuyaSdk.getApplication().getPackageName());
        return pm.checkPermission(permission, TuyaSdk.getApplication().getPackageName()) == 0;
    }
}
