/*
 * Builds the camera function settings list and reacts to device notifications about those
 * settings. The constructor works out whether the product uses an "RN" UI, registers the function
 * objects in display order and builds the list of supported items, marking the first and last
 * setting rows for grouped drawing. Notifications either patch a single item by key or rebuild the
 * whole list, then report success or failure to mHandler using the message codes declared here.
 */
package com.tuya.smart.camera.newui.model;

import android.content.Context;
import android.util.Log;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.camera.camerasdk.mode.NightStatusMode;
import com.tuya.smart.camera.camerasdk.util.SharedPreferencesUtil;
import com.tuya.smart.camera.newui.func.FuncBaseNightMode;
import com.tuya.smart.camera.newui.func.FuncCalibrate;
import com.tuya.smart.camera.newui.func.FuncElectricLock;
import com.tuya.smart.camera.newui.func.FuncMirror;
import com.tuya.smart.camera.newui.func.FuncStatusLight;
import com.tuya.smart.camera.newui.func.FuncTalkMode;
import com.tuya.smart.camera.newui.func.FuncTocoDeviceVolumeSetting;
import com.tuya.smart.camera.newui.func.FuncWDR;
import com.tuya.smart.camera.newui.func.FuncWaterMark;
import com.tuya.smart.camera.newui.func.ICameraFunc;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseSetting;
import unnamed.SpaceItem;

public class CameraFuncModel extends BaseCameraModel implements ICameraFuncModel {

    /**
     * Message codes sent to mHandler, or handed to function objects so their clicks are reported
     * with these codes.
     */
    public static final int MSG_ON_NIGHT_MODE_CLICK = 109;
    public static final int MSG_ON_FPS_CLICK = 110;
    public static final int MSG_NOTIFY_DATA_CHANGED = 112;
    public static final int MSG_NOTIFY_OPERATE_FAIL = 119;
    public static final int MSG_NOTIFY_OPERATE_SUCC = 120;

    public static final int MSG_CLICK_TALK_MODE = 121;

    public static final int MSG_CLICK_TOCO_DEVICE_VOLUME = 122;

    private List<IDisplayableItem> mShowData = new ArrayList<>();

    private List<ICameraFunc> mFuncList = new ArrayList<>();

    /**
     * True only when the product UI info type is exactly "RN"; stays false if the device, product
     * or UI info is null.
     */
    private boolean isRN;

    public CameraFuncModel(Context context, SafeHandler safeHandler, String devId) {
        super(context, devId, safeHandler);

        if (mDeviceBean != null && mDeviceBean.getProductBean() != null && mDeviceBean.getProductBean().getUiInfo() != null) {
            isRN = "RN".equals(mDeviceBean.getProductBean().getUiInfo().getType());
        }

        // Order matters: initAllFuncList reads isRN, and initCommonFuncList needs mFuncList
        // filled.
        initAllFuncList();
        initCommonFuncList();
    }

    private void initAllFuncList() {
        mFuncList.add(new FuncStatusLight(mSyteNoCamera));
        mFuncList.add(new FuncMirror(mSyteNoCamera));
        mFuncList.add(new FuncWaterMark(mSyteNoCamera));
        mFuncList.add(new FuncElectricLock(mSyteNoCamera));
        mFuncList.add(new FuncWDR(mSyteNoCamera));
        mFuncList.add(new FuncTocoDeviceVolumeSetting(MSG_CLICK_TOCO_DEVICE_VOLUME, mSyteNoCamera));
        mFuncList.add(new FuncBaseNightMode(mSyteNoCamera, MSG_ON_NIGHT_MODE_CLICK));
        mFuncList.add(new FuncCalibrate(mSyteNoCamera));
        // Talk mode is offered only when the device bean exists, its UI name is not "TOSEECamera",
        // it is not RN, and the stored "callmode_count" is exactly 2; a missing key yields -1, so
        // the item is left out.
        if (mDeviceBean != null && !"TOSEECamera".equals(mDeviceBean.getUiName()) && !isRN) {
            int videoCallCount = new SharedPreferencesUtil(mContext, getDevId()).getIntValue("callmode_count", -1);
            if (videoCallCount == 2) {
                mFuncList.add(new FuncTalkMode(MSG_CLICK_TALK_MODE, mDeviceBean.getDevId()));
            }
        }
    }

