/*
 * Builds the firmware upgrade entry: a spacer followed by a blue button labelled with the
 * upgrade-now text, using the id supplied by DevFunc.
 */
package com.tuya.smart.camera.newui.func;

import android.content.Context;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.newui.utils.DelegateUtil;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.ColorOptionItem;
import unnamed.SpaceItem;

public class FuncFirmwareUpdate extends DevFunc {

    public FuncFirmwareUpdate(int location) {
        super(location);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_firmware_upgrade_now;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> res = new ArrayList();
        // The spacer goes in first, so the list always holds two items with the button second.
        res.add(new SpaceItem());
        res.add(DelegateUtil.generateButtonUpdateItem(getId(), context.getString(getNameResId()), ColorOptionItem.Color2.BLUE));
        return res;
    }
}
