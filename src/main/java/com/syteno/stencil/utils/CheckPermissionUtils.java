/*
 * Checks through PermissionUtils whether runtime permissions are granted and, when they are not,
 * asks for them via ActivityCompat or a fragment. Static helpers take the activity on each call,
 * while instances keep one activity and delegate to the same helpers. Request calls return false
 * at once and leave the outcome to the caller's onRequestPermissionsResult. The caller can pass
 * its arrays to the instance method of the same name to learn whether all were granted.
 */
package com.syteno.stencil.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import unnamed.PermissionUtils;

/**
 * Checks and requests runtime permissions.
 */
public class CheckPermissionUtils {

    private final Activity activity;

    public CheckPermissionUtils(Activity activity) {
        this.activity = activity;
    }

    /** Whether the app's manifest asks for the permission. */
    public static boolean checkIsRegistPer(Context context, String permission) {
        try {
            // GET_PERMISSIONS fills requestedPermissions from the manifest. If the package lookup
            // fails, the method reports false.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String requested : info.requestedPermissions) {
                    if (TextUtils.equals(requested, permission)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        return false;
    }

    /** Returns true when granted; otherwise asks for it and returns false. */
    public static boolean requestPermission(Activity activity, String permission, int requestCode) {
        if (isGranted(activity, permission)) {
            return true;
        }
        // The request code comes back to the activity's onRequestPermissionsResult, which lets
        // callers tell requests apart.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }

    /** Like requestPermission, telling the user why first when the system suggests it. */
    public static boolean requestPermission(Activity activity, String permission, int requestCode, String reason) {
        if (isGranted(activity, permission)) {
            return true;
        }
        // The toast appears only when a reason is given and the system says a rationale should be
        // shown. The request is sent either way.
        if (!TextUtils.isEmpty(reason) && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            Toast.makeText(activity, reason, Toast.LENGTH_LONG).show();
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }

    public boolean hasPermission(String permission) {
        return isGranted(activity, permission);
    }

    /**
     * Same check as hasPermission; it never asks.
     */
    public boolean checkSinglePermissionWithoutRequest(String permission) {
        return isGranted(activity, permission);
    }

    /** Returns true when granted; otherwise asks for it and returns false. */
    public boolean checkSinglePermission(String permission, int requestCode) {
        return requestPermission(activity, permission, requestCode);
    }

    /** Like checkSinglePermission, with the answer going to the fragment. */
    public boolean checkSinglePermissionWhitFragment(Fragment fragment, String permission, int requestCode) {
        // Checks against the held activity, but the request and its answer go through the
        // fragment.
        if (isGranted(activity, permission)) {
            return true;
        }
        fragment.requestPermissions(new String[]{permission}, requestCode);
        return false;
    }

    /** Whether every permission asked for was granted. */
    public boolean onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        // Empty grant results, which Android returns when a request is interrupted, count as not
        // granted.
        if (permissions == null || grantResults == null || grantResults.length == 0) {
            return false;
        }
        // Only grantResults decide the answer; permissions is only checked for null.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static boolean isGranted(Context context, String permission) {
        return PermissionUtils.hasPermission(context, permission);
    }
}
