package com.tuya.smart.camera.newui.view;

/**
 * The camera's settings list.
 */
public interface ICameraSettingView extends IBaseListView {

    void showPIRDialog();
}
