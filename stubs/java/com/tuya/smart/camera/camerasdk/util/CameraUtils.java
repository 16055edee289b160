// Stand-in for the camera SDK's helpers: a device's DP report (JSON object) as a map; a time as HH:mm:ss; a date in a pattern.
package com.tuya.smart.camera.camerasdk.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public final class CameraUtils {
    public static final String FORMAT_LONG = "yyyy-MM-dd HH:mm:ss";

    private CameraUtils() {
    }

    public static Map<String, Object> toMap(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, object.get(key));
        }
        return map;
    }

    public static String timeFormat(long millis) {
        return new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(millis);
    }

    public static String format(java.util.Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
