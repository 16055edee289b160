/*
 * Motion-detection settings row: a single click row that is offered only when the camera reports
 * motion-monitor support. DevFunc sends clicks to the handler using the message code passed in,
 * and DevFunc.getId derives the row id from the name resource.
 */
package com.tuya.smart.camera.newui.func;

import android.content.Context;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.newui.utils.DelegateUtil;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseSetting;
import unnamed.ModeSetting;

/**
 * 移动侦测设置
 */
public class FuncBaseMotionMonitor extends DevFunc {

    private ITuyaSmartCamera mTuyaCamera;

    public FuncBaseMotionMonitor(int msgClick, ITuyaSmartCamera tuyaCamera) {
        super(msgClick);
        mTuyaCamera = tuyaCamera;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> mSettingItems = new ArrayList<>();
        // Same single-row layout as DevFunc's default: an empty description, middle placement and
        // no mode state.
        mSettingItems.add(DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), "", BaseSetting.Placement.MIDDLE, ModeSetting.ModeState.NONE, true));


        return mSettingItems;
    }

    @Override
    public boolean isSupport() {
        return mTuyaCamera.isSupportMotionMonitor();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_motion_settings;
    }

}
