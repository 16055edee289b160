/*
 * Drives Wi-Fi configuration of one searched mesh device. startConfig checks the SSID, builds a
 * WifiConfigTask from the device's vendor id, mesh and MAC address and session key plus the SSID,
 * password and token, and then starts it. The task's completion or error reaches the
 * WifiConfigCallback together with the same device, and success also returns the token.
 */
package com.tuya.smart.common;

import android.text.TextUtils;

import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;

/**
 * 网络配置引导类
 */

public class WifiConfigActivator {

    private static final String LOG_TAG = "ConfigWifiInfo";
    /**
     * May be null; each notification checks it first and drops the result if it is unset.
     */
    private WifiConfigCallback callback;
    /**
     * Holds only the latest task; a second startConfig replaces it, so cancel reaches only the
     * newer one.
     */
    private WifiConfigTask activator;

    /**
     * @param callback 网络配置的结果通知
     */
    public WifiConfigActivator(WifiConfigCallback callback) {
        this.callback = callback;
    }

    /**
     * 开始网络配置
     *
     * @param device   配置设备的信息
     * @param ssid     wifi的名字
     * @param password wifi的密码
     * @param token    任务的token
     */
    public void startConfig(final SearchDeviceBean device
            , String ssid, String password, final String token) {
        // A null or empty SSID fails with code 20027 before any task exists; the password is not
        // checked.
        if (TextUtils.isEmpty(ssid)) {
            Logger.error(LOG_TAG, "wifi ssid is empty");
            if (callback != null) {
                callback.onFailure(device, "20027", "wifi ssid is empty");
            }
            return;
        }
        Logger.debug(LOG_TAG, String.valueOf(device.getVendorId()));
        activator = new WifiConfigTaskBuilder().setVendorId(device.getVendorId())
                .setMeshAddress(device.getMeshAddress())
                .setMacAddress(device.getMacAdress())
                .setSsid(ssid)
                .setPassword(password)
                .setToken(token)
                .setSessionKey(device.getSessionKey())
                .setCallback(new CommandExecutor.ActionCallback() {
                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onSuccess(device, token);
                        }
                    }

                    @Override
                    public void onError(String code, String error) {
                        if (callback != null) {
                            callback.onFailure(device, code, error);
                        }
                    }
                })
                .build();
        activator.start();
    }

    /**
     * 取消配网
     */
    public void cancel() {
        if (activator != null) {
            activator.cancel();
        }
    }
}
