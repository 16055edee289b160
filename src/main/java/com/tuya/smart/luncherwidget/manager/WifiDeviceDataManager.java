/*
 * Builds widget items from the home's Wi-Fi devices and forwards each registered device's cloud
 * events to the listener. generateTempList turns the HomeBean into items marked with cloud online
 * state. register then opens one SDK device per item, attaches an event listener and keeps the
 * instance in mDevices until unregisterAll destroys them all. Data-point reports go to the
 * inherited onDpUpdate, renames, info updates and removals ask for the list to be rebuilt, and
 * online changes go to onStatusChanged. publish sends a dps JSON command through a new instance.
 */
package com.tuya.smart.luncherwidget.manager;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.luncherwidget.bean.WidgetItemBean;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The home's Wi-Fi devices that have an on/off data point.
 */
public class WifiDeviceDataManager extends AbsDataManager {

    /**
     * Holds the instances opened by register so unregisterAll can release them; register adds
     * without checking, so registering one id twice keeps two instances.
     */
    private final List<ITuyaDevice> mDevices = new ArrayList<>();

    public WifiDeviceDataManager(OnUpdateListener listener) {
        super(listener);
    }

    @Override
    public List<WidgetItemBean> generateTempList(HomeBean homeBean) {
        List<WidgetItemBean> list = new ArrayList<>();
        for (DeviceBean device : homeBean.getDeviceList()) {
            // The device id fills both the id slot and the slot where WifiGroupDataManager passes
            // a product id; non-Wi-Fi devices give null and are skipped below, as is any null from
            // newItem.
            WidgetItemBean item = device.isWifiDevice()
                    ? newItem(device.getDevId(), device.getDevId(), device.getName(), device.getIconUrl(), device.getDps())
                    : null;
            if (item != null) {
                // Online means cloud online, as the SDK last reported it for the device.
                item.setOnline(device.isCloudOnline());
                list.add(item);
            }
        }
        return list;
    }

    @Override
    protected void register(WidgetItemBean item) {
        // The item id here is the device id set in generateTempList.
        ITuyaDevice device = TuyaHomeSdk.newDeviceInstance(item.getId());
        device.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
                WifiDeviceDataManager.this.onDpUpdate(devId, dpStr);
            }

            @Override
            public void onRemoved(String devId) {
                mListener.onNotifyListDataChanged();
            }

            @Override
            public void onStatusChanged(String devId, boolean online) {
                mListener.onStatusChanged(devId, online);
            }

            // Network status changes are not forwarded; only onStatusChanged carries online state
            // to the listener.
            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {
            }

            @Override
            public void onDevInfoUpdate(String devId) {
                mListener.onNotifyListDataChanged();
            }
        });
        mDevices.add(device);
    }

    @Override
    protected void unregisterAll() {
        for (ITuyaDevice device : mDevices) {
            // onDestroy releases the instance and its registered listener.
            device.onDestroy();
        }
        // Clearing leaves an empty list for the next round of register calls.
        mDevices.clear();
    }

    @Override
    protected void publish(String id, String dps, IResultCallback callback) {
        // A fresh instance is used instead of a registered one, so any device id can be commanded;
        // the outcome arrives only through callback.
        TuyaHomeSdk.newDeviceInstance(id).publishDps(dps, callback);
    }
}
