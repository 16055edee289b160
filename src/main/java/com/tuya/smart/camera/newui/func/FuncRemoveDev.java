/*
 * Adds a spacer and a single button to a settings list. The button is labelled from the
 * cancel_connect string resource and tagged with getId. getNameResId returns that fixed resource
 * whatever value was passed to the constructor.
 */
package com.tuya.smart.camera.newui.func;

import android.content.Context;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.newui.utils.DelegateUtil;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.SpaceItem;

public class FuncRemoveDev extends DevFunc {


    public FuncRemoveDev(int nameResId) {
        super(nameResId);
    }

    @Override
    public int getNameResId() {
        return R.string.cancel_connect;
    }


    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> holderTypes = new ArrayList<>();
        // The spacer sets the button apart from the rows above it.
        holderTypes.add(new SpaceItem());
        holderTypes.add(DelegateUtil.generateButtonItem(getId(), context.getString(getNameResId())));
        return holderTypes;
    }
}
