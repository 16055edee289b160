/*
 * Shows motion detection sensitivity as one clickable row. The row's value is the high, mid or low
 * label matching the camera's current sensitivity. Operating the row sends a fixed message on the
 * caller's Handler. The arr and modes arrays are index-aligned, so the label at each index names
 * the mode at that same index.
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

import unnamed.BaseSetting.Placement;
import unnamed.ModeSetting.ModeState;

public class FuncMotionMonitorSensitivity extends DpFunc {

    public FuncMotionMonitorSensitivity(ITuyaSmartCamera ITuyaSmartCamera) {
        super(ITuyaSmartCamera);
    }

    @Override
    public String getId() {
        return "FuncMotionMonitorSensitivity";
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
        List<IDisplayableItem> res = new ArrayList<>();
        // Must stay in the same order as modes: high, mid, low.
        int[] arr = {R.string.ipc_settings_status_high , R.string.ipc_settings_status_mid , R.string.ipc_settings_status_low};
        MotionMonitorSensitivityMode[] modes = {MotionMonitorSensitivityMode.HIGH, MotionMonitorSensitivityMode.MIDDLE, MotionMonitorSensitivityMode.LOW};
        String value = "";
        String resValue = null;
        if (mISyteNoCamera.isSupportMotionMonitorSensitivity()) {
            // The value is cast to String, so a non-String value from the camera throws
            // ClassCastException.
            value = (String) mISyteNoCamera.getMotionMonitorSensitivityValue();
            // Scanning runs from LOW back to HIGH and stops at the first dp value that ends with
            // the camera's value. If several match, the lower-sensitivity label wins; if none
            // match, resValue stays null.
            for (int i = arr.length - 1; i >= 0; --i) {
                if (modes[i].getDpValue().endsWith(value)) {
                    resValue = context.getString(arr[i]);
                    break;
                }
            }
        } else {
            resValue = context.getString(R.string.ipc_settings_status_on);
        }

        // Inserting at index 0 of the empty list is the same as appending, so the list holds just
        // this one row.
        res.add(0,DelegateUtil.generateCheckClickItem(getId(),
                getDescribe(context), resValue, Placement.MIDDLE, ModeState.NONE, true));
        return res;
    }

    /**
     * Every operation sends the same empty message, whatever its id, type or isCheck.
     */
    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean isCheck, Handler h) {
        // opens the motion sensitivity settings page
        h.sendEmptyMessage(1682);
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.ipc_motion_sensitivity_settings);
    }

    @Override
    Object getCurrentValue() {
        return mISyteNoCamera.getMotionMonitorSensitivityValue();
    }
}
