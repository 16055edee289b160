// Stand-in for the camera SDK's per-DP operator: tells the app, on the event bus, that one DP changed or failed.
package com.tuya.smart.camera.camerasdk.operate.dp;

import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.camera.camerasdk.util.CameraEventSender;
import com.tuya.smart.sdk.bean.DeviceBean;

public abstract class BaseDpOperator {
    protected final DeviceBean mDeviceBean;

    public BaseDpOperator(DeviceBean deviceBean) {
        mDeviceBean = deviceBean;
    }

    protected abstract CameraNotifyModel.ACTION getNotifyAction();

    protected abstract CameraNotifyModel.SUB_ACTION getNotifySubAction();

    public abstract String getDpId();

    /** The event carries the DP's new value. */
    void notifySucc(Object value) {
        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), getNotifyAction(), getNotifySubAction(), value);
    }

    void notifyFail(String code, String msg) {
        CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), getNotifyAction(), getNotifySubAction(), code, msg);
    }
}
