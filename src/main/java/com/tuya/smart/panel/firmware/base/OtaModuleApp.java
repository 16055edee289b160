/*
 * Maps a string route key to an Activity class and starts it with the given bundle as extras. Only
 * update_firmware_progress is registered, and unknown keys are silently ignored.
 */
package com.tuya.smart.panel.firmware.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.panel.firmware.base.activity.OtaUpdateProgressActivity;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppModule;

public class OtaModuleApp extends AppModule {

    private static final Map<String, Class<? extends Activity>> routes = new HashMap<>();

    static {
        routes.put("update_firmware_progress", OtaUpdateProgressActivity.class);
    }

    @Override
    public void route(Context context, String route, Bundle bundle, int resultCode) {
        Class<? extends Activity> activityClass = routes.get(route);
        if (activityClass != null) {
            Intent intent = new Intent(context, activityClass);
            intent.putExtras(bundle);

            // Starting an activity from a non-Activity context, such as the application, requires
            // FLAG_ACTIVITY_NEW_TASK.
            boolean isActivityContext = context instanceof Activity;
            if (!isActivityContext) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // resultCode doubles as the request code: only a positive value from an Activity
            // context asks for a result, while 0 or -1 falls back to plain startActivity.
            if (isActivityContext && resultCode > 0) {
                ((Activity) context).startActivityForResult(intent, resultCode);
            } else {
                context.startActivity(intent);
            }
        }
    }
}
