package com.tuya.smart.bluemesh;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.bluemesh.activity.AddMeshDeviceActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AppModule;

/**
 * The mesh module's route meshConfig: adds the mesh devices that a BLE search found ("data": one device's pairing data,
 * or a JSON array of several). A Wi-Fi gateway of the mesh (vendor id ending in 08) is added alone through the Wi-Fi
 * network, other devices over Bluetooth.
 */
public class BlueMeshModule extends AppModule {

    @Override
    public void route(Context context, String route, Bundle bundle, int requestCode) {
        String data = bundle.getString("data", "");
        ArrayList<SearchDeviceBean> devices = new ArrayList<>();
        List<String> datas = data.startsWith("[") ? JSON.parseArray(data, String.class) : Collections.singletonList(data);
        for (String one : datas) {
            SearchDeviceBean device = JSON.parseObject(one, SearchDeviceBean.class);
            if (Integer.toHexString(device.getVendorId()).toUpperCase().endsWith("08")) {
                devices.clear();
                devices.add(device);
                startActivity(context, AddMeshDeviceActivity.class, AddMeshDeviceActivity.extras(devices, 2,
                        bundle.getInt("backMode"), bundle.getString("helpUrl")), requestCode);
                return;
            }
            devices.add(device);
        }
        startActivity(context, AddMeshDeviceActivity.class, AddMeshDeviceActivity.extras(devices, 1,
                bundle.getInt("backMode"), bundle.getString("helpUrl")), requestCode);
    }
}
