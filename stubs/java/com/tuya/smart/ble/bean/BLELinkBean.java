// Stand-in for the vendor BLE module's link task of one device: what the phone knows to link it, and who hears it.
package com.tuya.smart.ble.bean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BLELinkBean {
    /** Told how the link of the device goes. */
    public interface OnBLEConfigListener {
        void onConfigSuccess(String devId, String uuid, String devName);

        void onError(String devId, String uuid, String devName, String errorCode, String errorMsg);

        void onDisConnect(String devId, String uuid, String devName, boolean isOtaOver);
    }

    /** Told what the linked device reports. */
    public interface OnBLENotifyListener {
        void onNotifyDpStatus(String dpJsonString);

        void onCmdAckSucc();
    }

    private String loginKey;
    private String uuid;
    private String virtualDevId;
    private BLEScanDevBean devBean;
    private final List<OnBLEConfigListener> configListeners = new CopyOnWriteArrayList<>();

    public String getLoginKey() {
        return loginKey;
    }

    public void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getVirtualDevId() {
        return virtualDevId;
    }

    public void setVirtualDevId(String virtualDevId) {
        this.virtualDevId = virtualDevId;
    }

    /** The search result that the device was heard in. */
    public BLEScanDevBean getConfigBean() {
        return devBean;
    }

    public void setDevBean(BLEScanDevBean devBean) {
        this.devBean = devBean;
    }

    /** Forgets the search result: the device is to be heard again before the next link. */
    public void resetScanInfo() {
        devBean = null;
    }

    public void registerOnBLEConfigListener(OnBLEConfigListener listener) {
        if (!configListeners.contains(listener)) {
            configListeners.add(listener);
        }
    }

    public void unregisterOnBLEConfigListener(OnBLEConfigListener listener) {
        configListeners.remove(listener);
    }

    public List<OnBLEConfigListener> getConfigListeners() {
        return configListeners;
    }
}
