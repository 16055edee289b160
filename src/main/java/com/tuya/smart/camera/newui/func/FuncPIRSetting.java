/*
 * Shows the PIR sensitivity as one clickable row whose right-hand text names the current level.
 * The camera's PIR value is compared with the dp value of each PIRMode, and the string resource of
 * the matching mode becomes the row's description. Unlike the DpFunc-based classes here, this one
 * keeps its own camera reference in mTuyaCamera, which is used for both the support check and the
 * current value.
 */
package com.tuya.smart.camera.newui.func;

import android.content.Context;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.camerasdk.mode.PIRMode;
import com.tuya.smart.camera.newui.utils.DelegateUtil;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseSetting;
import unnamed.ModeSetting;

public class FuncPIRSetting extends DevFunc {
    private ITuyaSmartCamera mTuyaCamera;

    public FuncPIRSetting(int nameResId, ITuyaSmartCamera syteNoCamera) {
        super(nameResId);
        mTuyaCamera = syteNoCamera;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_pir_switch;
    }

    @Override
    public boolean isSupport() {
        return mTuyaCamera.isSupportPIR();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> holderTypes = new ArrayList<>();
        // pirModesStr and pirModes are parallel arrays: entry i of one labels entry i of the
        // other, so they must keep the same order and length.
        int[] pirModesStr = {R.string.ipc_settings_status_high, R.string.ipc_settings_status_mid,
                R.string.ipc_settings_status_low, R.string.ipc_settings_status_off};
        PIRMode[] pirModes = {PIRMode.HIGH, PIRMode.MID, PIRMode.LOW, PIRMode.CLOSE};
        // The cast assumes that getPIR returns a String.
        String pirMode = (String) mTuyaCamera.getPIR();
        String describe = null;

        // Scans from CLOSE back to HIGH and stops at the first mode whose dp value ends with
        // pirMode. If more than one dp value ends that way, the later entry in the arrays wins. If
        // none matches, describe stays null.
        for (int i = pirModesStr.length - 1; i >= 0; i--) {
            if (pirModes[i].getDpValue().endsWith(pirMode)) {
                describe = context.getString(pirModesStr[i]);
                break;
            }
        }

        // The row is tagged with getId and labelled by getNameResId; describe is passed as it is,
        // including when it is null.
        holderTypes.add(DelegateUtil.generateCheckClickItem(getId(),context.getString(getNameResId()), describe, BaseSetting.Placement.MIDDLE, ModeSetting.ModeState.NONE,true));

        return holderTypes;
    }
}
