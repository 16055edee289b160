/*
 * Builds and drives a camera device's settings screen. It puts together an ordered list of setting
 * functions based on share status, UI name, online state and a fetched list of third-party
 * controls, turns the supported ones into flat displayable rows, and sends row clicks and switch
 * changes back to the matching function. Network and device results reach the UI only as message
 * codes sent through the handler held by the base model. MSG_UPDATE_LIST asks the view to read
 * getListShowData again. The function list is built in the constructor and rebuilt when the
 * third-party reply arrives, so the rows show whichever build ran last.
 */
package com.tuya.smart.camera.newui.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.bean.ShareInfoBean;
import com.tuya.smart.camera.business.CameraBusiness;
import com.tuya.smart.camera.business.PanelShareBusiness;
import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.camera.camerasdk.mode.PIRMode;
import com.tuya.smart.camera.newui.func.FuncBaseFirmWareInfo;
import com.tuya.smart.camera.newui.func.FuncBaseMotionMonitor;
import com.tuya.smart.camera.newui.func.FuncBaseSetting;
import com.tuya.smart.camera.newui.func.FuncBaseSoundCheck;
import com.tuya.smart.camera.newui.func.FuncBellChime;
import com.tuya.smart.camera.newui.func.FuncDevElectric;
import com.tuya.smart.camera.newui.func.FuncDevFrom;
import com.tuya.smart.camera.newui.func.FuncDevInfo;
import com.tuya.smart.camera.newui.func.FuncDevLocation;
import com.tuya.smart.camera.newui.func.FuncDevShareRemove;
import com.tuya.smart.camera.newui.func.FuncDeviceSleepSwitch;
import com.tuya.smart.camera.newui.func.FuncDoorBellRingSetting;
import com.tuya.smart.camera.newui.func.FuncEcho;
import com.tuya.smart.camera.newui.func.FuncFeedback;
import com.tuya.smart.camera.newui.func.FuncModifyDevName;
import com.tuya.smart.camera.newui.func.FuncOtherSupport;
import com.tuya.smart.camera.newui.func.FuncPIRSetting;
import com.tuya.smart.camera.newui.func.FuncRemoveDev;
import com.tuya.smart.camera.newui.func.FuncRestartDev;
import com.tuya.smart.camera.newui.func.FuncSDSetting;
import com.tuya.smart.camera.newui.func.FuncShare;
import com.tuya.smart.camera.newui.func.FuncTitle;
import com.tuya.smart.camera.newui.func.FuncVideoCloudStore;
import com.tuya.smart.camera.newui.func.ICameraFunc;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.panel.base.bean.ThirdControlBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.syteno.stencil.event.EventSender;

import java.util.ArrayList;
import java.util.List;

import unnamed.SpaceItem;

public class CameraSettingModel extends BaseCameraModel implements ICameraSettingModel {

    private static final String TAG = "CameraSettingMode";
    /**
     * Id given to rows that have no click action of their own: section titles and the third-party
     * support group.
     */
    public static final int MSG_TITILe = -1;
    /**
     * Click and result codes share the handler's message space with the literal codes sent further
     * down (1025, 2081, 2089 to 2092), so a new value should not reuse any of them.
     */
    public static final int MSG_CLICK_BASE = 1210;
    public static final int MSG_CLICK_ECHO = 1209;
    public static final int MSG_CLICK_DEV_INFO = 1208;
    public static final int MSG_CLICK_RENAME = 1206;
    public static final int MSG_CLICK_SHARE = 1207;
    public static final int MSG_REMOVE_SUCC = 1200;
    public static final int MSG_REMOVE_FAIL = 1201;
    public static final int MSG_RENAME_SUCC = 1204;
    public static final int MSG_RENAME_FAIL = 1205;
    public static final int MSG_PIR_NOCHANGE = 1202;
    public static final int MSG_UPDATE_LIST = 1203;
    public static final int MSG_CLICK_FEEDBACK = 1214;
    public static final int MSG_CLICK_SD_STORAGE = 1213;
    public static final int MSG_CLICK_FIRMWARE_UGRADE = 1215;
    public static final int MSG_CLICK_REMOVE = 1216;
    public static final int MSG_CLICK_SOUND_CHECK = 1218;
    public static final int MSG_CLICK_REMOVE_SHARE = 1217;
    public static final int MSG_CLICK_PIR = 1220;
    public static final int MSG_CLICK_ELECTRIC = 1219;
    public static final int MSG_CLICK_VIDEO_CLOUD_STORE = 1223;
    public static final int MSG_CLICK_MOTION_MONITOR = 1211;
    public static final int MSG_CLICK_DOOR_BELL_RING = 1221;
    public static final int MSG_CLICK_RESTART = 1225;
    public static final int MSG_CLICK_CHIME = 1226;
    public static final int MSG_CLICK_DEVICE_SWITCH = 1227;
    public static final int MSG_CLICK_DEVICE_POSITION = 1228;

