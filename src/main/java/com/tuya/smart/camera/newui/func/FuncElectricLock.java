/*
 * Shows the camera's electric lock as one on/off switch row and writes the toggled state back to
 * the camera. Support checks, the current state and writes all go through the camera object the
 * superclass keeps in mISyteNoCamera.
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

public class FuncElectricLock extends DpFunc {

    /**
     * Computed once from the ELECTRIC_LOCK action's enum name, so the row id matches that action's
     * name.
     */
    private static final String ID = CameraNotifyModel.ACTION.ELECTRIC_LOCK.name();

    public FuncElectricLock(ITuyaSmartCamera ITuyaSmartCamera) {
        super(ITuyaSmartCamera);
    }

    @Override
    public String getId() {
        return ID;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_batterylock;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportElectricLock();
    }


    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> res = new ArrayList<>();
        // The switch's starting position is read from isElectricLock each time the list is built,
        // so rebuilding the list shows the latest state.
        res.add(DelegateUtil.generateSwitchItem(getId(),
                context.getString(getNameResId()), Placement.MIDDLE, mISyteNoCamera.isElectricLock()));
        return res;
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean isCheck, Handler h) {
        // The operate type is not checked, so any operation on this row sets the lock to isCheck.
        mISyteNoCamera.enableElectricLock(isCheck);
    }

    @Override
    Object getCurrentValue() {
        return mISyteNoCamera.isElectricLock();
    }

    @Override
    public String getDescribe(Context context) {
        return "";
    }

}
