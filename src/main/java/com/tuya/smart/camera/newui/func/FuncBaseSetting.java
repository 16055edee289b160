/*
 * Basic-features entry that renders one plain click row with a fixed tips text as its subtitle.
 * Like every DevFunc, it sends the message code given at construction on any operation and is
 * always reported as supported.
 */
package com.tuya.smart.camera.newui.func;

import android.content.Context;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.newui.utils.DelegateUtil;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContext;
import unnamed.BaseSetting;

/**
 * 基础功能
 */
public class FuncBaseSetting extends DevFunc {

    private ITuyaSmartCamera mTuyaCamera;

    public FuncBaseSetting(ITuyaSmartCamera tuyaCamera, int msgClick) {
        super(msgClick);
        mTuyaCamera = tuyaCamera;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> mSettingItems = new ArrayList<>();
        // The title and the tips text are both resolved through AppContext.getContext().
        mSettingItems.add(DelegateUtil.generateClickItem(getId(), AppContext.getContext().getString(getNameResId()), AppContext.getContext().getString(R.string.ipc_basic_feature_list_tips), BaseSetting.Placement.MIDDLE, true));

        return mSettingItems;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_feature_list;
    }
}
