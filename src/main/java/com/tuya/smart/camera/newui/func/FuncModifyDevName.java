/*
 * Shows the device name as a clickable rename row at the start of a group, with the rename label
 * as text and the current name as its value.
 */
package com.tuya.smart.camera.newui.func;

import android.content.Context;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.newui.utils.DelegateUtil;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseSetting.Placement;
import unnamed.ModeSetting.ModeState;

public class FuncModifyDevName extends DevFunc {
    /**
     * Kept from the constructor. The name is read from it each time the row is built, so a changed
     * name on this bean shows on the next rebuild.
     */
    private DeviceBean mDevBean;

    public FuncModifyDevName(DeviceBean devBean, int location) {
        super(location);
        mDevBean = devBean;
    }

    @Override
    public int getNameResId() {
        return R.string.rename_device;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> res = new ArrayList<>();
        res.add(DelegateUtil.generateCheckClickItem(getId(),
                context.getString(getNameResId()), mDevBean.getName(), Placement.START, ModeState.NONE, true));
        return res;
    }
}
