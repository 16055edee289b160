package com.tuya.smart.camera.newui.view;

/**
 * The battery page: its list and the low-battery alarm dialog.
 */
public interface ICameraElectricView extends IBaseListView {

    void showLowPowerDialog();

    void hideLowPowerDialog();
}
