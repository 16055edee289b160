/*
 * Router hook: opens the panel activity for its one route name, passing the bundle and request
 * code through, and does nothing for any other route.
 */
package com.tuya.smart.camera.reactnative;

import android.content.Context;
import android.os.Bundle;

import unnamed.AppModule;

/** The React Native camera panel's route: "rn_camera_panel". */
public class CameraRnModuleApp extends AppModule {

    @Override
    public void route(Context context, String route, Bundle bundle, int requestCode) {
        if ("rn_camera_panel".equals(route)) {
            startActivity(context, CameraRnPanelActivity.class, bundle, requestCode);
        }
    }
}
