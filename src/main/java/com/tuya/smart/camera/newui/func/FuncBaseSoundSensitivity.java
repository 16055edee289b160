/*
 * Sound-sensitivity row that appears only while sound detection is on. When the camera also
 * supports sensitivity, the current value is mapped to a high or low label; otherwise the row
 * shows an on label. With sound detection off the returned list is empty. Any operation sends the
 * constructor's message code as an empty handler message.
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
import unnamed.ModeSetting;

public class FuncBaseSoundSensitivity extends DpFunc {

    private int mMsgWhat;

    public FuncBaseSoundSensitivity(int mMsgWhat, ITuyaSmartCamera iSyteNoCamera) {
        super(iSyteNoCamera);
        this.mMsgWhat = mMsgWhat;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_sound_sensitivity_settings;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportSoundSensitivity();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> basicSettingItems = new ArrayList<>();

        String describe = null;
        // Parallel arrays: index 0 pairs HIGH with the high label, and index 1 pairs LOW with the
        // low label.
        int[] sensitivity = {R.string.ipc_settings_status_high, R.string.ipc_settings_status_low};
        SoundSensitivityMode[] modes = {SoundSensitivityMode.HIGH, SoundSensitivityMode.LOW};
        boolean isSoundCheckOpen = mISyteNoCamera.isSoundCheckOpen();
        if (isSoundCheckOpen) {
            // Without sensitivity support the row still appears, labelled with the plain on text.
            if (mISyteNoCamera.isSupportSoundSensitivity()) {
                // The cast requires the camera to return the sensitivity value as a String; any
                // other type throws ClassCastException.
                String currentValue = (String) mISyteNoCamera.getSoundSensitivityValue();
                // Scans from LOW to HIGH and keeps the first mode whose dp value ends with the
                // current value. If none matches, describe stays null and the row is built with a
                // null description.
                for (int i = sensitivity.length - 1; i >= 0; i--) {
                    if (modes[i].getDpValue().endsWith(currentValue)) {
                        describe = context.getString(sensitivity[i]);
                        break;
                    }
                }

            } else {
                describe = context.getString(R.string.ipc_settings_status_on);
            }
            basicSettingItems.add(DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), describe, BaseSetting.Placement.MIDDLE, ModeSetting.ModeState.NONE, true));
        } else {
            context.getString(R.string.ipc_settings_status_off);
        }
        return basicSettingItems;
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE operateType, boolean switchStatus, Handler handler) {
        // Sent for every operation type, not only for clicks.
        handler.sendEmptyMessage(mMsgWhat);
    }

    @Override
    public String getId() {
        return "FuncBaseSoundSensitivity";
    }

    @Override
    Object getCurrentValue() {
        return mISyteNoCamera.getSoundSensitivityValue();
    }

    @Override
    String getDescribe(Context context) {
        return null;
    }
}
