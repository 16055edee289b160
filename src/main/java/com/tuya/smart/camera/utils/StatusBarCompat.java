package com.tuya.smart.camera.utils;

import android.app.Activity;
import android.os.Build;

/** Colours the status bar where the system allows it. */
public class StatusBarCompat {

    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
