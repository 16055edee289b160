/*
 * Doorbell chime row, offered when the camera reports chime support. It labels a single click row
 * with the current chime type: mechanical, digital or none. Through DevFunc, any operation sends
 * the message code given at construction.
 */
package com.tuya.smart.camera.newui.func;

import android.content.Context;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.camerasdk.mode.ChimeMode;
import com.tuya.smart.camera.newui.utils.DelegateUtil;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseSetting;
import unnamed.ModeSetting;

/**
 * 门铃铃声设置
 */
public class FuncBellChime extends DevFunc {

    private ITuyaSmartCamera mTuyaCamera;

    public FuncBellChime(ITuyaSmartCamera tuyaCamera, int msgClick) {
        super(msgClick);
        mTuyaCamera = tuyaCamera;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        String describe = null;
        // Parallel arrays: index i pairs modes[i] with the label resIds[i].
        int[] resIds = {R.string.ipc_chime_type_mechanical, R.string.ipc_chime_type_digital, R.string.ipc_chime_type_without};
        ChimeMode[] modes = {ChimeMode.MECHIANEL, ChimeMode.DIGITAL, ChimeMode.WITHOUT};
        if (mTuyaCamera.isSupportChime()) {
            // The cast requires the camera to return the chime value as a String.
            String chimeValue = (String) mTuyaCamera.getChimeValue();
            // Scans WITHOUT, then DIGITAL, then MECHIANEL, and keeps the first mode whose dp value
            // ends with the chime value. With no match, or with no chime support, the description
            // stays null.
            for (int i = resIds.length - 1; i >= 0; i--) {
                if (modes[i].getDpValue().endsWith(chimeValue)) {
                    describe = context.getString(resIds[i]);
                    break;
                }
            }
        }
        List<IDisplayableItem> mSettingItems = new ArrayList<>();
        mSettingItems.add(DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), describe, BaseSetting.Placement.MIDDLE, ModeSetting.ModeState.NONE, true));

        return mSettingItems;
    }

    @Override
    public boolean isSupport() {
        return mTuyaCamera.isSupportChime();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_panel_setting_chime;
    }

}
