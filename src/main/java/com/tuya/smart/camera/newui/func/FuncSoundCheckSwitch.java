/*
 * Exposes the camera's sound detection as a single on/off switch row. getDisplayableItemClassType
 * builds the row from getCurrentValue, and when the user flips it, onOperate passes the new state
 * straight to the camera. isSupport hides the row when the camera lacks the feature.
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

public class FuncSoundCheckSwitch extends DpFunc {

    public FuncSoundCheckSwitch(ITuyaSmartCamera mTuyaCamera) {
        super(mTuyaCamera);
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportSoundCheck();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_sound_detect_switch;
    }


    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> allFunctionItems = new ArrayList<>();
        // The switch is keyed by getId, so the action name that comes back for it is that same
        // constant. SINGLE marks it as a standalone row, and the cast expects isSoundCheckOpen to
        // yield a Boolean.
        IDisplayableItem switchItem = DelegateUtil.generateSwitchItem(getId(), getDescribe(context), BaseSetting.Placement.SINGLE, (Boolean) getCurrentValue());
        allFunctionItems.add(switchItem);
        return allFunctionItems;
    }

    @Override
    public void onOperate(String actionName, OPERATE_TYPE type, boolean isChanged, Handler handler) {
       // isChanged carries the switch's new state; actionName and type are not consulted because
       // this function shows only one control.
       mISyteNoCamera.enableSoundCheck(isChanged);
    }

    @Override
    public String getDescribe(Context context) {
        // The label doubles as the description, so both read the same string resource.
        return context.getString(getNameResId());
    }

    @Override
    Object getCurrentValue() {
        return mISyteNoCamera.isSoundCheckOpen();
    }

    @Override
    public String getId() {
        return "FuncSoundCheckSwitch";
    }
}
