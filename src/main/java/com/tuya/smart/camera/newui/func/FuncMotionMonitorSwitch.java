/*
 * Presents a camera's motion-detection on/off setting as display items and sends user toggles to
 * the camera. getDisplayableItemClassType builds a title row and then one switch row. The switch
 * row is tagged with getId, labelled by getDescribe, and its checked state is read from
 * isMotionMonitorOpen each time. onOperate passes the new switch state straight to
 * enableMovementCheck.
 */
package com.tuya.smart.camera.newui.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.newui.utils.DelegateUtil;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseSetting;

public class FuncMotionMonitorSwitch extends DpFunc {


    public FuncMotionMonitorSwitch(ITuyaSmartCamera mISyteNoCamera) {
        super(mISyteNoCamera);
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public void onOperate(String operate, ICameraFunc.OPERATE_TYPE operateType, boolean currentStatus, Handler handler) {
        // Only currentStatus is used; operate, operateType and handler are ignored, and the value
        // is forwarded as-is.
        mISyteNoCamera.enableMovementCheck(currentStatus);
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.ipc_motion_switch);
    }

    @Override
    Object getCurrentValue() {
        return "";
    }

    @Override
    public String getId() {
        return "FuncMotionMonitorSwitch";
    }


    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportMotionMonitor();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        // Inserting at index 0 of a fresh empty list is the same as appending, so the title always
        // comes before the switch.
        items.add(0, DelegateUtil.generateTitleItem("", context.getString(R.string.ipc_alarm_type_motion_detected_txt)));
        // The checked state is queried from the camera on every build rather than cached, so a
        // rebuilt list reflects the device's latest value.
        items.add(DelegateUtil.generateSwitchItem(getId(), getDescribe(context), BaseSetting.Placement.SINGLE, mISyteNoCamera.isMotionMonitorOpen()));
        return items;
    }
}
