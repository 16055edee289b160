package com.tuya.smart.panel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.panel.base.activity.BasePanelReactActivity;
import com.tuya.smart.panel.base.activity.PanelMoreActivity;
import com.tuya.smart.panel.group.activity.GroupDeviceListActivity;
import com.tuya.smart.panel.webview.activity.SmartDevicePanelActivity;

import unnamed.AppModule;

/**
 * The device panels' routes: "panel_rn" (React Native panel), "panel_h5" (H5 panel), "group" (the devices of the group
 * "extra_group_id") and "panelAction", news for the panels named by the extra "action": "gotoPanelMore" opens the more
 * page of "extra_panel_dev_id" ("extra_panel_more_type", "extra_panel_name").
 */
public class PanelModuleApp extends AppModule {

    @Override
    public void route(Context context, String route, Bundle bundle, int requestCode) {
        if ("panel_rn".equals(route)) {
            startActivity(context, BasePanelReactActivity.class, bundle, requestCode);
        } else if ("panel_h5".equals(route)) {
            startActivity(context, SmartDevicePanelActivity.class, bundle, requestCode);
        } else if ("group".equals(route)) {
            startActivity(context, GroupDeviceListActivity.class, bundle, requestCode);
        } else if ("panelAction".equals(route) && "gotoPanelMore".equals(bundle.getString("action"))) {
            PanelMoreActivity.gotPanelMoreActivity((Activity) context, bundle.getInt("extra_panel_more_type"),
                    bundle.getString("extra_panel_dev_id"), bundle.getString("extra_panel_name"), -1L);
        }
    }
}
