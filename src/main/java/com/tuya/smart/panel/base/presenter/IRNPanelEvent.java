package com.tuya.smart.panel.base.presenter;

import com.syteno.stencil.event.type.ScanEventModel;

/**
 * What a device panel presenter tells its React Native panel about the device.
 */
public interface IRNPanelEvent {
    /** The device reported data points (a JSON object). */
    void updateDps(String dps);

    void updateSubDeviceDps(String devId, String dps);

    void setOnline(boolean online);

    void setLocalOnline(boolean online);

    void setNetworkAvailable(boolean available);

    void updateDeviceInfo();

    void onScanEvent(ScanEventModel model);
}
