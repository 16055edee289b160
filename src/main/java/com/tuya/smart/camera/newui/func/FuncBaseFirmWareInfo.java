/*
 * Firmware-info row that keeps DevFunc's click-to-message behaviour and replaces the row with a
 * button-message item whose state follows the camera's upgrade info. The state is ON only when the
 * upgrade info and its inner bean both exist and the upgrade status is non-zero; otherwise it is
 * OFF. The support check is inherited, so the row is always offered.
 */
package com.tuya.smart.camera.newui.func;

import android.content.Context;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.camerasdk.bean.CameraUpgradeInfoBean;
import com.tuya.smart.camera.newui.utils.DelegateUtil;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseSetting;
import unnamed.StateItem;

/**
 * 固件信息
 */
public class FuncBaseFirmWareInfo extends DevFunc {

    private ITuyaSmartCamera mTuyaCamera;

    public FuncBaseFirmWareInfo(int msgClick, ITuyaSmartCamera tuyaCamera) {
        super(msgClick);
        mTuyaCamera = tuyaCamera;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> mSettingItems = new ArrayList<>();
        CameraUpgradeInfoBean upgradeInfoBean = mTuyaCamera.getUpgradeInfo();
        // Stays null when the camera has no upgrade info, and the next check then treats that the
        // same as status 0.
        UpgradeInfoBean infoBean = null;
        if (upgradeInfoBean != null) {
            infoBean = upgradeInfoBean.getInfoBean();
        }
        // Example: missing info or status 0 gives State.OFF, while status 1 or 2 gives State.ON.
        if (null != infoBean && infoBean.getUpgradeStatus() != 0) {
            mSettingItems.add(DelegateUtil.generateButtonMessageItem(getId(), context.getString(getNameResId()), "", BaseSetting.Placement.MIDDLE, StateItem.State.ON, true));
        } else {
            mSettingItems.add(DelegateUtil.generateButtonMessageItem(getId(), context.getString(getNameResId()), "", BaseSetting.Placement.MIDDLE, StateItem.State.OFF, true));
        }

        return mSettingItems;
    }

    @Override
    public int getNameResId() {
        return R.string.firmware_info;
    }

}
