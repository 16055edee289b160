// Stand-in for the camera SDK's per-device preferences (e.g. the talk mode learnt from the camera's info).
package com.tuya.smart.camera.camerasdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
    private final SharedPreferences mPreferences;

    public SharedPreferencesUtil(Context context, String devId) {
        mPreferences = context.getSharedPreferences("camera_" + devId, Context.MODE_PRIVATE);
    }

    public int getIntValue(String key, int defaultValue) {
        return mPreferences.getInt(key, defaultValue);
    }

    public void putIntValue(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }
}