    private void initCommonFuncList() {
        mShowData.clear();
        // The spacer always comes first, so an empty result still holds one item.
        mShowData.add(new SpaceItem());
        for (ICameraFunc func : mFuncList) {
            if (func.isSupport()) {
                mShowData.addAll(func.getDisplayableItemClassType(mContext));
            }
        }
        analysisItems();
    }

    /**
     * Only BaseSetting rows take part. For example, with a spacer and three settings, the first
     * setting becomes START and the third END, and the middle one keeps its placement. With one
     * setting, it becomes SINGLE.
     */
    private void analysisItems() {
        List<BaseSetting> itemList = new ArrayList<>();
        for (IDisplayableItem item : mShowData) {
            if (item instanceof BaseSetting) {
                itemList.add((BaseSetting) item);
            }
        }
        switch (itemList.size()) {
            case 0:
                break;
            case 1:
                itemList.get(0).setPlacement(BaseSetting.Placement.SINGLE);
                break;
            default:
                itemList.get(0).setPlacement(BaseSetting.Placement.START);
                itemList.get(itemList.size() - 1).setPlacement(BaseSetting.Placement.END);
                break;
        }
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        // Rebuilt from current device state on every call; callers get the same list instance
        // back.
        initCommonFuncList();
        return mShowData;
    }


    @Override
    public ICameraFunc getCameraFuncById(String id) {
        // Returns the first function whose id matches, or null when none does.
        for (ICameraFunc func : mFuncList) {
            if (func.getId().equals(id)) {
                return func;
            }
        }
        return null;
    }

    // 更新列表中的某个字段并刷新到界面上
    private void updateShowData(String key, Object... values) {
        boolean isChanged = false;
        for (IDisplayableItem item : mShowData) {
            // Only the first item whose key matches is updated; a refresh is requested only if
            // updateValue reports a change.
            if (key.equals(item.getKey())) {
                isChanged = item.updateValue(values);
                break;
            }
        }
        if (isChanged) {
            mHandler.sendEmptyMessage(MSG_NOTIFY_DATA_CHANGED);
        }
    }


    @Override
    public void chooseNightMode(NightStatusMode mode) {
        // The outcome arrives later as an IR_NIGHT_VISION_MODE notification.
        mSyteNoCamera.setIRNightMode(mode);
    }

    @Override
    public void onEventMainThread(CameraNotifyModel data) {
        Log.d("CameraFuncModel", "CameraFuncModel onEventMainThread " + data);
        super.onEventMainThread(data);
        switch (data.getAction()) {
            case SLEEP:
            case INDICATOR_LIGHT:
            case FRAME_DIRECTION:
            case WATERMARK:
            case WDR:
                // The action name doubles as the item key, so a WDR success updates the item keyed
                // "WDR". Statuses other than 1 and 2 are ignored.
                if (data.getStatus() == 1) {
                    updateShowData(data.getAction().name(), data.getObj());
                } else if (data.getStatus() == 2) {
                    // On failure, the list is rebuilt from device state to undo the change shown
                    // on screen; getObj is cast to String, so it must hold the error text.
                    initCommonFuncList();
                    resultError(MSG_NOTIFY_OPERATE_FAIL, data.getErrorCode(), (String) data.getObj());
                }
                break;
            case IR_NIGHT_VISION_MODE:
                // Rebuilt whatever the status, before the result is reported.
                initCommonFuncList();
                if (data.getStatus() == 1) {
                    resultSuccess(MSG_NOTIFY_OPERATE_SUCC, null);
                } else if (data.getStatus() == 2) {
                    resultError(MSG_NOTIFY_OPERATE_FAIL, data.getErrorCode(), (String) data.getObj());
                }
                break;
            case CALIBRATION:
                // Calibration only reports the result; the list is not rebuilt.
                if (data.getStatus() == 1) {
                    resultSuccess(MSG_NOTIFY_OPERATE_SUCC, null);
                } else if (data.getStatus() == 2) {
                    resultError(MSG_NOTIFY_OPERATE_FAIL, data.getErrorCode(), (String) data.getObj());
                }
                break;
            default:
                break;
        }
    }
}
