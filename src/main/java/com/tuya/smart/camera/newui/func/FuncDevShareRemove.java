/*
 * Adds a delete-share entry: a spacer row followed by a button labelled with the name resource,
 * using getId() as its id. isSupport and getId are not overridden here, so both come from DevFunc
 * and the function id given to the constructor.
 */
package com.tuya.smart.camera.newui.func;

import android.content.Context;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.newui.utils.DelegateUtil;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.SpaceItem;

public class FuncDevShareRemove extends DevFunc {
    public FuncDevShareRemove(int functionId) {
        super(functionId);
    }

    @Override
    public int getNameResId() {
        return R.string.ty_share_delete;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> data = new ArrayList<>();
        data.add(new SpaceItem());
        data.add(DelegateUtil.generateButtonItem(getId(), context.getString(getNameResId()) ));
        return data;
    }
}
