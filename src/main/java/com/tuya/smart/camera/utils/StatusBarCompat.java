package com.tuya.smart.camera.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

/** Colours the status bar where the system allows it. */
public class StatusBarCompat {

    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }

    /** Gives a title bar's view a fixed width (dp), or lets it wrap its content for 0. */
    public static void setTitleLayoutWidth(View view, int widthDp) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = widthDp == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : DensityUtil.dip2px(widthDp);
        view.setLayoutParams(params);
    }
}
