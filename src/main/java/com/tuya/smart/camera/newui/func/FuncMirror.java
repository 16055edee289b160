/*
 * Shows picture flip as a switch row bound to the camera's mirror state and writes the toggle back
 * with enableMirror. The id comes from the FRAME_DIRECTION action name, and support comes from
 * isSupportMirror.
 */
package com.tuya.smart.camera.newui.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.camera.newui.utils.DelegateUtil;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseSetting.Placement;

public class FuncMirror extends DpFunc {

    public FuncMirror(ITuyaSmartCamera ITuyaSmartCamera) {
        super(ITuyaSmartCamera);
    }

    @Override
    public String getId() {
        return CameraNotifyModel.ACTION.FRAME_DIRECTION.name();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_picture_flip;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportMirror();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> res = new ArrayList<>();
        // The starting switch position is read from isMirrorEnable each time the list is built.
        res.add(DelegateUtil.generateSwitchItem(getId(),
                context.getString(getNameResId()), Placement.MIDDLE, mISyteNoCamera.isMirrorEnable()));
        return res;
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean isCheck, Handler h) {
        // Only SWITCH operations are applied; other operate types leave the mirror state
        // unchanged.
        if (type == OPERATE_TYPE.SWITCH) {
            mISyteNoCamera.enableMirror(isCheck);
        }
    }

    @Override
    Object getCurrentValue() {
        return mISyteNoCamera.isMirrorEnable();
    }

    /**
     * The description is empty; the row's visible text comes from getNameResId instead.
     */
    @Override
    public String getDescribe(Context context) {
        return "";
    }
}
