/*
 * Adds a firmware update check entry to the settings list: a spacer followed by a white
 * update-button item, with getId() as its id and the name resource as its label. isSupport and
 * getId are not overridden here, so both come from DevFunc, set up with the function id given to
 * the constructor.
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

public class FuncCheckUpdateFirmware extends DevFunc {

    public FuncCheckUpdateFirmware(int functionId) {
        super(functionId);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_firmware_check_update_txt;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> data = new ArrayList<>();
        data.add(new SpaceItem());
        data.add(DelegateUtil.generateButtonUpdateItem(getId(), context.getString(getNameResId()), ColorOptionItem.Color2.WHITE));
        return data;
    }
}
