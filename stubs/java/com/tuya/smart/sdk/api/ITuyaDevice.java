// Stand-in for the vendor SDK's handle on one device (TuyaHomeSdk.newDeviceInstance): data points, listener, rename, remove.
package com.tuya.smart.sdk.api;

import com.tuya.smart.android.device.api.IGetDataPointStatCallback;
import com.tuya.smart.android.device.api.IPropertyCallback;
import com.tuya.smart.android.device.enums.DataPointTypeEnum;
import com.tuya.smart.sdk.enums.TYDevicePublishModeEnum;

import java.util.List;
import java.util.Map;

public interface ITuyaDevice {
    void removeDevice(IResultCallback callback);

    void renameDevice(String name, IResultCallback callback);

    /** Sends data points (a JSON object of dp id to value); the device reports them back to the listeners. */
    void publishDps(String dps, IResultCallback callback);

    void publishDps(String dps, TYDevicePublishModeEnum mode, IResultCallback callback);

    /** This handle's listener (one at a time) hears the device's changes. */
    void registerDevListener(IDevListener listener);

    void unRegisterDevListener();

    /** Asks the device to report the data point {@code dpId}. */
    void getDp(String dpId, IResultCallback callback);

    void getDpList(List<String> dpIds, IResultCallback callback);

    /** Resets the device and removes it from the home. */
    void resetFactory(IResultCallback callback);

    void requestWifiSignal(WifiSignalListener listener);

    /** Asks the device to report the data points named in {@code dps} (a JSON object or array of dp ids). */
    void queryData(String dps, IResultCallback callback);

    void getDeviceProperty(IPropertyCallback<Map> callback);

    void saveDeviceProperty(String key, String value, IResultCallback callback);

    void getDataPointStat(DataPointTypeEnum type, long startTime, int dateType, String groupBy, IGetDataPointStatCallback callback);

    /** Drops this handle's listener. */
    void onDestroy();
}