    /**
     * Flat rows rebuilt on every getListShowData call and returned as the same list object, so a
     * caller's reference is cleared and refilled on the next call.
     */
    private List<IDisplayableItem> mShowData = new ArrayList<>();
    /**
     * Order here is display order; each FuncTitle comes just before the group it heads.
     */
    private List<ICameraFunc> mAllFuncList = new ArrayList<>();
    /**
     * Pending PIR choice; null until setPIRValue is called, and publishPIR reads null as nothing
     * to send.
     */
    private PIRMode mPIRMode = null;
    /**
     * Filled only by the third-party query callback with the entries whose attribute bit is set on
     * the device.
     */
    private ArrayList<ThirdControlBean> mThirdSupportList = new ArrayList<>();

    /**
     * Set to null in onDestroy; the third-party callback treats null as a sign that the screen is
     * gone.
     */
    private PanelShareBusiness mShareBusiness = new PanelShareBusiness();
    /**
     * True only when the product UI info type equals "RN"; it sends the device down the grouped
     * camera layout.
     */
    private boolean isRN;

    public CameraSettingModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);

        // If the device, product or UI info is missing, isRN keeps its default of false.
        if (mDeviceBean != null && mDeviceBean.getProductBean() != null && mDeviceBean.getProductBean().getUiInfo() != null) {
            isRN = "RN".equals(mDeviceBean.getProductBean().getUiInfo().getType());
        }

        // This only starts the request. The first list is built right after from an empty
        // third-party list, and the success callback rebuilds it once results arrive.
        getThirdSupportList();
        initAllFuncList();
    }

    private void getThirdSupportList() {
        new CameraBusiness().queryThirdControlList(new Business.ResultListener<ArrayList<ThirdControlBean>>() {
            @Override
            public void onSuccess(BusinessResponse response, ArrayList<ThirdControlBean> result, String s) {
                // A reply that lands after onDestroy finds mShareBusiness null and is dropped.
                if (mShareBusiness == null) {
                    return;
                }
                if (result != null && result.size() > 0) {
                    for (ThirdControlBean bean : result) {
                        // the device attribute bit for this control tells whether it is supported
                        boolean support = (mDeviceBean != null) && ((mDeviceBean.getAttribute() & (1 << (bean.getAttributeSign()))) != 0);
                        if (support) {
                            mThirdSupportList.add(bean);
                        }
                    }
                }

                // Rebuild so FuncOtherSupport sees the filled list, then tell the view to re-read
                // the rows.
                initAllFuncList();
                mHandler.sendEmptyMessage(MSG_UPDATE_LIST);
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<ThirdControlBean> result, String s) {

            }
        });
    }

    @Override
    public String getDeviceName() {
        // Reads the cached device bean, which renameTitle updates on success.
        return mDeviceBean.getName();
    }

    /**
     * Clears and rebuilds the list, and the order added is the order shown. Shared devices get a
     * short fixed set. Owned devices get name, location and info, then camera groups chosen by UI
     * name only while online, then the "other" group.
     */
    private void initAllFuncList() {
        mAllFuncList.clear();
        if (mDeviceBean.getIsShare()) {
            mAllFuncList.add(new FuncDevFrom());
            mAllFuncList.add(new FuncEcho(MSG_CLICK_ECHO, mDeviceBean));
            mAllFuncList.add(new FuncFeedback(MSG_CLICK_FEEDBACK));
            mAllFuncList.add(new FuncDevShareRemove(MSG_CLICK_REMOVE_SHARE));
            // Sent on every build, so twice when the third-party reply succeeds; updateShareFrom
            // writes the sharer name into FuncDevFrom afterwards.
            mShareBusiness.getShareDevFromInfo(getDevId(), new Business.ResultListener<ShareInfoBean>() {
                @Override
                public void onSuccess(BusinessResponse businessResponse, ShareInfoBean shareInfoBean, String s) {
                    updateShareFrom(shareInfoBean);
                }

                @Override
                public void onFailure(BusinessResponse businessResponse, ShareInfoBean shareInfoBean, String s) {

                }
            });

        } else {
            mAllFuncList.add(new FuncModifyDevName(mDeviceBean, MSG_CLICK_RENAME));
            mAllFuncList.add(new FuncDevLocation(MSG_CLICK_DEVICE_POSITION));
            mAllFuncList.add(new FuncDevInfo(MSG_CLICK_DEV_INFO));

            // Any of the three UI names or the RN flag selects the grouped layout; an offline
            // device gets none of these groups.
            if (("commonCamera2").equals(mDeviceBean.getUiName()) ||
                    ("commonCamera").equals(mDeviceBean.getUiName()) ||
                    ("CameraPbList").equals(mDeviceBean.getUiName()) ||
                    isRN
            ) {
                if (mDeviceBean.getIsOnline()) {
                    if (mThirdSupportList != null) {
                        mAllFuncList.add(new FuncOtherSupport(MSG_TITILe, mThirdSupportList));
                    }
                    // Titles carry MSG_TITILe and a string resource; initShowData uses that
                    // resource to decide whether each title is shown.
                    FuncTitle funcTitle = new FuncTitle(MSG_TITILe);
                    funcTitle.setNameResId(R.string.ipc_settings_page_basic_function_txt);
                    mAllFuncList.add(funcTitle);

                    mAllFuncList.add(new FuncDeviceSleepSwitch(mSyteNoCamera, MSG_CLICK_DEVICE_SWITCH));
                    mAllFuncList.add(new FuncBaseSetting(mSyteNoCamera, MSG_CLICK_BASE));
                    mAllFuncList.add(new FuncDoorBellRingSetting(MSG_CLICK_DOOR_BELL_RING, mSyteNoCamera));
                    mAllFuncList.add(new FuncBellChime(mSyteNoCamera, MSG_CLICK_CHIME));
                    mAllFuncList.add(new FuncDevElectric(mSyteNoCamera, MSG_CLICK_ELECTRIC));

                    FuncTitle funcTitle2 = new FuncTitle(MSG_TITILe);
                    funcTitle2.setNameResId(R.string.ipc_settings_page_motion_detected_txt);
                    // initShowData always hides this title, but the two motion items after it
                    // still show if they report support.
                    mAllFuncList.add(funcTitle2);
                    mAllFuncList.add(new FuncBaseMotionMonitor(MSG_CLICK_MOTION_MONITOR, mSyteNoCamera));
                    mAllFuncList.add(new FuncPIRSetting(MSG_CLICK_PIR, mSyteNoCamera));

                    FuncTitle funcTitle3 = new FuncTitle(MSG_TITILe);
                    funcTitle3.setNameResId(R.string.ipc_settings_page_storage_txt);
                    mAllFuncList.add(funcTitle3);

                    FuncVideoCloudStore funcVideoCloudStore = new FuncVideoCloudStore(MSG_CLICK_VIDEO_CLOUD_STORE, mSyteNoCamera);
                    // Starts a cloud-storage service query for this device's uuid and product id,
                    // handing over mHandler so the function can post its own messages.
                    funcVideoCloudStore.getCloudStorageServiced(
                            mDeviceBean.getUuid(),
                            mDeviceBean.getProductId(),
                            mHandler);
                    mAllFuncList.add(funcVideoCloudStore);
                    mAllFuncList.add(new FuncSDSetting(MSG_CLICK_SD_STORAGE, mSyteNoCamera));
                }
            } else if ("TOSEECamera".equals(mDeviceBean.getUiName())) {
                if (mDeviceBean.getIsOnline()) {
                    mAllFuncList.add(new FuncDevElectric(mSyteNoCamera, MSG_CLICK_ELECTRIC));
                    mAllFuncList.add(new FuncBaseSetting(mSyteNoCamera, MSG_CLICK_BASE));
                    mAllFuncList.add(new FuncPIRSetting(MSG_CLICK_PIR, mSyteNoCamera));
                    mAllFuncList.add(new FuncBaseSoundCheck(mSyteNoCamera));
                    mAllFuncList.add(new FuncBaseMotionMonitor(MSG_CLICK_MOTION_MONITOR, mSyteNoCamera));
                    mAllFuncList.add(new FuncSDSetting(MSG_CLICK_SD_STORAGE, mSyteNoCamera));
                    mAllFuncList.add(new FuncDoorBellRingSetting(MSG_CLICK_DOOR_BELL_RING, mSyteNoCamera));
                }
            }

            // title
            FuncTitle funcTitle = new FuncTitle(MSG_TITILe);
            funcTitle.setNameResId(R.string.ipc_settings_page_other_function_txt);
            mAllFuncList.add(funcTitle);

            mAllFuncList.add(new FuncShare(MSG_CLICK_SHARE));
            mAllFuncList.add(new FuncFeedback(MSG_CLICK_FEEDBACK));
            if (mDeviceBean.getIsOnline()) {
                // The firmware row is given the literal code 1025 instead of a MSG constant.
                mAllFuncList.add(new FuncBaseFirmWareInfo(1025, mSyteNoCamera));
            }
            mAllFuncList.add(new FuncRemoveDev(MSG_CLICK_REMOVE));
            mAllFuncList.add(new FuncRestartDev(MSG_CLICK_RESTART, mSyteNoCamera));
        }
    }

    /**
     * Updates the first FuncDevFrom only and refreshes only when one is found, so nothing is sent
     * on the owned-device layout.
     */
    private void updateShareFrom(ShareInfoBean shareInfoBean) {
        for (ICameraFunc func : mAllFuncList) {
            if (func instanceof FuncDevFrom) {
                ((FuncDevFrom) func).setShareFrom(shareInfoBean.getShareName());
                mHandler.sendEmptyMessage(MSG_UPDATE_LIST);
                break;
            }
        }
    }

    /**
     * Starts with a spacer row, marks the motion title unsupported and every other title
     * supported, then adds rows of supported functions, filtered further while the device sleeps.
     */
    private void initShowData() {
        mShowData.clear();

        mShowData.add(new SpaceItem());
        for (ICameraFunc func : mAllFuncList) {
            boolean flag = func instanceof FuncTitle;
            if (flag) {
                // Example: a title with ipc_settings_page_motion_detected_txt gets
                // setSupport(false), fails isSupport below and adds no row.
                if (func.getNameResId() == R.string.ipc_settings_page_motion_detected_txt) {
                    ((FuncTitle) func).setSupport(false);
                } else {
                    ((FuncTitle) func).setSupport(true);
                }
            }

            if (func.isSupport()) {
                // while the device sleeps only a restricted set of items is shown
                if (mSyteNoCamera.isSupportSleep() && mSyteNoCamera.isSleepOpen()){
                    if (flag || func instanceof FuncRemoveDev ||
                            func instanceof FuncRestartDev ||
                            func instanceof FuncModifyDevName ||
                            func instanceof FuncDevLocation ||
                            func instanceof FuncDevInfo    ||
                            func instanceof FuncVideoCloudStore ||
                            func instanceof FuncOtherSupport ||
                            func instanceof FuncFeedback ||
                            func instanceof FuncBaseFirmWareInfo||
                            func instanceof FuncDeviceSleepSwitch ) {

                        // One function may add several rows, hence addAll.
                        mShowData.addAll(func.getDisplayableItemClassType(mContext));
                    }
                } else {
                    mShowData.addAll(func.getDisplayableItemClassType(mContext));
                }

            }
        }
    }

    @Override
    public void onOperateClickItem(String id) {
        // There is no break, so every function whose id matches receives the click.
        for (ICameraFunc func : mAllFuncList) {
            if (func.getId().equals(id)) {
                func.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false, mHandler);
            }
        }
    }

    @Override
    public void onOperateSwitchItem(String id, boolean on) {
        // Same matching as clicks; the new switch state is passed as the on flag.
        for (ICameraFunc func : mAllFuncList) {
            if (func.getId().equals(id)) {
                func.onOperate(id, ICameraFunc.OPERATE_TYPE.SWITCH, on, mHandler);
            }
        }
    }

    @Override
    public void renameTitle(final String titleName) {
        mSyteNoCamera.getTuyaDevice().renameDevice(titleName, new IResultCallback() {

            @Override
            public void onError(String code, String error) {
                resultError(MSG_RENAME_FAIL, code, error);
            }

            @Override
            public void onSuccess() {
                // The cached name is updated before success is reported, so getDeviceName already
                // returns the new name when the message arrives.
                mDeviceBean.setName(titleName);
                resultSuccess(MSG_RENAME_SUCC, null);
            }
        });
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        // Rebuilt on each call so the rows follow the current sleep state and support flags.
        initShowData();
        return mShowData;
    }

    @Override
    public int getPIRValue() {
        // The PIR value is cast to String and parsed as a decimal; any other type or text throws.
        return Integer.parseInt((String) mSyteNoCamera.getPIR());
    }

    @Override
    public void setPIRValue(PIRMode info) {
        // Only stores the choice; nothing goes to the device until publishPIR.
        mPIRMode = info;
    }

    @Override
    public void publishPIR() {
        // mPIRMode is not cleared after sending, so a later publishPIR sends the same mode again.
        if (mPIRMode != null) {
            mSyteNoCamera.setPIR(mPIRMode);
        } else {
            mHandler.sendEmptyMessage(MSG_PIR_NOCHANGE);
        }
    }

    @Override
    public void restartDevice() {
        if (mSyteNoCamera != null) {
            mSyteNoCamera.enableRestartDevice(true);
        }
    }

    @Override
    public void enableMotionTracking(boolean isEnable) {
        mSyteNoCamera.enableMotionTracking(isEnable);
    }

    @Override
    public void removeDevice() {
        // With no device handle it returns without sending either MSG_REMOVE_SUCC or
        // MSG_REMOVE_FAIL.
        if (mSyteNoCamera.getTuyaDevice() == null) return;
        mSyteNoCamera.getTuyaDevice().removeDevice(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(MSG_REMOVE_FAIL, code, error);
            }

            @Override
            public void onSuccess() {
                // The device-list update event is sent before the screen is told of success.
                EventSender.updateDeviceList();
                mHandler.sendEmptyMessage(MSG_REMOVE_SUCC);
            }
        });
    }

    @Override
    public void checkVersion() {
        mSyteNoCamera.checkFirmwareVersionUpdate();
    }

    @Override
    public void onEventMainThread(CameraNotifyModel model) {
        super.onEventMainThread(model);
        // Actions not listed here are handled only by the base class.
        if (model.getAction() == CameraNotifyModel.ACTION.FIRMWARE_UPGRADE) {
            firmwareVersionDeal(model);
        } else if (model.getAction() == CameraNotifyModel.ACTION.PIR) {
            pirDeal(model);
        } else if (model.getAction() == CameraNotifyModel.ACTION.MOTION_TRACKING) {
            motionTracking(model);
        } else if (model.getAction() == CameraNotifyModel.ACTION.SLEEP) {
            sleepDeal(model);
        }

    }

    private void sleepDeal(CameraNotifyModel model) {
        // A sleep change only triggers a re-read; the sleep filter itself runs in initShowData.
        mHandler.sendEmptyMessage(MSG_UPDATE_LIST);
    }

    private void pirDeal(CameraNotifyModel model) {
        // Status 2 sends 2089; any other status sends 2090.
        if (model.getStatus() == 2) {
            mHandler.sendEmptyMessage(2089);
        } else {
            mHandler.sendEmptyMessage(2090);
        }
    }

    private void motionTracking(CameraNotifyModel model) {
        // Status 2 sends 2091; any other status sends 2092.
        if (model.getStatus() == 2) {
            mHandler.sendEmptyMessage(2091);
        } else {
            mHandler.sendEmptyMessage(2092);
        }
    }

    private void firmwareVersionDeal(CameraNotifyModel model) {
        // Only REQUEST_STATUS is acted on; its payload is passed on under code 2081, and other
        // sub-actions are ignored.
        switch (model.getSubAction()) {
            case REQUEST_STATUS:
                L.d(TAG, "get a firmwareVersionDeal REQUEST_STATUS");
                resultSuccess(2081, model.getObj());
                break;
            default:
                break;
        }
    }


    /**
     * Nothing to resume or pause; the list is rebuilt whenever the view asks for rows.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {
    }

    @Override
    public void removeShareDevice() {
        mShareBusiness.removeShareDev(getDevId(), new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                // Uses the same MSG_REMOVE_FAIL and MSG_REMOVE_SUCC codes as removeDevice, so the
                // view handles both removal paths alike; the error code and message come from the
                // response object.
                resultError(MSG_REMOVE_FAIL, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                EventSender.updateDeviceList();
                mHandler.sendEmptyMessage(MSG_REMOVE_SUCC);
            }
        });
    }

    @Override
    public void onDestroy() {
        // The base class is torn down first; mShareBusiness is then destroyed and nulled, which
        // makes late third-party replies return early.
        super.onDestroy();
        mShareBusiness.onDestroy();
        mShareBusiness = null;
    }
}
