/*
 * Builds the talk mode summary row: a clickable row labelled with the talk mode title and showing
 * the saved mode. The mode is read from SharedPreferencesUtil for this device under the key
 * callmode. Only a stored value equal to DOUBLE's talk value shows two-way; any other value,
 * including a missing key (default -1), shows one-way.
 */
package com.tuya.smart.camera.newui.func;

import android.content.Context;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.mode.TalkModemode;
import com.tuya.smart.camera.camerasdk.util.SharedPreferencesUtil;
import com.tuya.smart.camera.newui.utils.DelegateUtil;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseSetting;
import unnamed.ModeSetting;

public class FuncTalkMode extends DevFunc {

    /**
     * Device id passed to SharedPreferencesUtil when the saved talk mode is read.
     */
    private String mDevId;

    public FuncTalkMode(int functionType, String devId) {
        super(functionType);
        mDevId = devId;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_talkmode;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> allFunctionItems = new ArrayList<>();
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(context, mDevId);
        String isDouble = context.getString(R.string.ipc_basic_talkmode_one);
        boolean ret = TalkModemode.DOUBLE.getTalkValue() == sharedPreferencesUtil.getIntValue(
                "callmode", -1);
        if (ret) {
            isDouble = context.getString(R.string.ipc_basic_talkmode_two);
        }

        // Keyed by getId, so a tap on the row can be matched back to this function.
        IDisplayableItem setting = DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()),
                isDouble, BaseSetting.Placement.MIDDLE, ModeSetting.ModeState.NONE, true);
        allFunctionItems.add(setting);
        return allFunctionItems;
    }
}
