package com.tuya.smart.panel;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.panel.base.activity.BasePanelReactActivity;
import com.tuya.smart.panel.webview.activity.SmartDevicePanelActivity;

import unnamed.AppModule;

/** The device panels' routes: "panel_rn" (React Native panel) and "panel_h5" (H5 panel). */
public class PanelModuleApp extends AppModule {

    @Override
    public void route(Context context, String route, Bundle bundle, int requestCode) {
        if ("panel_rn".equals(route)) {
            startActivity(context, BasePanelReactActivity.class, bundle, requestCode);
        } else if ("panel_h5".equals(route)) {
            startActivity(context, SmartDevicePanelActivity.class, bundle, requestCode);
        }
    }
}
