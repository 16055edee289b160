/*
 * Renders a title row followed by one check row per sound sensitivity level, high then low, and
 * applies the chosen level to the camera. Each check row's id is getId plus the enum constant
 * name, and onOperate strips that prefix to recover the constant with valueOf, so the two methods
 * must agree on the id format. A row is checked when its mode's data-point value ends with the
 * camera's current sensitivity string.
 */
package com.tuya.smart.camera.newui.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.camerasdk.mode.SoundSensitivityMode;
import com.tuya.smart.camera.newui.utils.DelegateUtil;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseSetting;

public class FuncSoundSensitivityMode extends DpFunc {

    public FuncSoundSensitivityMode(ITuyaSmartCamera mTuyaCamera) {
        super(mTuyaCamera);
    }

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public int getNameResId() {
        // No resource is needed here; the visible label comes from getDescribe.
        return 0;
    }


    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {

        List<IDisplayableItem> allFunctionItems = new ArrayList<>();
        IDisplayableItem titleSetting = DelegateUtil.generateTitleItem("", getDescribe(context));
        allFunctionItems.add(titleSetting);

        // names and mode are parallel arrays: index i pairs a label with its mode.
        String[] names = {
                context.getString(R.string.ipc_sound_sensitivity_high),
                context.getString(R.string.ipc_sound_sensitivity_low)
        };

        SoundSensitivityMode[] mode = {
                SoundSensitivityMode.HIGH,
                SoundSensitivityMode.LOW
        };

        BaseSetting.Placement[] placements = {
                BaseSetting.Placement.START,
                BaseSetting.Placement.MIDDLE,
                BaseSetting.Placement.END
        };
        String currentId = (String) getCurrentValue();
        for (int i = 0; i < names.length; i++) {
            // The last row is forced to END and the others take placements[i], so with two modes
            // row 0 is START and row 1 is END. For example, the LOW row gets the id
            // FuncSoundSensitivityModeLOW.
            IDisplayableItem pictureTransmissionModeSetting = DelegateUtil.generateCheckItem(getId() + mode[i].name(), names[i], i == names.length - 1 ? BaseSetting.Placement.END : placements[i], mode[i].getDpValue().endsWith(currentId));
            allFunctionItems.add(pictureTransmissionModeSetting);
        }
        return allFunctionItems;

    }

    @Override
    public void onOperate(String actionName, OPERATE_TYPE type, boolean isChanged, Handler handler) {
        // For the action name FuncSoundSensitivityModeHIGH, dropping the 24-character prefix
        // leaves HIGH. valueOf throws IllegalArgumentException if the remainder is not a constant
        // name.
        String soundSensitivityValue = actionName.substring(getId().length(), actionName.length());
        mISyteNoCamera.setSoundSensitivity(SoundSensitivityMode.valueOf(soundSensitivityValue));
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.ipc_sound_sensitivity_select);
    }

    @Override
    Object getCurrentValue() {
        return mISyteNoCamera.getSoundSensitivityValue();
    }

    @Override
    public String getId() {
        return "FuncSoundSensitivityMode";
    }
}
