/*
 * Starts or finishes activities, then applies a pending transition chosen from the animation code.
 * Every public entry point funnels into overridePendingTransition.
 */
package com.syteno.stencil.utils;

import android.app.Activity;
import android.content.Intent;

import com.syteno.stencil.R;

/**
 * Opens and closes pages with the app's transitions: 0 slides the new page in from the right,
 * 1 slides back, 3 raises the new page from the bottom, 4 lowers it, 5 fades; any other value
 * (e.g. -1) shows no transition.
 */
public class ActivityUtils {

    public static final int ANIMATE_NONE = -1;
    public static final int ANIMATE_FORWARD = 0;
    public static final int ANIMATE_BACK = 1;
    public static final int ANIMATE_SLIDE_TOP_FROM_BOTTOM = 3;
    public static final int ANIMATE_SLIDE_BOTTOM_FROM_TOP = 4;
    public static final int ANIMATE_FADE = 5;

    public static void startActivity(Activity activity, Intent intent, int animation, boolean finish) {
        activity.startActivity(intent);
        // The transition must follow the start call, because overridePendingTransition applies to
        // the transition just requested.
        overridePendingTransition(activity, animation);
        if (finish) {
            activity.finish();
        }
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, int animation, boolean finish) {
        activity.startActivityForResult(intent, requestCode);
        overridePendingTransition(activity, animation);
        if (finish) {
            activity.finish();
        }
    }

    public static void gotoActivity(Activity activity, Class<? extends Activity> target, int animation, boolean finish) {
        startActivity(activity, new Intent(activity, target), animation, finish);
    }

    /** Closes the page with the backward transition. */
    public static void back(Activity activity) {
        activity.finish();
        // Called after finish, so the backward slide replaces the default closing animation.
        overridePendingTransition(activity, ANIMATE_BACK);
    }

    private static void overridePendingTransition(Activity activity, int animation) {
        // No case handles 2, so 2, like -1, reaches default.
        switch (animation) {
            case ANIMATE_FORWARD:
                activity.overridePendingTransition(R.anim.stencil_slide_in_right, R.anim.stencil_slide_out_left);
                break;
            case ANIMATE_BACK:
                activity.overridePendingTransition(R.anim.stencil_slide_in_left, R.anim.stencil_slide_out_right);
                break;
            case ANIMATE_SLIDE_TOP_FROM_BOTTOM:
                activity.overridePendingTransition(R.anim.stencil_slide_in_bottom, android.R.anim.fade_out);
                break;
            case ANIMATE_SLIDE_BOTTOM_FROM_TOP:
                activity.overridePendingTransition(android.R.anim.fade_in, R.anim.stencil_slide_out_bottom);
                break;
            case ANIMATE_FADE:
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            default:
                // Zero for both resources turns the animation off instead of falling back to the
                // system one.
                activity.overridePendingTransition(0, 0);
                break;
        }
    }
}
