/*
 * Builds a read-only firmware-info card: a spacer, the current version, and the last upgrade time.
 * The upgrade info is fetched once per build. A last upgrade time of 0 shows the "never" text
 * instead of a formatted date. isSupport always returns true, and onOperate does nothing. The
 * Context given to the constructor is not stored.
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
import unnamed.SpaceItem;

/**
 * 固件信息界面相关处理
 *
 */

public class FuncOldFirmwareInfo extends DpFunc {

    /**
     * The seconds-to-milliseconds factor applied to getLastUpgradeTime before a Date is built from
     * it.
     */
    private static final long MILLS_IN_SECOND = 1000;

    public FuncOldFirmwareInfo(ITuyaSmartCamera mISyteNoCamera, Context context) {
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
       final  List<IDisplayableItem> holderTypes = new ArrayList<>();
        // A leading SpaceItem puts a gap above the two rows.
        holderTypes.add(new SpaceItem());

        final CameraUpgradeInfoBean bean = mISyteNoCamera.getUpgradeInfo();
        // The version row puts one space after the label, while the time row puts two.
        holderTypes.add(DelegateUtil.generateCheckClickItem("",context.getString(R.string.ipc_firmware_current_version_txt) + " " + bean.getCurrentVersion(),
                "",BaseSetting.Placement.START, ModeSetting.ModeState.NONE ,false));

        // A value of 0 is treated as never upgraded and is never passed to Date, which would
        // otherwise format the epoch.
        if (bean.getLastUpgradeTime() == 0) {
            holderTypes.add(DelegateUtil.generateCheckClickItem("",context.getString(R.string.ipc_firmware_last_update_time_txt) + "  " +
            context.getString(R.string.ipc_firmware_last_update_never),"",BaseSetting.Placement.MIDDLE,ModeSetting.ModeState.NONE,false));
        } else {
            // Example: a stored value of 90 becomes 90000 ms and is then formatted with
            // FORMAT_LONG.
            holderTypes.add(DelegateUtil.generateCheckClickItem("",context.getString(R.string.ipc_firmware_last_update_time_txt) + "  " +
            CameraUtils.format(new Date(bean.getLastUpgradeTime() * MILLS_IN_SECOND + 0), CameraUtils.FORMAT_LONG),"",BaseSetting.Placement.MIDDLE,ModeSetting.ModeState.NONE,false
           ));
        }
        return holderTypes;
    }

    @Override
    public void onOperate(String operate, ICameraFunc.OPERATE_TYPE operateType, boolean currentStatus, Handler handler) {
    }

    @Override
    String getDescribe(Context context) {
        return context.getString(R.string.ipc_basic_talkmode);
    }

    @Override
    Object getCurrentValue() {
        return null;
    }

    @Override
    public String getId() {
        // The id differs from the class name, so any code matching on this id must use
        // "FuncFirmwareActivity".
        return "FuncFirmwareActivity";
    }
}
