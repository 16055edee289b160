/*
 * Builds a read-only card describing a pending firmware upgrade. It shows a title from
 * getDescribe, then a row with the new version, then a row with the deploy time. Both rows take
 * their fields from one CameraUpgradeInfoBean, fetched once per build, and both have empty ids.
 * isSupport always returns true, and onOperate does nothing. The Context given to the constructor
 * is not stored.
 */
package com.tuya.smart.camera.newui.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.camerasdk.bean.CameraUpgradeInfoBean;
import com.tuya.smart.camera.camerasdk.util.CameraUtils;
import com.tuya.smart.camera.newui.utils.DelegateUtil;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.BaseSetting;
import unnamed.ModeSetting;

/**
 * new ui
 *
 */

public class FuncNewFirmwareInfo extends DpFunc {

    /**
     * getFirmwareDeployTime is multiplied by this before it is turned into a Date, which expects
     * milliseconds; for example, 60 becomes 60000.
     */
    private static final long MILLIS_IN_SECOND = 1000;

    public FuncNewFirmwareInfo(ITuyaSmartCamera mISyteNoCamera, Context context) {
        super(mISyteNoCamera);
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        final List<IDisplayableItem> groupItems = new ArrayList<>();
        groupItems.add(DelegateUtil.generateTitleItem("", getDescribe(context)));
        // Fetched once, so both rows show fields from the same upgrade info.
        final CameraUpgradeInfoBean bean = mISyteNoCamera.getUpgradeInfo();
        // Two spaces separate the label from the version number; START placement opens the row
        // group.
        groupItems.add(DelegateUtil.generateCheckClickItem("",
                context.getString(R.string.ipc_firmware_new_version_txt) + "  " + bean.getVersion(),
                "",
                BaseSetting.Placement.START,
                ModeSetting.ModeState.NONE,
                false));
        // MILLIS_IN_SECOND is a long, so the product is computed in long arithmetic; the result is
        // formatted with CameraUtils.FORMAT_LONG.
        groupItems.add(DelegateUtil.generateCheckClickItem("",
                context.getString(R.string.ipc_firmware_update_time_txt) + "  " + CameraUtils.format(new Date(bean.getFirmwareDeployTime() * MILLIS_IN_SECOND), CameraUtils.FORMAT_LONG),
                "",
                BaseSetting.Placement.MIDDLE,
                ModeSetting.ModeState.NONE,
                false));
        return groupItems;
    }

    @Override
    public void onOperate(String operate, ICameraFunc.OPERATE_TYPE operateType, boolean currentStatus, Handler handler) {

    }

    @Override
    String getDescribe(Context context) {
        return context.getString(R.string.ipc_firmware_has_upgrade_txt);
    }

    @Override
    Object getCurrentValue() {
        return null;
    }

    @Override
    public String getId() {
        return "FuncNewFirmwareInfo";
    }
}
