/*
 * Shows which power source the camera reports, as one clickable row. The numeric electric mode
 * value is turned into either a battery label or a wired label. Support comes from the same
 * isSupportElectricMode check that the low-power row uses.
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
import unnamed.ModeSetting.ModeState;

public class FuncElectricMode extends DpFunc {

    public FuncElectricMode(ITuyaSmartCamera ITuyaSmartCamera) {
        super(ITuyaSmartCamera);
    }

    @Override
    public String getId() {
        return CameraNotifyModel.ACTION.ELECTRIC_MODE.name();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_electric_power_source;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportElectricMode();
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isCheck, Handler h) {

    }

    @Override
    String getDescribe(Context context) {
        return context.getString(getNameResId());
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> res = new ArrayList<IDisplayableItem>();
        // The value goes through String.valueOf and then parseInt, so any object whose text is an
        // integer works. Text that is not an integer makes parseInt throw NumberFormatException.
        int elecModeVal = Integer.parseInt(String.valueOf(mISyteNoCamera.getElectricModeValue()));
        String value = null;
        // A value of 0 maps to the battery label and 1 maps to the wired label. Any other number
        // leaves value null, and the row is built with that null value.
        if (elecModeVal == 0) {
            value = context.getString(R.string.ipc_electric_power_source_batt);
        } else if (elecModeVal == 1) {
            value = context.getString(R.string.ipc_electric_power_source_wire);
        }
        // Placed at MIDDLE with false as the last flag, whereas the low-power row passes END and
        // true.
        res.add(DelegateUtil.generateCheckClickItem(getId(),
                getDescribe(context), value, Placement.MIDDLE, ModeState.NONE, false));
        return res;
    }

    @Override
    Object getCurrentValue() {
        return mISyteNoCamera.getElectricModeValue();
    }
}
