/*
 * Builds the motion-detection sensitivity options as a list of check items and applies the option
 * the user picks to the camera. getDisplayableItemClassType puts a title row first, then adds one
 * check item per mode. The checked item is the one whose dp value ends with the camera's current
 * value. Each item id is getId() followed by the enum constant name, and onOperate depends on that
 * format to recover the mode by stripping the prefix.
 */
package com.tuya.smart.camera.newui.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.camerasdk.mode.MotionMonitorSensitivityMode;
import com.tuya.smart.camera.newui.utils.DelegateUtil;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseSetting;

public class FuncChangeMotionMonitorSensitivity extends DpFunc {

    public FuncChangeMotionMonitorSensitivity(ITuyaSmartCamera mISyteNoCamera) {
        super(mISyteNoCamera);
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportMotionMonitorSensitivity();

    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {

        List<IDisplayableItem> settingItems = new ArrayList<>();

        settingItems.add(DelegateUtil.generateTitleItem("", getDescribe(context)));

        int settingItemText[] = {
                R.string.ipc_settings_status_high,
                R.string.ipc_settings_status_mid,
                R.string.ipc_settings_status_low
        };

        MotionMonitorSensitivityMode dpValue[] = {
                MotionMonitorSensitivityMode.HIGH,
                MotionMonitorSensitivityMode.MIDDLE,
                MotionMonitorSensitivityMode.LOW};

        // Repeats the isSupport test, so an unsupported camera gets only the title row.
        if (mISyteNoCamera.isSupportMotionMonitorSensitivity()) {
            // The cast expects the camera to return a String; a null value would make endsWith
            // below throw NullPointerException.
            String dpCurrent = (String) mISyteNoCamera.getMotionMonitorSensitivityValue();
            // Walking down from the last index adds the rows as LOW, MIDDLE, HIGH, the reverse of
            // the arrays. The two arrays must stay the same length and in matching order.
            for (int i = settingItemText.length - 1; i >= 0; i--) {
                if (dpValue[i].getDpValue().endsWith(dpCurrent)) {
                    settingItems.add(DelegateUtil.generateCheckItem(getId() +dpValue[i].name(),
                            context.getString(settingItemText[i]),
                            BaseSetting.Placement.MIDDLE,
                            true));
                } else {
                    settingItems.add(DelegateUtil.generateCheckItem(getId() +dpValue[i].name(),
                            context.getString(settingItemText[i]),
                            BaseSetting.Placement.MIDDLE,
                            false));
                }
            }
        }

        return settingItems;
    }

    @Override
    public void onOperate(String checkId, OPERATE_TYPE operateType, boolean value, Handler mHandler) {
        // For checkId "FuncMotionMonitorSensitivityHIGH" the 28-character prefix is cut off,
        // leaving "HIGH". A suffix that is not a constant name makes valueOf throw
        // IllegalArgumentException.
        String valueName = checkId.substring(getId().length(), checkId.length());
        mISyteNoCamera.setMotionMonitorSensitivityMode(MotionMonitorSensitivityMode.valueOf(valueName));
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.ipc_motion_sensitivity_settings_tips);
    }

    @Override
    Object getCurrentValue() {
        return mISyteNoCamera.getMotionMonitorSensitivityValue();
    }

    @Override
    public String getId() {
        return "FuncMotionMonitorSensitivity";
    }

}
