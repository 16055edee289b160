/*
 * Shows the motion-tracking toggle as a single switch row and sends user changes to the camera.
 * The row's label comes from getNameResId and its state from isMotionTrackingOpen, both read on
 * every build. onOperate forwards the switch state to enableMotionTracking. getDescribe and
 * getCurrentValue return null and are not used when the list is built.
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

public class FuncMotionTracking extends DpFunc {

    public FuncMotionTracking(ITuyaSmartCamera mISyteNoCamera) {
        super(mISyteNoCamera);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_motion_tracking_settings;
    }

    @Override
    public void onOperate(String operate, ICameraFunc.OPERATE_TYPE operateType, boolean currentStatus, Handler handler) {
        mISyteNoCamera.enableMotionTracking(currentStatus);
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportMotionTracking();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        // The state is read once before the row is built, so the row shows the camera's value at
        // the moment of this call.
        boolean state = mISyteNoCamera.isMotionTrackingOpen();
        List<IDisplayableItem> items = new ArrayList<>();
        // The row is tagged with getId so that a toggle on it can be matched to this function. It
        // sits in MIDDLE placement within its group.
        items.add(DelegateUtil.generateSwitchItem(getId(), context.getString(getNameResId()), BaseSetting.Placement.MIDDLE, state));
        return items;
    }

    @Override
    String getDescribe(Context context) {
        return null;
    }

    @Override
    Object getCurrentValue() {
        return null;
    }

    @Override
    public String getId() {
        return "FuncMotionTracking";
    }

}
