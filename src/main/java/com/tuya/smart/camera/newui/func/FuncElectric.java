/*
 * Shows the battery level as a single row: the value followed by a percent sign. Its id is the
 * name of the ELECTRIC notify action constant. onOperate does nothing, so the row only displays
 * the value.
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
import unnamed.ModeSetting;

public class FuncElectric  extends DpFunc {
    public FuncElectric(ITuyaSmartCamera mISyteNoCamera) {
        super(mISyteNoCamera);
    }

    @Override
    public String getId() {
        return CameraNotifyModel.ACTION.ELECTRIC.name();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_electric_percentage;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportElectric();
    }

    @Override
    String getDescribe(Context context) {
        return context.getString(getNameResId());
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> data = new ArrayList<>();
        // The level is joined with "%", so a reading of 80 shows as "80%". The value is read once
        // per build, so the row changes only when the list is rebuilt.
        ModeSetting modeSetting = DelegateUtil.generateCheckClickItem(getId(), getDescribe(context), mISyteNoCamera.getElectricValue()+"%", BaseSetting.Placement.START, ModeSetting.ModeState.NONE, false);
        data.add(modeSetting);
        return data;
    }

    @Override
    public void onOperate(String checkId, OPERATE_TYPE operateType, boolean value, Handler mHandler) {

    }

    @Override
    Object getCurrentValue() {
        // Same camera call that supplies the row text.
        return mISyteNoCamera.getElectricValue();
    }
}
