/*
 * Shows a single switch that turns crying-sound detection on or off and passes the new state
 * straight to the camera. The row is offered only when the camera supports both the cry-sound
 * switch and sound detection. It appears only while sound detection itself is open.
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

public class FuncCrySoundSwitch extends DpFunc {

    public FuncCrySoundSwitch(ITuyaSmartCamera mISyteNoCamera) {
        super(mISyteNoCamera);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_cry_sound_detected_switch_settings;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportCRYSoundSwitch() && mISyteNoCamera.isSupportSoundCheck();
    }


    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        // This read happens before the gate below, so the camera is queried for the cry-sound
        // state even when no row is returned.
        boolean isOpen = mISyteNoCamera.isCrySoundOpen();

        List<IDisplayableItem> settingItems = new ArrayList<>();
        // With sound detection closed the returned list is empty, so this function adds no rows at
        // all.
        if (mISyteNoCamera.isSoundCheckOpen()) {
            settingItems.add(DelegateUtil.generateSwitchItem(getId(), context.getString(getNameResId()), BaseSetting.Placement.MIDDLE, isOpen));
        }
        return settingItems;
    }

    @Override
    public void onOperate(String checkId, OPERATE_TYPE operateType, boolean value, Handler mHandler) {
        // value is the new switch state; checkId and operateType are not used.
        mISyteNoCamera.enableCrySoundCheck(value);

    }
    @Override
    Object getCurrentValue() {
        return mISyteNoCamera.isCrySoundOpen();
    }
    @Override
    String getDescribe(Context context) {
      return null;
    }

    @Override
    public String getId() {
        return "FuncCrySoundSwitch";
    }
}
