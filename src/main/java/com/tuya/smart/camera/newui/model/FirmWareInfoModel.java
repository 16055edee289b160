/*
 * Builds the firmware page rows from the camera's cached upgrade info and turns the camera's
 * firmware-upgrade notifications into handler messages. getListShowData rebuilds mFuncs each time
 * and flattens their rows. onOperateClickItem then dispatches a tap to a func in that same list,
 * so taps match the latest build. checkVersion and firmwareUpgrade only ask the camera; their
 * results come back through onEventMainThread as messages for the presenter.
 */
package com.tuya.smart.camera.newui.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.camera.camerasdk.bean.CameraUpgradeInfoBean;
import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.camera.newui.func.FuncCheckUpdateFirmware;
import com.tuya.smart.camera.newui.func.FuncFirmwareUpdate;
import com.tuya.smart.camera.newui.func.FuncFirmwareUpdating;
import com.tuya.smart.camera.newui.func.FuncNewFirmwareInfo;
import com.tuya.smart.camera.newui.func.FuncOldFirmwareInfo;
import com.tuya.smart.camera.newui.func.FuncUpdateInfo;
import com.tuya.smart.camera.newui.func.ICameraFunc;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The firmware page: the current version; once the camera answered the check, the new version with its notes and
 * the upgrade button, or the upgrade's progress; the camera's upgrade reports go to the presenter.
 */
public class FirmWareInfoModel extends BaseCameraModel implements IFirmWareInfoModel {

    /**
     * Handler message codes: the two CLICK codes are given to the check and upgrade rows, and the
     * others are sent from onEventMainThread.
     */
    public static final int MSG_VERSION_CHECKED = 3010;
    public static final int MSG_UPGRADE_STARTED = 3011;
    public static final int MSG_CLICK_CHECK = 3005;
    public static final int MSG_CLICK_UPGRADE = 3006;
    public static final int MSG_UPGRADE_PROGRESS = 3013;
    public static final int MSG_UPGRADE_FAIL = 3014;
    public static final int MSG_UPGRADE_OVER = 3015;

    /** UpgradeInfoBean's status of a camera that has a newer version, and of one that is upgrading. */
    private static final int STATUS_NEW_VERSION = 1;
    private static final int STATUS_UPGRADING = 2;

    /**
     * The funcs behind the rows of the last getListShowData call; onOperateClickItem searches them
     * by id.
     */
    private final List<ICameraFunc> mFuncs = new ArrayList<>();

    public FirmWareInfoModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        // Cleared first, so a rebuild replaces the funcs that clicks are matched against instead
        // of adding to them.
        mFuncs.clear();
        CameraUpgradeInfoBean bean = mSyteNoCamera.getUpgradeInfo();
        UpgradeInfoBean info = bean == null ? null : bean.getInfoBean();
        // No info gives only the check row. Status 1 gives old version, new version, notes and
        // upgrade button (four funcs); status 2 gives old version plus progress; any other status
        // gives old version plus the check row.
        if (info == null) {
            mFuncs.add(new FuncCheckUpdateFirmware(MSG_CLICK_CHECK));
        } else {
            mFuncs.add(new FuncOldFirmwareInfo(mSyteNoCamera, mContext));
            if (info.getUpgradeStatus() == STATUS_NEW_VERSION) {
                mFuncs.add(new FuncNewFirmwareInfo(mSyteNoCamera, mContext));
                mFuncs.add(new FuncUpdateInfo(mSyteNoCamera, mContext));
                mFuncs.add(new FuncFirmwareUpdate(MSG_CLICK_UPGRADE));
            } else if (info.getUpgradeStatus() == STATUS_UPGRADING) {
                // The percent is read once here, so the shown progress changes only when the list
                // is rebuilt.
                mFuncs.add(new FuncFirmwareUpdating(0, mSyteNoCamera.getFirewareUpgradePercent()));
            } else {
                mFuncs.add(new FuncCheckUpdateFirmware(MSG_CLICK_CHECK));
            }
        }
        List<IDisplayableItem> data = new ArrayList<>();
        // Rows come out in the order the funcs were added.
        for (ICameraFunc func : mFuncs) {
            data.addAll(func.getDisplayableItemClassType(mContext));
        }
        return data;
    }

    @Override
    public void checkVersion() {
        mSyteNoCamera.checkFirmwareVersionUpdate();
    }

    @Override
    public void firmwareUpgrade() {
        mSyteNoCamera.requestFirmwareUpgrade();
    }

    @Override
    public UpgradeInfoBean getUpgradeInfo() {
        // Null when the camera has no upgrade bean or the bean has no info, as in getListShowData.
        CameraUpgradeInfoBean bean = mSyteNoCamera.getUpgradeInfo();
        return bean == null ? null : bean.getInfoBean();
    }

    @Override
    public void onOperateClickItem(String id) {
        // The first func with an equal id gets the click, with isChanged false; an unknown id is
        // ignored.
        for (ICameraFunc func : mFuncs) {
            if (func.getId().equals(id)) {
                func.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false, mHandler);
                return;
            }
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel model) {
        // The base handling runs first for every notification, including the ones this method then
        // skips.
        super.onEventMainThread(model);
        if (model.getAction() != CameraNotifyModel.ACTION.FIRMWARE_UPGRADE) {
            return;
        }
        // A status of 2 is reported as a failure with the error code and message, whatever the
        // sub-action.
        if (model.getStatus() == 2) {
            resultError(MSG_UPGRADE_FAIL, model.getErrorCode(), model.getErrorMsg());
            return;
        }
        switch (model.getSubAction()) {
            case REQUEST_STATUS:
                // The check result object is passed on as it is.
                resultSuccess(MSG_VERSION_CHECKED, model.getObj());
                break;
            case START:
                resultSuccess(MSG_UPGRADE_STARTED, null);
                break;
            case PROGRESS:
                resultSuccess(MSG_UPGRADE_PROGRESS, model.getObj());
                break;
            case OVER:
                // Sent as a bare message with no result object, unlike the other cases.
                mHandler.sendEmptyMessage(MSG_UPGRADE_OVER);
                break;
            default:
                break;
        }
    }
}
