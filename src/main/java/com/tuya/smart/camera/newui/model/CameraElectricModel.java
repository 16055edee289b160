/*
 * Builds the display list for the battery settings screen from three function objects, keeping
 * only the items of those that report support. Getters read thresholds from mSyteNoCamera. A new
 * low-power level is held locally by setLowPowerLevelValue and only reaches mSyteNoCamera when
 * putElectricLowPowerLevelValue is called. Low-power-tip notifications are forwarded to the
 * handler as message 1.
 */
package com.tuya.smart.camera.newui.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.camera.newui.func.FuncElectric;
import com.tuya.smart.camera.newui.func.FuncElectricLowPowerTip;
import com.tuya.smart.camera.newui.func.FuncElectricMode;
import com.tuya.smart.camera.newui.func.ICameraFunc;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.SpaceItem;

public class CameraElectricModel extends BaseCameraModel implements ICameraElectricModel {
    private List<ICameraFunc> mAllFuncList = new ArrayList<>();
    private List<IDisplayableItem> mShowData = new ArrayList<>();

    /**
     * Pending low-power level, 0 until set; getLowPowerLevelValue reads the device value instead,
     * so a value set but not yet put is not returned.
     */
    private int mLowPowerValue = 0;

    public CameraElectricModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        initData();
    }

    private void initData() {
        // Insertion order here fixes the order of the items on screen.
        mAllFuncList.add(new FuncElectric(mSyteNoCamera));
        mAllFuncList.add(new FuncElectricMode(mSyteNoCamera));
        mAllFuncList.add(new FuncElectricLowPowerTip(mSyteNoCamera));
    }

    private void initShowData() {
        // Cleared first so repeated calls do not duplicate items; the same list instance is
        // refilled and returned each time.
        mShowData.clear();
        mShowData.add(new SpaceItem());
        for (ICameraFunc func : mAllFuncList) {
            if (func.isSupport()) {
                mShowData.addAll(func.getDisplayableItemClassType(mContext));
            }
        }
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        initShowData();
        return mShowData;
    }

    @Override
    public int getMinElectricTip() {
        return mSyteNoCamera.getMinElectricTip();
    }

    @Override
    public int getMaxElectricTip() {
        return mSyteNoCamera.getMaxElectricTip();
    }

    @Override
    public void setLowPowerLevelValue(int value) {
        mLowPowerValue = value;
    }

    @Override
    public int getLowPowerLevelValue() {
        return (Integer) mSyteNoCamera.getElectricLowPowerTipValue();
    }

    @Override
    public void putElectricLowPowerLevelValue() {
        mSyteNoCamera.setElectricLowPowerTipValue(mLowPowerValue);
    }

    private void operateLowPowerTip(CameraNotifyModel data) {
        // The notification's contents are not passed on; only the empty message 1 is sent.
        mHandler.sendEmptyMessage(1);
    }

    @Override
    public void onEventMainThread(CameraNotifyModel data) {
        // Base handling runs before the low-power check.
        super.onEventMainThread(data);
        if (data.getAction() == CameraNotifyModel.ACTION.ELECTRIC_LOW_POWER_TIP) {
            operateLowPowerTip(data);
        }
    }
}
