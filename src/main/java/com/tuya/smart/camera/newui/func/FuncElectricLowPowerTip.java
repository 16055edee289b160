/*
 * Shows the camera's low-power alert level as one clickable row at the end of a group. The row is
 * labelled with the name string and carries the current value as a percentage. It is listed only
 * when the camera supports electric mode.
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

public class FuncElectricLowPowerTip extends DpFunc {

    public FuncElectricLowPowerTip(ITuyaSmartCamera ITuyaSmartCamera) {
        super(ITuyaSmartCamera);
    }

    @Override
    public String getId() {
        return CameraNotifyModel.ACTION.ELECTRIC_LOW_POWER_TIP.name();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_electric_lowpower_level;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportElectricMode();
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean isCheck, Handler h) {

    }

    @Override
    String getDescribe(Context context) {
        // The name string doubles as the description, so the row's label and its description are
        // the same text.
        return context.getString(getNameResId());
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> res = new ArrayList<>();
        // The value is the raw tip value with a percent sign appended, so a value of 20 shows as
        // "20%". The row is placed at END with ModeState.NONE and passes true as the last flag.
        res.add(DelegateUtil.generateCheckClickItem(getId(),
                getDescribe(context), mISyteNoCamera.getElectricLowPowerTipValue() + "%", Placement.END, ModeState.NONE, true));
        return res;
    }

    @Override
    Object getCurrentValue() {
        return mISyteNoCamera.getElectricLowPowerTipValue();
    }
}
