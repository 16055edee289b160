/*
 * Base for settings entries that render as one clickable row and, whatever operation arrives, only
 * send the handler the message code given at construction. Subclasses supply the name resource,
 * which also becomes the row id, and may override the row layout or the support check; by default
 * every entry is reported as supported.
 */
package com.tuya.smart.camera.newui.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.newui.utils.DelegateUtil;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseSetting;
import unnamed.ModeSetting;

/**
 * 简单功能
 */
public abstract class DevFunc implements ICameraFunc {

    /**
     * Message what-code sent on every operation, fixed for the object's lifetime.
     */
    private int mMsgClick;

    public DevFunc(int msgClick) {
        mMsgClick = msgClick;
    }

    @Override
    public String getId() {
        // The id is the decimal text of the name resource id, so two subclasses that return the
        // same name resource also share an id.
        return String.valueOf(getNameResId());
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> basicSettingItems = new ArrayList<>();
        basicSettingItems.add(DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), "", BaseSetting.Placement.MIDDLE, ModeSetting.ModeState.NONE, true));
        return basicSettingItems;
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE operateType, boolean switchStatus, Handler handler) {
        handler.sendEmptyMessage(mMsgClick);
    }

    @Override
    public boolean isSupport() {
        return true;
    }
}
