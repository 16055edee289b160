/*
 * Calibration row, offered when the camera reports calibration support. It renders a single click
 * row with an empty description and, on CLICK, starts calibration on the camera directly instead
 * of sending a handler message. Both getCurrentValue and getDescribe return empty strings.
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
import unnamed.ModeSetting;

/**
 * 校准
 */
public class FuncCalibrate extends DpFunc {

    public FuncCalibrate(ITuyaSmartCamera syteNoCamera) {
        super(syteNoCamera);
    }

    @Override
    public String getId() {
        return String.valueOf(getNameResId());
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_calibration;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportCalibration();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> basicSettingItems = new ArrayList<>();
        basicSettingItems.add(DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), "", BaseSetting.Placement.MIDDLE, ModeSetting.ModeState.NONE, true));
        return basicSettingItems;
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE operateType, boolean switchStatus, Handler handler) {
        // Only CLICK starts calibration, and the handler is not used.
        if (operateType == OPERATE_TYPE.CLICK) {
            mISyteNoCamera.startCalibrate();
        }
    }

    @Override
    Object getCurrentValue() {
        return "";
    }

    @Override
    public String getDescribe(Context context) {
        return "";
    }
}
