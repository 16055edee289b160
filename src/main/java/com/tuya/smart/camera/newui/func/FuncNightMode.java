/*
 * Presents night-vision mode as three check rows and marks the one that matches the camera's
 * current value. getCurrentValue reads getNightModeValue, and getDisplayableItemClassType turns it
 * into a string and compares it with the fixed ids "0", "1" and "2", so at most one row is
 * checked. The function's id is the name of the IR_NIGHT_VISION_MODE action constant. onOperate is
 * empty.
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

import unnamed.BaseSetting;

public class FuncNightMode extends DpFunc {


    public FuncNightMode(ITuyaSmartCamera mISyteNoCamera) {
        super(mISyteNoCamera);
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public void onOperate(String operate, ICameraFunc.OPERATE_TYPE operateType, boolean currentStatus, Handler handler) {

    }

    @Override
    Object getCurrentValue() {
        return mISyteNoCamera.getNightModeValue();
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.ipc_basic_night_vision);
    }

    @Override
    public String getId() {
        // Uses the enum constant's name as the id, which ties this function to that action rather
        // than to a class-name string.
        return CameraNotifyModel.ACTION.IR_NIGHT_VISION_MODE.name();
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportNightMode();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> holderTypes = new ArrayList<>();

        // String.valueOf turns a null value into "null", which matches no id, so then no row is
        // checked. A numeric value such as Integer 1 becomes "1" and checks the second row.
        String nightMode = String.valueOf(getCurrentValue());

        // These labels are hardcoded strings, not string resources, so they do not change with the
        // Context locale. All three rows use START placement.
        IDisplayableItem nightVisionAuto = DelegateUtil.generateCheckItem("0", "自动", BaseSetting.Placement.START, "0".equals(nightMode));

        IDisplayableItem nightVisionHigh = DelegateUtil.generateCheckItem("1", "开启", BaseSetting.Placement.START, "1".equals(nightMode));

        IDisplayableItem nightVisionLow = DelegateUtil.generateCheckItem("2", "关闭", BaseSetting.Placement.START, "2".equals(nightMode));

        // Rows are added in the order of ids 0, 1, 2, and that is the order in which they are
        // shown.
        holderTypes.add(nightVisionAuto);
        holderTypes.add(nightVisionHigh);
        holderTypes.add(nightVisionLow);
        return holderTypes;

    }
}
