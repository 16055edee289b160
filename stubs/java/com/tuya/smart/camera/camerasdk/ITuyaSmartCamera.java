// Stand-in for the camera SDK's camera facade: the P2P stream (ICameraP2P) and the camera's data points, answered on the SDK event bus.
package com.tuya.smart.camera.camerasdk;

import com.tuya.smart.camera.camerasdk.mode.PTZDirection;
import com.tuya.smart.camera.camerasdk.p2p.ICameraP2P;

public interface ITuyaSmartCamera extends ICameraP2P<Object>, ICameraSettingDps {

    boolean isSupportSleep();

    boolean isSleepOpen();

    void enableSleep(boolean sleep);

    boolean isSupportWirelessAwake();

    Object isWirelessAwakeValue();

    void enableWirelessWake();

    boolean isSupportTemperature();

    Object getTemperatureSignalValue();

    boolean isSupportHumidity();

    Object getHumiditySignalValue();

    Object getSDCardStatusValue();

    void formatSdcard();

    boolean isSupportPTZ();

    void startPtz(PTZDirection direction);

    void stopPtz();

    boolean isSupportBulb();

    boolean isBulbOpen();

    void enableBulbSwitch(boolean enable);

    boolean isSupportWifi();

    void requestFirmwareUpgradePercent();

    void requestFormatStatus();

    void requestWifiSignal();
}
