package com.tuya.smart.tuyaconfig.base.view;

/** The page of a pairing run of several devices: its main, hotspot, progress, result and failure parts. */
public interface IECBindView {
    void hideMainPage();

    void hideSubPage();

    void showSubPage();

    void showConnectPage();

    void setConnectProgress(int progress, int duration);

    void showDeviceFindTip(String devId);

    void setAddDeviceName(String name);

    void showBindDeviceSuccessTip();

    void showBindDeviceSuccessFinalTip();

    void showConfigSuccessTip();

    void showSuccessPage(int seconds);

    void showFailurePage();

    void showNetWorkFailurePage();

    void finishActivity();
}
