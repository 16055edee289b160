package com.tuya.smart.tuyaconfig;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.tuyaconfig.base.activity.DeviceAllTypeActivity;
import com.tuya.smart.tuyaconfig.base.activity.LeshengConfigActivity;

import unnamed.AppModule;

/**
 * The pairing's route addDevice: the list of device categories, or, asked by the robot's page with
 * "robot" = "true", the robot's pairing.
 */
public class TuyaConfigModule extends AppModule {

    @Override
    public void route(Context context, String route, Bundle bundle, int requestCode) {
        boolean robot = bundle != null && "true".equals(bundle.getString("robot"));
        startActivity(context, robot ? LeshengConfigActivity.class : DeviceAllTypeActivity.class, bundle, requestCode);
    }
}
