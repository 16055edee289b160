/*
 * Shows motion-detection recording as a switch row followed by a title row with explanatory text.
 * Toggles are sent to the camera with enableMovementCheckRecord. The id is the MOTION_MONITOR
 * action name, and support comes from isSupportMotionMonitorRecord.
 */
package com.tuya.smart.camera.newui.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.camera.newui.utils.DelegateUtil;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseSetting.Placement;

public class FuncMotionMonitorRecord extends DpFunc {

    private static final String ID = CameraNotifyModel.ACTION.MOTION_MONITOR.name();

    public FuncMotionMonitorRecord(ITuyaSmartCamera ITuyaSmartCamera) {
        super(ITuyaSmartCamera);
    }

    @Override
    public String getId() {
        return ID;
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportMotionMonitorRecord();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> res = new ArrayList<>();
        // The switch text is the description string because getNameResId returns 0. Its state
        // comes from isMotionMonitorRecordOpen.
        res.add(DelegateUtil.generateSwitchItem(getId(),
                getDescribe(context), Placement.MIDDLE, mISyteNoCamera.isMotionMonitorRecordOpen()));
        // The title row is added after the switch, so the explanatory text follows the switch in
        // the list.
        res.add(DelegateUtil.generateTitleItem("",
                context.getString(R.string.ipc_sdcard_motion_record_text)));
        return res;
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean isCheck, Handler h) {
        // The operate type is not checked, so any operation sets recording to isCheck.
        mISyteNoCamera.enableMovementCheckRecord(isCheck);
    }

    @Override
    Object getCurrentValue() {
        return mISyteNoCamera.isMotionMonitorRecordOpen();
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.ipc_sdcard_motion_record);
    }


}
