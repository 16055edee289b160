/*
 * Frame-rate settings row backed by the camera object held in DpFunc. It is offered only when the
 * camera reports FPS-setting support, renders a single click row, and turns a click into an empty
 * handler message whose code comes from the constructor. Its description is always the literal
 * "None", whatever the camera's current FPS value is.
 */
package com.tuya.smart.camera.newui.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.newui.utils.DelegateUtil;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseSetting;
import unnamed.ModeSetting;

/**
 * 帧率
 */
public class FuncBaseFPS extends DpFunc {

    private int mMsgWhat;

    public FuncBaseFPS(ITuyaSmartCamera syteNoCamera, int msgWhat) {
        super(syteNoCamera);
        mMsgWhat = msgWhat;
    }

    @Override
    public String getId() {
        return String.valueOf(getNameResId());
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_calibration_text;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportFPSSet();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> basicSettingItems = new ArrayList<>();
        basicSettingItems.add(DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()),
                getDescribe(context), BaseSetting.Placement.MIDDLE, ModeSetting.ModeState.NONE, true));
        return basicSettingItems;
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE operateType, boolean switchStatus, Handler handler) {
        // Only CLICK operations are forwarded; any other operation type is dropped silently.
        if (operateType == OPERATE_TYPE.CLICK) {
            handler.sendEmptyMessage(mMsgWhat);
        }
    }

    @Override
    Object getCurrentValue() {
        // Reads the FPS value from the camera; getDescribe below does not consult it.
        return mISyteNoCamera.getFPSValue();
    }

    @Override
    public String getDescribe(Context context) {
        return "None";
    }
}
