package com.tuya.smart.tuyaconfig.base.view;

/** The Wi-Fi password page of the robot's pairing. */
public interface IECView {
    void setWifiSSID(String ssid);

    void setWifiPass(String password);

    String getWifiPass();

    void showNoWifi();

    void show5gTip();

    void hide5gTip();
}
