/*
 * Offers three frame rates, 60, 45 and 30 per second, as check rows and sends the chosen one to
 * the camera with setFPS. Each row id is an FPSMode enum name, and onOperate maps that id back to
 * the mode.
 */
package com.tuya.smart.camera.newui.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.camerasdk.mode.FPSMode;
import com.tuya.smart.camera.newui.utils.DelegateUtil;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseSetting.Placement;

public class FuncFPS extends DpFunc {

    public FuncFPS(ITuyaSmartCamera ITuyaSmartCamera) {
        super(ITuyaSmartCamera);
    }

    @Override
    public String getId() {
        // getNameResId returns 0, so this id is always the string "0".
        return String.valueOf(getNameResId());
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportFPSSet();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> res = new ArrayList<>();
        // All three rows are built unchecked, and the camera's current rate from getFPSValue is
        // not read here. START, MIDDLE and END place them as one group.
        res.add(DelegateUtil.generateCheckItem(FPSMode.FPS_60.name(), "60/s",
                Placement.START, false));
        res.add(DelegateUtil.generateCheckItem(FPSMode.FPS_45.name(), "45/s",
                Placement.MIDDLE, false));
        res.add(DelegateUtil.generateCheckItem(FPSMode.FPS_30.name(), "30/s",
                Placement.END, false));
        return res;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isCheck, Handler h) {
        // Only CHECK operations change the rate. An id matching neither FPS_45 nor FPS_30 falls
        // through to FPS_60: id "FPS_30" sends FPS_30, while an unknown id sends FPS_60.
        if (type == ICameraFunc.OPERATE_TYPE.CHECK) {
            FPSMode mode = FPSMode.FPS_60;
            if (id.equals(FPSMode.FPS_45.name())) {
                mode = FPSMode.FPS_45;
            } else if (id.equals(FPSMode.FPS_30.name())) {
                mode = FPSMode.FPS_30;
            }
            mISyteNoCamera.setFPS(mode);
        }
    }

    @Override
    Object getCurrentValue() {
        return mISyteNoCamera.getFPSValue();
    }

    @Override
    public String getDescribe(Context context) {
        return "";
    }

    @Override
    public int getNameResId() {
        return 0;
    }
}
