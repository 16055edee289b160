// Stand-in for the vendor BLE module's pairing and firmware service (com.tuya.smart.ble): posts the link events to
// the app's pairing pages and hands out its firmware upgrade of single-BLE devices.
package com.tuya.smart.ble;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.ble.api.BleConfigService;
import com.tuya.smart.bleconfig.bean.ScanDeviceBean;

import unnamed.ConfigEventPoster;

public class BleConfigServiceImpl extends BleConfigService {
    @Override
    public Object getFirmwareUpgradeBlePresenter(Context context, String devId) {
        return new BleFirmwarePresenter(context, devId);
    }

    @Override
    public void sendConfigProcess(String devId, String uuid, int status, String msg) {
        ConfigEventPoster.postConfigStatus(devId, uuid, status, msg);
    }

    @Override
    public void updateDeviceInfo(String scanDevData) {
        ConfigEventPoster.postDeviceFound(JSON.parseObject(scanDevData, ScanDeviceBean.class));
    }
}
