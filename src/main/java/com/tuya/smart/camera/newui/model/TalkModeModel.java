/*
 * Wraps a single talk-mode choice function for the page, and saves the mode the page picks through
 * a preferences helper built for this device id before telling the page through the handler.
 */
package com.tuya.smart.camera.newui.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.camerasdk.util.SharedPreferencesUtil;
import com.tuya.smart.camera.newui.func.FuncTalkModeChoose;
import com.tuya.smart.camera.newui.func.ICameraFunc;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.SpaceItem;

/**
 * The talk mode page: one-way or two-way talk, kept as the camera's call mode that the panel talks with.
 */
public class TalkModeModel extends BaseCameraModel implements ITalkModeModel {

    public static final int MSG_TALK_MODE_SUCC = 3002;

    private final ICameraFunc mFunc;

    public TalkModeModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        mFunc = new FuncTalkModeChoose(0, context, devId);
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        List<IDisplayableItem> data = new ArrayList<>();
        data.add(new SpaceItem());
        data.addAll(mFunc.getDisplayableItemClassType(mContext));
        return data;
    }

    @Override
    public void onOperate(String funcId, ICameraFunc.OPERATE_TYPE operateType, boolean isChecked) {
        // Prefix match: any funcId starting with the function's id reaches it; a null funcId
        // throws NullPointerException.
        if (funcId.startsWith(mFunc.getId())) {
            mFunc.onOperate(funcId, operateType, isChecked, mHandler);
        }
    }

    @Override
    public void updateDuplex(int talkMode) {
        // Nothing here reaches the camera, and the success message is sent right after the write
        // without checking it.
        new SharedPreferencesUtil(mContext, getDevId()).putIntValue("callmode", talkMode);
        mHandler.sendEmptyMessage(MSG_TALK_MODE_SUCC);
    }
}
