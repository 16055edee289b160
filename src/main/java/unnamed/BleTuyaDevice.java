/*
 * Adapts a Bluetooth LE device to ITuyaDevice, sending commands through BLEManager and SDK device
 * instances. The constructor reads the device's uuid from the cached DeviceBean, registers a
 * notify listener and a config listener with BLEManager under that uuid, and joins the SDK event
 * bus. Any registration that fails is retried when a BLELinkEvent reports this device online.
 * Incoming data point notifications are checked against the cached dps, reported to the cloud
 * through BleBusinessApi only when something changed, and forwarded to the single registered
 * IDevListener. onDestroy unregisters the config listener and leaves the event bus.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.api.IGetDataPointStatCallback;
import com.tuya.smart.android.device.api.IPropertyCallback;
import com.tuya.smart.android.device.enums.DataPointTypeEnum;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.ble.bean.BLELinkBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.interior.event.DeviceUpdateEvent;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.WifiSignalListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.TYDevicePublishModeEnum;
import com.syteno.stencil.event.BLELinkEvent;
import com.syteno.stencil.event.type.BLELinkEventModel;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BleTuyaDevice implements DeviceUpdateEvent, ITuyaDevice, BLELinkEvent {
    private String devId;
    /**
     * The one listener for network status, dp updates and removal. It is null when nobody is
     * registered, and every callback checks for that.
     */
    private IDevListener devListener;
    /**
     * Bluetooth uuid read from the cached DeviceBean at construction; BLEManager keys listener
     * registration and unpairing by it.
     */
    private String uuid;
    private BleBusinessApi business;
    /**
     * Turns BLE connection results into online or offline network status for devListener, passing
     * the id reported by the link rather than devId.
     */
    private BLELinkBean.OnBLEConfigListener configListener = new BLELinkBean.OnBLEConfigListener() {
        @Override
        public void onConfigSuccess(String id, String uuid, String pcc) {

            L.d("TuyaBLEDeviceHuohuo", "onConfigSuccess..." + devListener + " devId " + id);
            if (devListener != null) {
                devListener.onNetworkStatusChanged(id, true);
            }

        }

        @Override
        public void onError(String id, String uuid, String pcc, String errorCode, String errorMsg) {
            L.e("TuyaBLEDeviceHuohuo", "onError..." + devListener + " devId " + id + " errorCode " + errorCode + " errorMsg " + errorMsg);
            if (devListener != null) {
                devListener.onNetworkStatusChanged(id, false);
            }
        }

        @Override
        public void onDisConnect(String id, String uuid, String pcc, boolean isOtaOver) {
            L.e("TuyaBLEDeviceHuohuo", "onDisConnect..." + devListener + " devId " + id + " isOtaOver " + isOtaOver);
            if (devListener != null) {
                // A disconnect that ends an OTA leaves the status alone; any other disconnect
                // reports the device offline.
                if (!isOtaOver) {
                    devListener.onNetworkStatusChanged(id, false);
                }
            }
        }
    };
    private BLELinkBean.OnBLENotifyListener notifyListener = new BLELinkBean.OnBLENotifyListener() {
        @Override
        public void onNotifyDpStatus(String dpJsonString) {
            if (devListener != null) {
                Log.e("TuyaBLEDeviceHuohuo", "onNotifyDpStatus onDpUpdate " + dpJsonString + " mDevId " + devId + " mIDevListener " + devListener);

                // Parses the notification into an insertion-ordered map of dp id to value.
                LinkedHashMap<String, Object> dps = JSONObject.parseObject(dpJsonString, new TypeReference<LinkedHashMap<String, Object>>() {
                });
                DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                // If no DeviceBean is cached, nothing is reported to the cloud, but the listener
                // still receives the update below.
                if (device != null) {
                    Map<String, Object> deviceDps = device.getDps();
                    boolean isDifferent = false;

                    // Stops at the first dp that is absent from the cache or has an unequal value.
                    // With a cache of {"1":true}, the notification {"1":false} counts as a change,
                    // while {"1":true} does not.
                    for (Map.Entry<String, Object> entry:dps.entrySet()) {
                        String key = entry.getKey();
                        if (deviceDps.get(key)==null){
                            isDifferent = true;
                            break;
                        }else if(!entry.getValue().equals(deviceDps.get(key))){
                            isDifferent = true;
                            break;
                        }
                    }

                    //消息有更新再上报
                    if (isDifferent) {
                        reportDpUpdate(dpJsonString);
                        // Merging into the cached dps means an identical follow-up notification
                        // compares equal and is not reported again.
                        deviceDps.putAll(dps);
                    }
                }
                // Every notification reaches the listener, whether or not it differed from the
                // cache.
                devListener.onDpUpdate(devId, dpJsonString);
            } else {
                L.e("TuyaBLEDeviceHuohuo", "mIDevListener is null --- " + BleTuyaDevice.this);
            }
        }

        @Override
        public void onCmdAckSucc() {

        }
    };

    /**
     * Records whether each BLEManager registration succeeded; onEvent retries only the ones still
     * false.
     */
    private boolean notifyRegistered = false;
    private boolean configRegistered = false;

    public BleTuyaDevice(String id) {
        devId = id;
        business = new BleBusinessApi();
        // Requires a cached DeviceBean for devId. Without one, getUuid is called on null and the
        // constructor throws.
        uuid = TuyaHomeSdk.getDataInstance().getDeviceBean(devId).getUuid();
        notifyRegistered = BLEManager.getInstance().registerNotifyListener(uuid, notifyListener);
        configRegistered = BLEManager.getInstance().registerConfigListener(uuid, configListener);
        TuyaSdk.getEventBus().register(this);
    }

    @Override
    public void onEvent(BLELinkEventModel event) {
        // 设备上线后补注册未成功的监听
        if (event.isOnline()&&event.getDevId().equals(devId)){
            if (!notifyRegistered){
                notifyRegistered = BLEManager.getInstance().registerNotifyListener(uuid,notifyListener);
            }
            if (!configRegistered){
                configRegistered = BLEManager.getInstance().registerConfigListener(uuid,configListener);
            }
        }
    }

    @Override
    public void removeDevice(final IResultCallback callback) {

        // With a uuid, the cloud removal runs first. Only after it succeeds is the device unpaired
        // over BLE, and the caller is told of success without waiting for the unpair result.
        // Without a uuid, the SDK removal runs alone with the caller's callback.
        if (!TextUtils.isEmpty(uuid)) {
            TuyaHomeSdk.newDeviceInstance(devId).removeDevice(new IResultCallback() {
                @Override
                public void onError(String errorCode, String errorMsg) {
                    if (callback != null) {
                        callback.onError(errorCode, errorMsg);
                    }
                }

                @Override
                public void onSuccess() {
                    BLEManager.getInstance().unpairDevice(uuid, new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {

                        }

                        @Override
                        public void onSuccess() {

                        }
                    });
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            });
        } else {
            TuyaHomeSdk.newDeviceInstance(devId).removeDevice(callback);
        }

    }

    @Override
    public void renameDevice(String s, IResultCallback cb) {
        TuyaHomeSdk.newDeviceInstance(devId).renameDevice(s, cb);
    }

    @Override
    public void publishDps(String dps, IResultCallback cb) {
        L.d("TuyaBLEDeviceHuohuo", "TuyaBLEDevice publishDps:" + dps + " this " + this);
        // The write goes through BLEManager with both devId and uuid, and the callback is handed
        // on to it.
        BLEManager.getInstance().publishDps(devId, dps, uuid, cb);
    }

    @Override
    public void publishDps(String s, TYDevicePublishModeEnum tydpme, IResultCallback cb) {

    }

    @Override
    public void registerDevListener(IDevListener listener) {
        devListener = listener;
    }

    @Override
    public void unRegisterDevListener() {

        devListener = null;
    }

    @Override
    public void getDp(String s, IResultCallback cb) {
        L.e("TuyaBLEDeviceHuohuo", "TuyaBLEDevice getDp:" + s);
    }

    @Override
    public void getDpList(List<String> list, IResultCallback cb) {

    }

    @Override
    public void resetFactory(IResultCallback cb) {
        // A factory reset here is the same as removal: cloud removal followed by a BLE unpair.
        removeDevice(cb);
    }

    @Override
    public void requestWifiSignal(WifiSignalListener listener) {

    }

    @Override
    public void queryData(String dps, IResultCallback cb) {

    }

    @Override
    public void getDeviceProperty(IPropertyCallback<Map> cb) {
        L.e("TuyaBLEDeviceHuohuo", "TuyaBLEDevice getDeviceProperty");
    }

    @Override
    public void saveDeviceProperty(String s, String s1, IResultCallback cb) {
        L.e("TuyaBLEDeviceHuohuo", "TuyaBLEDevice saveDeviceProperty");
    }

    @Override
    public void getDataPointStat(DataPointTypeEnum type, long startTime, int dateType, String groupBy, IGetDataPointStatCallback callback) {
        L.e("TuyaBLEDeviceHuohuo", "TuyaBLEDevice getDataPointStat");
    }

    @Override
    public void onDestroy() {
        BLEManager.getInstance().unregisterConfigListener(uuid, configListener);
        BLEManager.getInstance().attachNotifyListener(devId, notifyListener);
        TuyaSdk.getEventBus().unregister(this);
    }

    private void reportDpUpdate(String dps) {
        // Posts the raw dp JSON to the cloud. Success and failure are only logged; nothing is
        // retried.
        business.reportDps(devId, dps, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                L.d("TuyaBLEDeviceHuohuo", "bleDeviceDpReport  onFailure:" + bizResponse.getErrorCode() + "  " + bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {

                L.d("TuyaBLEDeviceHuohuo", "bleDeviceDpReport  onSuccess " + bizResult);

            }
        });

    }

    /**
     * 处理设备移除消息，通知并释放 listener
     */
    @Override
    public void onEventMainThread(DeviceRemovedEvent event) {
        Log.d("TuyaBLEDeviceHuohuo", "onEventMainThread() called with: event = [" + event.getType() + "], id = " + event.getDevId() + "， mId = " + devId);

        // Only a removal event for this device with type 1 notifies the listener. The listener is
        // then dropped, so it gets no further callbacks.
        if (TextUtils.equals(event.getDevId(), this.devId)) {
            if (this.devListener != null) {
                if (event.getType() == 1) {
                    this.devListener.onRemoved(devId);
                    devListener = null;
                }
            }
        }

    }
}
