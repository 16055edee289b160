/*
 * Shows one switch for the camera's sleep mode and forwards each toggle to the camera. Unlike the
 * dp-based functions it extends DevFunc, keeping its own camera reference next to the function id.
 * Support and the switch state are read from that camera every time they are needed.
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

public class FuncDeviceSleepSwitch extends DevFunc {

    private ITuyaSmartCamera mTuyaCamera;

    public FuncDeviceSleepSwitch(ITuyaSmartCamera camera, int functionId) {
        super(functionId);
        // The camera must be non-null, because isSupport, getDisplayableItemClassType and
        // onOperate all call it without a check.
        mTuyaCamera = camera;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_hibernate;
    }

    @Override
    public boolean isSupport() {
        return mTuyaCamera.isSupportSleep();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> data = new ArrayList<>();
        data.add(DelegateUtil.generateSwitchItem(
                getId(),
                context.getString(getNameResId()),
                BaseSetting.Placement.MIDDLE,
                mTuyaCamera.isSleepOpen()));
        return data;
    }

    @Override
    public void onOperate(String checkId, OPERATE_TYPE operateType, boolean value, Handler mHandler) {
        // value is the switch's new state; checkId and operateType are not used.
        mTuyaCamera.enableSleep(value);
    }
}
