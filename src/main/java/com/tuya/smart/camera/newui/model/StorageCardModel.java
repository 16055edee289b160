/*
 * Builds the SD card settings list from five camera functions and passes the page's requests
 * straight to the inherited camera object. Rows come from each function that reports support, in
 * the order of mFuncs, after one leading spacer. Row taps, switches and checks reach the function
 * with the matching id. Camera reports arriving in onEventMainThread become messages on the shared
 * handler, which is how results reach the page.
 */
package com.tuya.smart.camera.newui.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.camerasdk.bean.CameraSDInfoBean;
import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.camera.newui.func.FuncRecordModel;
import com.tuya.smart.camera.newui.func.FuncSDCardFormat;
import com.tuya.smart.camera.newui.func.FuncSDCardRecordSwitch;
import com.tuya.smart.camera.newui.func.FuncSDCardStorage;
import com.tuya.smart.camera.newui.func.FuncSDCardUmount;
import com.tuya.smart.camera.newui.func.ICameraFunc;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;
import com.syteno.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.SpaceItem;

/**
 * The SD card page: capacity, record switch and mode, format and eject; the camera's SD card reports go to the
 * presenter as its messages.
 */
public class StorageCardModel extends BaseCameraModel implements IStorageCardModel {

    /**
     * Handler what-codes sent by this model; each report type gets its own code so the receiving
     * handler can tell them apart.
     */
    private static final int MSG_RECORD_SWITCH_SUCC = 111;
    private static final int MSG_RECORD_SWITCH_FAIL = 112;
    private static final int MSG_UMOUNT_SUCC = 113;
    private static final int MSG_UMOUNT_FAIL = 114;
    /**
     * Handed to FuncRecordModel instead of being sent by this class.
     */
    private static final int MSG_CLICK_RECORD_MODE = 118;
    private static final int MSG_UPDATE_LIST = 1678;
    private static final int MSG_FORMAT = 2059;
    private static final int MSG_STORAGE = 2060;
    private static final int MSG_SD_STATUS = 2061;
    private static final int MSG_FORMAT_PERCENT = 2062;

    /**
     * Fixed-size list; its order sets both the row order and the search order in operate.
     */
    private final List<ICameraFunc> mFuncs;

    public StorageCardModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        mFuncs = Arrays.<ICameraFunc>asList(new FuncSDCardStorage(mSyteNoCamera), new FuncSDCardRecordSwitch(mSyteNoCamera),
                new FuncRecordModel(MSG_CLICK_RECORD_MODE, mSyteNoCamera), new FuncSDCardFormat(mSyteNoCamera),
                new FuncSDCardUmount(mSyteNoCamera));
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        // Example: with only storage and format supported, the result is the spacer, then the
        // storage rows, then the format rows.
        List<IDisplayableItem> data = new ArrayList<>();
        data.add(new SpaceItem());
        for (ICameraFunc func : mFuncs) {
            if (func.isSupport()) {
                data.addAll(func.getDisplayableItemClassType(mContext));
            }
        }
        return data;
    }

    /**
     * Stops at the first function whose id equals the given one; an unknown or null id does
     * nothing.
     */
    private void operate(String id, ICameraFunc.OPERATE_TYPE type, boolean value) {
        for (ICameraFunc func : mFuncs) {
            if (func.getId().equals(id)) {
                func.onOperate(id, type, value, mHandler);
                return;
            }
        }
    }

    @Override
    public void onOperateClick(String id) {
        operate(id, ICameraFunc.OPERATE_TYPE.CLICK, false);
    }

    @Override
    public void onOperateSwitch(String id, boolean isChecked) {
        operate(id, ICameraFunc.OPERATE_TYPE.SWITCH, isChecked);
    }

    @Override
    public void onOperateCheck(String id, boolean isChecked) {
        operate(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked);
    }

    @Override
    public void isExistSDCard() {
        mSyteNoCamera.requestSDCardStatus();
    }

    @Override
    public void requestSDStorage() {
        mSyteNoCamera.requestSDCardStorage();
    }

    @Override
    public void formatSDCard() {
        mSyteNoCamera.formatSdcard();
    }

    @Override
    public void requestSDFormatPercent() {
        mSyteNoCamera.requestFormatStatus();
    }

    @Override
    public boolean isSDCardRecordSwitch() {
        return mSyteNoCamera.isSDCardRecordSwitch();
    }

    @Override
    public void onEventMainThread(CameraNotifyModel model) {
        super.onEventMainThread(model);
        // Only SUCCESS counts as ok; any other status becomes 1 or a _FAIL code below.
        boolean ok = model.getStatus() == CameraNotifyModel.SUCCESS;
        // A RECORD_MODEL report only asks the page to rebuild its list, then returns at the next
        // check because it is not an SDCARD action.
        if (model.getAction() == CameraNotifyModel.ACTION.RECORD_MODEL) {
            mHandler.sendEmptyMessage(MSG_UPDATE_LIST);
        }
        if (model.getAction() != CameraNotifyModel.ACTION.SDCARD) {
            return;
        }
        // Example: subaction STOP with status SUCCESS sends MSG_UMOUNT_SUCC, and with any other
        // status it sends MSG_UMOUNT_FAIL.
        switch (model.getSubAction()) {
            case FORMAT:
                // The second argument is 0 on success and 1 otherwise; the error message goes
                // along even on success.
                mHandler.sendMessage(MessageUtil.getMessage(MSG_FORMAT, ok ? 0 : 1, model.getErrorMsg()));
                break;
            case PROGRESS:
                mHandler.sendMessage(MessageUtil.getMessage(MSG_FORMAT_PERCENT, ok ? 0 : 1, model.getObj()));
                break;
            case SDCARD_STATUS:
                mHandler.sendMessage(MessageUtil.getMessage(MSG_SD_STATUS, ok ? 0 : 1, model.getObj()));
                break;
            case REQUEST_STATUS:
                // Status is not checked here, and the object must be a String or the cast throws
                // ClassCastException.
                mHandler.sendMessage(MessageUtil.getMessage(MSG_STORAGE, new CameraSDInfoBean((String) model.getObj())));
                break;
            case STOP:
                mHandler.sendEmptyMessage(ok ? MSG_UMOUNT_SUCC : MSG_UMOUNT_FAIL);
                break;
            case SET_STATUS:
                mHandler.sendEmptyMessage(ok ? MSG_RECORD_SWITCH_SUCC : MSG_RECORD_SWITCH_FAIL);
                break;
            default:
                break;
        }
    }
}
