/*
 * Declares the model behind a camera settings screen: its displayable items, click and switch
 * handling keyed by item id, firmware version checks, renaming, restarting, removing an owned or
 * shared device, PIR value and motion tracking, plus onResume and onPause hooks.
 */
package com.tuya.smart.camera.newui.model;

import com.tuya.smart.camera.camerasdk.mode.PIRMode;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraSettingModel {
    /**
     * Lower and upper PIR bounds; nothing in this interface enforces them on setPIRValue.
     */
    public static final int MIN_PIR = 0;
    public static final int MAX_PIR = 3;

    /**
     * Codes named for the outcomes of firmware check and upgrade, motion tracking, cloud service
     * and PIR operations; each value here is distinct.
     */
    public static final int MSG_FIRMWARE_VERSION_CHECK_SUCC = 2081;
    public static final int MSG_FIRMWARE_UPGRADE_BEGIN = 2082;
    public static final int MSG_FIRMWARE_VERSION_CHECK_FAIL = 2083;
    public static final int MSG_FIRMWARE_GRADE_PERCENT_UPDATE = 2085;
    public static final int MSG_FIRMWARE_UPGRADE_SUCCESS = 2086;
    public static final int MSG_FIRMWARE_UPGRADE_FAIL = 0x2b07;
    public static final int MSG_MOTION_TRACKING_ERROR = 2091;
    public static final int MSG_MOTION_TRACKING_SUC = 2092;
    public static final int MSG_GO_CLOUD_SERVIED_SUCC = 2087;
    public static final int MSG_GO_CLOUD_SERVIED_FAIL = 2088;
    public static final int MSG_PIR_ERROR = 2089;
    public static final int MSG_PIR_SUC = 2090;

    public String getProductId();

    public String getDevId();

    public List<IDisplayableItem> getListShowData();

    public void onOperateClickItem(String itemId);

    public void onOperateSwitchItem(String itemId, boolean isOpen);

    public void checkVersion();

    public void removeDevice();

    public void onResume();

    public void onPause();

    String getUUID();

    public void renameTitle(String title);

    void restartDevice();

    int getPIRValue();

    void setPIRValue(PIRMode pirMode);

    void publishPIR();

    void enableMotionTracking(boolean isOpen);

    void removeShareDevice();


    public String getDeviceName();
}
