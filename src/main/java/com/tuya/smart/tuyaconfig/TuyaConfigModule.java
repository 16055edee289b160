package com.tuya.smart.tuyaconfig;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.bleconfig.activity.BLEDeviceConfigActivity;
import com.tuya.smart.tuyaconfig.base.activity.DeviceAllTypeActivity;
import com.tuya.smart.tuyaconfig.base.activity.LeshengConfigActivity;
import com.tuya.smart.tuyaconfig.base.activity.zigbee.SmartGatewayActivity;
import com.tuya.smart.tuyaconfig.base.scan.ScanForCameraPermissionActivity;

import unnamed.AppModule;

/**
 * The pairing's routes: addDevice, the list of device categories, or, asked by the robot's page with
 * "robot" = "true", the robot's pairing; scan, the code scanner; smart_gateway, the page of the gateway "devid";
 * bleScan and bleConfig, the search for Bluetooth devices.
 */
public class TuyaConfigModule extends AppModule {

    @Override
    public void route(Context context, String route, Bundle bundle, int requestCode) {
        if ("scan".equals(route)) {
            startActivity(context, ScanForCameraPermissionActivity.class, bundle, requestCode);
            return;
        }
        if ("bleScan".equals(route) || "bleConfig".equals(route)) {
            startActivity(context, BLEDeviceConfigActivity.class, bundle, requestCode);
            return;
        }
        if ("smart_gateway".equals(route)) {
            startActivity(context, SmartGatewayActivity.class, bundle, requestCode);
            return;
        }
        boolean robot = bundle != null && "true".equals(bundle.getString("robot"));
        startActivity(context, robot ? LeshengConfigActivity.class : DeviceAllTypeActivity.class, bundle, requestCode);
    }
}
