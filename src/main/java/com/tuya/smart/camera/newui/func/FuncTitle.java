/*
 * Group title entry whose text and visibility are set from outside; it yields one title row tagged
 * with this entry's id.
 */
package com.tuya.smart.camera.newui.func;

import android.content.Context;

import com.tuya.smart.camera.newui.utils.DelegateUtil;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The title of a group of rows; the list shows it or not.
 */
public class FuncTitle extends DevFunc {

    /**
     * Zero until setNameResId is called, and it must be set before rows are built, since getString
     * needs a real resource id.
     */
    private int mNameResId;
    /**
     * True by default, so a title is supported unless setSupport(false) is called.
     */
    private boolean mSupport = true;

    public FuncTitle(int msgClick) {
        super(msgClick);
    }

    public void setNameResId(int nameResId) {
        mNameResId = nameResId;
    }

    @Override
    public int getNameResId() {
        return mNameResId;
    }

    public void setSupport(boolean support) {
        mSupport = support;
    }

    @Override
    public boolean isSupport() {
        return mSupport;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        items.add(DelegateUtil.generateTitleItem(context.getString(mNameResId), getId()));
        return items;
    }
}
