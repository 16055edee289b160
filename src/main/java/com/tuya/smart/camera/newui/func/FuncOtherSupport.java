/*
 * Third-party control entry: it is supported only when the given control list is non-empty, and it
 * renders the whole list as a single grid row under its title.
 */
package com.tuya.smart.camera.newui.func;

import android.content.Context;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.newui.utils.DelegateUtil;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.panel.base.bean.ThirdControlBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of third-party apps that control the camera; shown when the camera offers one.
 */
public class FuncOtherSupport extends DevFunc {

    /**
     * Holds the caller's list itself, not a copy, so later changes to it show up here; it must be
     * non-null for isSupport.
     */
    private final ArrayList<ThirdControlBean> mControls;

    public FuncOtherSupport(int msgClick, ArrayList<ThirdControlBean> controls) {
        super(msgClick);
        mControls = controls;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_third_control;
    }

    @Override
    public boolean isSupport() {
        return !mControls.isEmpty();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        // One grid item carries all controls, so the entry always yields exactly one row.
        items.add(DelegateUtil.generateGridListItem(context.getString(getNameResId()), mControls));
        return items;
    }
}
