/*
 * Operator for data point "168" that gives BaseDpOperator the id and the SDCARD action with the
 * ALARM_TIMER sub-action for its notifications.
 */
package com.tuya.smart.camera.camerasdk.operate.dp;

import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.sdk.bean.DeviceBean;

public class DpSDAlarmTimer extends BaseDpOperator {

    public static  final  String ID="168";

    public DpSDAlarmTimer(DeviceBean deviceBean) {
        super(deviceBean);
    }


    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.SDCARD;
    }

    @Override
    protected CameraNotifyModel.SUB_ACTION getNotifySubAction() {
        return CameraNotifyModel.SUB_ACTION.ALARM_TIMER;
    }

    @Override
    public String getDpId() {
        return ID;
    }
}
