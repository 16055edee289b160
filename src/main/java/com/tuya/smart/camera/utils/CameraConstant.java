package com.tuya.smart.camera.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open camera screens: finishCamera closes them all (the camera was removed or is gone).
 */
public final class CameraConstant {
    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    private CameraConstant() {
    }

    public static void attachActivity(Activity activity) {
        ACTIVITIES.add(activity);
    }

    public static void detachActivity(Activity activity) {
        ACTIVITIES.remove(activity);
    }

    public static void finishCamera() {
        for (Activity activity : new ArrayList<>(ACTIVITIES)) {
            activity.finish();
        }
        ACTIVITIES.clear();
    }
}
