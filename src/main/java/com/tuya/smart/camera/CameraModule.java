package com.tuya.smart.camera;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.camera.newui.activity.CameraPanelActivity;
import com.tuya.smart.camera.typlayer.activity.TYCameraPanelActivity;

import unnamed.AppModule;

/** The camera panels' routes: "camera_panel" (uiName commonCamera) opens the older panel, "camera_panel_2" (commonCamera2) the newer one. */
public class CameraModule extends AppModule {

    @Override
    public void route(Context context, String route, Bundle bundle, int requestCode) {
        if ("camera_panel".equals(route)) {
            startActivity(context, TYCameraPanelActivity.class, bundle, requestCode);
        } else if ("camera_panel_2".equals(route)) {
            startActivity(context, CameraPanelActivity.class, bundle, requestCode);
        }
    }
}
