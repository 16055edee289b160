package com.tuya.smart.camera;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.camera.newui.activity.CameraPanelActivity;

import unnamed.AppModule;

/** The camera panel's routes: "camera_panel" and "camera_panel_2" open the live panel. */
public class CameraModule extends AppModule {

    @Override
    public void route(Context context, String route, Bundle bundle, int requestCode) {
        if ("camera_panel".equals(route) || "camera_panel_2".equals(route)) {
            startActivity(context, CameraPanelActivity.class, bundle, requestCode);
        }
    }
}
