/*
 * Connects one camera device to the app through the device's data points (DPs). Camera setters
 * send a single DP write, and getters read the current value, range or support flag cached in
 * DpCamOperatorManager. The constructor registers a device listener and an OTA listener. Incoming
 * DP reports refresh that cache first and then settle pending operations, through the host
 * listener's onClearMsg followed by notifySuccByID. Firmware state is held in mFirmwarePrecess and
 * mUpgradeInfoBean: checkFirmwareVersionUpdate and the OTA callbacks fill them, and both are reset
 * when an upgrade ends either way. onDestroy releases the device and OTA instances, after which
 * every call guarded by mTuyaDevice returns without doing anything.
 */
package com.tuya.smart.camera.camerasdk.operate.dp;

import android.util.Log;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.camera.camerasdk.bean.CameraUpgradeInfoBean;
import com.tuya.smart.camera.camerasdk.bean.OperatorMsgBean;
import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.camera.camerasdk.mode.ChimeMode;
import com.tuya.smart.camera.camerasdk.mode.DoorBellRingMode;
import com.tuya.smart.camera.camerasdk.mode.DoorBellRingSoundsMode;
import com.tuya.smart.camera.camerasdk.mode.FPSMode;
import com.tuya.smart.camera.camerasdk.mode.MotionMonitorSensitivityMode;
import com.tuya.smart.camera.camerasdk.mode.NightStatusMode;
import com.tuya.smart.camera.camerasdk.mode.PIRMode;
import com.tuya.smart.camera.camerasdk.mode.PTZDirection;
import com.tuya.smart.camera.camerasdk.mode.RecordMode;
import com.tuya.smart.camera.camerasdk.mode.SoundSensitivityMode;
import com.tuya.smart.camera.camerasdk.util.BaseTuyaCamera;
import com.tuya.smart.camera.camerasdk.util.CRC32;
import com.tuya.smart.camera.camerasdk.util.CameraEventSender;
import com.tuya.smart.camera.camerasdk.util.CameraUtils;
import com.tuya.smart.camera.camerasdk.util.IntToButeArray;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IGetOtaInfoCallback;
import com.tuya.smart.sdk.api.IOtaListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaOta;
import com.tuya.smart.sdk.api.WifiSignalListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * One instance is bound to the device id given at construction, and all of its state belongs to
 * that instance. Nearly every feature maps to a fixed DP id string, and a setter and its getter
 * use the same id.
 */
public class DpCamera implements ICameraMqtt {

    /**
     * Last percentage reported by iOtaListener.onProgress. It is reset to 0 when an upgrade
     * succeeds or fails, and getFirewareUpgradePercent returns it as is.
     */
    private int mFirmwarePrecess = 0;

    private static final String TAG = "DpCamera";

    public static final String QUERY_REQ_TYPE = "reqType";
    public static final String REQ_TYPE_WIFI_SIGNAL = "sigQry";
    public static final String QUERY_REQ_DATA = "data";

    private DeviceBean mDeviceBean;
    /**
     * Null when the constructor got a null DeviceBean, and again after onDestroy. dpOperate,
     * requestDpValue, requestWifiSignal and requestFirmwareUpgrade check it and return early when
     * it is null.
     */
    private ITuyaDevice mTuyaDevice;
    private DpCamOperatorManager mDpCamOperatorManager;

    /**
     * Created and released together with mTuyaDevice, so the mTuyaDevice null check in
     * requestFirmwareUpgrade also covers this field.
     */
    private ITuyaOta tuyaOta;
    /**
     * Upgrade info from the last successful checkFirmwareVersionUpdate. It stays null until then
     * and is cleared again whenever the OTA listener reports success or failure.
     */
    private CameraUpgradeInfoBean mUpgradeInfoBean;

    /**
     * The operator manager is always created, even for a null bean, but the device and OTA
     * instances are only created for a non-null bean. Registering mTuyaDeviceListener and
     * iOtaListener here works because field initializers run before the constructor body.
     * mOnOperatorMsgListener is only assigned at the end, so a callback delivered before that
     * assignment sees null and skips the onClearMsg check.
     */
    public DpCamera(final DeviceBean deviceBean, BaseTuyaCamera.OnOperatorMsgListener onOperatorMsgListener) {
        mDeviceBean = deviceBean;
        mDpCamOperatorManager = new DpCamOperatorManager(mDeviceBean);
        if (deviceBean != null) {
            mTuyaDevice = generateTuyaDevice(deviceBean.getDevId());
            mTuyaDevice.registerDevListener(mTuyaDeviceListener);
            tuyaOta = TuyaHomeSdk.newOTAInstance(deviceBean.getDevId());
            tuyaOta.setOtaListener(iOtaListener);
        }
        mOnOperatorMsgListener = onOperatorMsgListener;
    }

    private ITuyaDevice generateTuyaDevice(String devId) {
        return TuyaHomeSdk.newDeviceInstance(devId);
    }

    /**
     * Shared write path for every setter. The manager encodes the id and value into a DPS string,
     * and that string is stamped on the caller's bean as id and command code so the pending
     * message can be matched later. The success callback is left empty because success is reported
     * only when the device echoes the id back through onDpUpdate. On error the pending message is
     * cleared first and then the failure is sent to the manager's listeners for that id.
     */
    private void dpOperate(final String dpClassId, Object dpValue, final OperatorMsgBean bean) {
        final String curMsgStr = mDpCamOperatorManager.generateDps(dpClassId, dpValue);
        if (bean != null) {
            bean.setId(dpClassId);
            bean.setCommandCode(curMsgStr);
        }

        Log.d(TAG, "dpOperate " + curMsgStr);
        // The bean has already been stamped by this point, so without a device the method returns
        // having published nothing and having reported no failure.
        if (mTuyaDevice == null)
            return;
        mTuyaDevice.publishDps(curMsgStr, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (mOnOperatorMsgListener != null) {
                    if (bean != null) {
                        mOnOperatorMsgListener.onClearMsg(bean.getId());
                    }
                }
                Log.e(TAG, "dpOperate error " + code + " msg " + error);
                mDpCamOperatorManager.notifyFailByID(dpClassId, code, error);
            }

            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     * Asks the device to report one DP. Both callbacks are ignored, because the value arrives
     * through mTuyaDeviceListener.onDpUpdate, which updates the cache and settles any pending
     * message with that id.
     */
    public void requestDpValue(String dpId) {
        if (mTuyaDevice == null) {
            return;
        }
        mTuyaDevice.getDp(dpId, new IResultCallback() {
            @Override
            public void onError(String s, String s1) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     * Optional host listener. Its onClearMsg returns whether a pending message with the given id
     * existed and was removed.
     */
    private BaseTuyaCamera.OnOperatorMsgListener mOnOperatorMsgListener;

    /**
     * Device listener registered in the constructor. It carries DP reports, device removal and
     * device info changes.
     */
    protected IDevListener mTuyaDeviceListener = new IDevListener() {
        @Override
        public void onDpUpdate(String devId, String dps) {
            Log.d(TAG, "onDpUpdate devId:" + devId + "  dps " + dps);
            // If the JSON cannot be parsed, the error is logged and the map stays null, so that
            // report changes nothing.
            Map<String, Object> dpsValueMap = null;
            try {
                dpsValueMap = CameraUtils.toMap(dps);
            } catch (JSONException e) {
                L.e(TAG, e.toString());
            }
            if (dpsValueMap != null) {
                // The cache is updated before any success is sent, so a listener reacting to
                // notifySuccByID reads the new value.
                mDpCamOperatorManager.updateDps(dpsValueMap);
                for (Map.Entry<String, Object> item : dpsValueMap.entrySet()) {
                    // Success is sent for an id when the host listener had a pending message for
                    // it. Ids 145, 149 and 154 always send success, even with no pending message.
                    // For example, a report {"145":80} with no pending message skips the first
                    // branch and still calls notifySuccByID("145"). Any other unmatched id only
                    // updates the cache. When the host listener is null, onClearMsg is never
                    // called.
                    if (mOnOperatorMsgListener != null && mOnOperatorMsgListener.onClearMsg(item.getKey())) {
                        //notify operator success.
                        mDpCamOperatorManager.notifySuccByID(item.getKey());
                    } else if ("145".equals(item.getKey())) {
                        mDpCamOperatorManager.notifySuccByID(item.getKey());
                    } else if ("149".equals(item.getKey())) {
                        mDpCamOperatorManager.notifySuccByID(item.getKey());
                    } else if ("154".equals(item.getKey())) {
                        mDpCamOperatorManager.notifySuccByID(item.getKey());
                    }
                }
            }
        }

        @Override
        public void onRemoved(String devId) {
            // Uses the id from mDeviceBean rather than the devId argument, so the event always
            // names the device this instance was built for.
            CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.DEVICE_REMOVE, CameraNotifyModel.SUB_ACTION.NONE);
        }

        @Override
        public void onStatusChanged(String devId, boolean online) {

        }

        @Override
        public void onNetworkStatusChanged(String devId, boolean status) {

        }

        @Override
        public void onDevInfoUpdate(String devId) {
            CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.DEVICE_UPDATE, CameraNotifyModel.SUB_ACTION.NONE);
        }
    };

    /**
     * Does nothing here; mDeviceBean keeps the bean passed to the constructor.
     */
    @Override
    public void updateDevice(DeviceBean deviceBean) {

    }

    /**
     * Does nothing here. Progress comes in through iOtaListener.onProgress and is read with
     * getFirewareUpgradePercent.
     */
    @Override
    public void requestFirmwareUpgradePercent() {
    }

    @Override
    public int getFirewareUpgradePercent() {
        return mFirmwarePrecess;
    }

    @Override
    public void checkFirmwareVersionUpdate() {
        // Uses only the first entry of the returned list. The cached info bean is rebuilt when
        // none exists yet or when that entry's upgrade status is 1. Otherwise the existing bean
        // and its built fields are kept, and only its inner info bean is replaced. For example,
        // with a bean already cached and a reply with status 2, the old version and desc stay in
        // place while setInfoBean stores the new reply. A REQUEST_STATUS event carrying the raw
        // entry is then posted. A failure is only logged, and no event is sent.
        if (tuyaOta == null) {
            return;
        }
        tuyaOta.getOtaInfo(new IGetOtaInfoCallback() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> list) {
                UpgradeInfoBean upgradeInfoBean = list.get(0);
                if (upgradeInfoBean != null) {
                    if (mUpgradeInfoBean == null || upgradeInfoBean.getUpgradeStatus() == 1) {
                        mUpgradeInfoBean = new CameraUpgradeInfoBean.Builder().lastUpgradeTime(upgradeInfoBean.getLastUpgradeTime()).currentVersion(upgradeInfoBean.getCurrentVersion())
                                .version(upgradeInfoBean.getVersion()).desc(upgradeInfoBean.getDesc()).firmwareDeployTime(upgradeInfoBean.getFirmwareDeployTime()).build();
                    }
                    mUpgradeInfoBean.setInfoBean(upgradeInfoBean);
                    CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.FIRMWARE_UPGRADE, CameraNotifyModel.SUB_ACTION.REQUEST_STATUS, upgradeInfoBean);
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                L.d(TAG, " s " + s + " s1 " + s1);
            }
        });
    }

    @Override
    public CameraUpgradeInfoBean getUpGradeInfo() {
        return mUpgradeInfoBean;
    }

    /**
     * Success and failure both reset progress to 0 and drop the cached info, so the next
     * checkFirmwareVersionUpdate rebuilds it. A failure is reported under SUB_ACTION.START, while
     * success is reported under OVER.
     */
    private IOtaListener iOtaListener = new IOtaListener() {
        @Override
        public void onFailure(int type, String code, String error) {
            mFirmwarePrecess = 0;
            mUpgradeInfoBean = null;
            CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.FIRMWARE_UPGRADE, CameraNotifyModel.SUB_ACTION.START, code, error);
        }

        @Override
        public void onProgress(int type, int precess) {
            mFirmwarePrecess = precess;
            L.d(TAG, " getOTA onProgress " + mFirmwarePrecess);
            // Every progress callback posts its own PROGRESS event carrying the new percentage.
            CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.FIRMWARE_UPGRADE, CameraNotifyModel.SUB_ACTION.PROGRESS, mFirmwarePrecess);
        }

        @Override
        public void onSuccess(int type) {
            mFirmwarePrecess = 0;
            mUpgradeInfoBean = null;
            CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.FIRMWARE_UPGRADE, CameraNotifyModel.SUB_ACTION.OVER, null);
        }
    };

    /**
     * Returns early when mTuyaDevice is null. Otherwise it sets the cached info's status to 2 and
     * posts START right after calling startOta, without waiting for any OTA callback.
     */
    @Override
    public void requestFirmwareUpgrade() {
        if (mTuyaDevice == null) {
            return;
        }
        tuyaOta.startOta();
        if (mUpgradeInfoBean != null)
            mUpgradeInfoBean.getInfoBean().setUpgradeStatus(2);
        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.FIRMWARE_UPGRADE, CameraNotifyModel.SUB_ACTION.START);
    }

    /**
     * The command code is left empty and the id set to "117", so the host can match the pending
     * message when DP 117 comes back through onDpUpdate. Unlike the SD card and wake queries, no
     * timeout limit is set here.
     */
    @Override
    public void requestFormatStatus(OperatorMsgBean bean) {
        bean.setCommandCode("");
        bean.setId("117");
        Log.d(TAG, "requestFormatStatus " + bean);
        requestDpValue("117");
    }

    /**
     * Reads the Wi-Fi signal with a dedicated SDK call instead of a DP query. The value is stored
     * in the cache under TransferWifiSignal.ID before success is sent, so getWifiSignalValue
     * returns it. When there is no device, the method returns before the bean is touched.
     */
    @Override
    public void requestWifiSignal(final OperatorMsgBean bean) {
        if (mTuyaDevice == null) {
            return;
        }
        bean.setCommandCode("");
        bean.setId(TransferWifiSignal.ID);
        mTuyaDevice.requestWifiSignal(new WifiSignalListener() {
            @Override
            public void onSignalValueFind(String value) {
                mDpCamOperatorManager.updateValueCache(TransferWifiSignal.ID, value);
                mDpCamOperatorManager.notifySuccByID(TransferWifiSignal.ID);
            }

            @Override
            public void onError(String s, String s1) {
                mDpCamOperatorManager.notifyFailByID(TransferWifiSignal.ID, s, s1);
            }
        });

    }

    /**
     * Builds the wake payload from the CRC32 checksum of the device's local key bytes.
     * IntToButeArray turns that checksum into a byte array, which is published on a topic built
     * from the device id. No DP is written and no pending message is created.
     */
    @Override
    public void enableWirelessWake() {
        int templateAtt = CRC32.getChecksum(mDeviceBean.getLocalKey().getBytes());
        String topic = "m/w/" + mDeviceBean.getDevId(); //wakeUp the device which in low power.

        byte[] bytes = IntToButeArray.intToByteArray(templateAtt);

        TuyaHomeSdk.getCameraInstance().publishWirelessWake(topic, bytes);
    }

    /**
     * Returns null when id 142 is not supported. Otherwise it returns whatever the cache holds for
     * 142. getHumiditySignalValue follows the same pattern with 143.
     */
    @Override
    public Object getTemperatureSignalValue() {
        if (mDpCamOperatorManager.querySupportByID("142")) {
            return mDpCamOperatorManager.queryCurValueByID("142");
        }
        return null;
    }

    @Override
    public Object getHumiditySignalValue() {
        if (mDpCamOperatorManager.querySupportByID("143")) {
            return mDpCamOperatorManager.queryCurValueByID("143");
        }
        return null;
    }

    @Override
    public String getMotionMonitorTimePieceValue() {
        // Cast to String. Id 114 is the one setMotionMonitorTimePiece writes with a String value.
        return (String) mDpCamOperatorManager.queryCurValueByID("114");
    }

    @Override
    public void enableSleep(boolean sleep, OperatorMsgBean bean) {
        // All setters from here on pass their argument straight to dpOperate under a fixed id. The
        // manager's generateDps decides how booleans, ints, strings and mode objects are encoded.
        dpOperate("105", sleep, bean);
    }

    @Override
    public void enableWDR(boolean open, OperatorMsgBean bean) {
        dpOperate("107", open, bean);
    }

    @Override
    public void enableMirror(boolean mirror, OperatorMsgBean bean) {
        dpOperate("103", mirror, bean);
    }

    @Override
    public void startPtz(PTZDirection ptzDirection) {
        // Passes a null bean, so no pending message is recorded. Any publish error only reaches
        // notifyFailByID for 119.
        dpOperate("119", ptzDirection, null);
    }

    @Override
    public void stopPtz() {
        // Stopping writes true to id 116, not to the 119 id used by startPtz, and likewise records
        // no pending message.
        dpOperate("116", true, null);
    }

    @Override
    public void enableSoundCheck(boolean enable, OperatorMsgBean bean) {
        dpOperate("139", enable, bean);
    }

    @Override
    public void enableBulbSwitch(boolean enable, OperatorMsgBean bean) {
        dpOperate("138", enable, bean);
    }

    @Override
    public void startCalibrate(OperatorMsgBean bean) {
        // A one-shot trigger that always writes true. formatSdcard (111) and umountSdcard (112)
        // follow the same pattern.
        dpOperate("132", true, bean);
    }

    @Override
    public void setMotionMonitorAllTime(boolean allDayEnable, OperatorMsgBean bean) {
        dpOperate("135", allDayEnable, bean);
    }

    @Override
    public void setFPS(FPSMode fps, OperatorMsgBean bean) {
        dpOperate("131", fps, bean);
    }

    @Override
    public void enableElectricLock(boolean enable, OperatorMsgBean bean) {
        dpOperate("153", enable, bean);
    }

    @Override
    public void enableCrySoundCheck(boolean enable, OperatorMsgBean bean) {
        dpOperate("167", enable, bean);
    }

    @Override
    public void enableRestartDevice(boolean enable, OperatorMsgBean bean) {
        dpOperate("162", enable, bean);
    }

    @Override
    public void setSoundSensitivity(SoundSensitivityMode softLevel, OperatorMsgBean bean) {
        dpOperate("140", softLevel, bean);
    }

    @Override
    public void setIRNightMode(NightStatusMode nightStatusMode, OperatorMsgBean bean) {
        dpOperate("108", nightStatusMode, bean);
    }

    @Override
    public void setMotionMonitorSensitivityMode(MotionMonitorSensitivityMode mode, OperatorMsgBean bean) {
        dpOperate("106", mode, bean);
    }

    @Override
    public void setMotionMonitorSeparation(String value, OperatorMsgBean bean) {
        dpOperate("133", value, bean);
    }

    @Override
    public void setMotionMonitorTimePiece(String value, OperatorMsgBean bean) {
        dpOperate("114", value, bean);
    }

    @Override
    public void enableMovementCheck(boolean value, OperatorMsgBean bean) {
        dpOperate("134", value, bean);
    }

    @Override
    public void enableMovementCheckRecord(boolean value, OperatorMsgBean bean) {
        dpOperate("113", value, bean);
    }

    @Override
    public void formatSdcard(OperatorMsgBean bean) {
        dpOperate("111", true, bean);
    }

    @Override
    public void umountSdcard(OperatorMsgBean bean) {
        dpOperate("112", true, bean);

    }

    @Override
    public void enableWaterMark(boolean value, OperatorMsgBean bean) {
        dpOperate("104", value, bean);
    }

    @Override
    public void enableIndicatorLight(boolean value, OperatorMsgBean bean) {
        dpOperate("101", value, bean);
    }
    @Override
    public void enableSDCardRecordSwitch(boolean enable, OperatorMsgBean bean) {
        dpOperate("150", enable, bean);
    }

    @Override
    public void setElectricLowPowerTipValue(int value, OperatorMsgBean bean) {
        // The bounds for this int come from getMinElectricTip and getMaxElectricTip, which read
        // the range of the same id 147.
        dpOperate("147", value, bean);
    }

    @Override
    public void setRecodeMode(RecordMode recodeModelMode, OperatorMsgBean bean) {
        dpOperate("151", recodeModelMode, bean);
    }

    @Override
    public void setPIR(PIRMode mode, OperatorMsgBean bean) {
        dpOperate("152", mode, bean);
    }

    @Override
    public void setDoorBellRingExistStatus(DoorBellRingMode mode, OperatorMsgBean bean) {
        dpOperate("155", mode, bean);
    }

    @Override
    public Object getMinElectricTip() {
        return mDpCamOperatorManager.queryMinValueByID("147");
    }

    @Override
    public Object getMaxElectricTip() {
        return mDpCamOperatorManager.queryMaxValueByID("147");
    }

    @Override
    public boolean isElectricLock() {
        // The boolean getters cast the cached value to Boolean and unbox it. isSleepOpen is the
        // only one of them that turns a missing value into false.
        return (Boolean) mDpCamOperatorManager.queryCurValueByID("153");
    }

    @Override
    public boolean isMirrorEnable() {
        return (Boolean) mDpCamOperatorManager.queryCurValueByID("103");
    }

    @Override
    public boolean isMotionMonitorOpen() {
        return (Boolean) mDpCamOperatorManager.queryCurValueByID("134");
    }

    @Override
    public boolean isMotionTrackingOpen() {
        return (Boolean) mDpCamOperatorManager.queryCurValueByID("161");
    }

    @Override
    public boolean isSDCardRecordSwitch() {
        return (Boolean) mDpCamOperatorManager.queryCurValueByID("150");
    }

    /**
     * Returns false when id 105 has no cached value yet, and otherwise returns the cached Boolean.
     */
    @Override
    public boolean isSleepOpen() {
        Object value = mDpCamOperatorManager.queryCurValueByID("105");
        if (value == null) {
            return false;
        }
        return (Boolean) value;
    }


    @Override
    public boolean isIndicatorLightOpen() {
        return (Boolean) mDpCamOperatorManager.queryCurValueByID("101");
    }

    @Override
    public boolean isWaterMarkOpen() {
        return (Boolean) mDpCamOperatorManager.queryCurValueByID("104");
    }

    @Override
    public boolean isWDROpen() {
        return (Boolean) mDpCamOperatorManager.queryCurValueByID("107");
    }

    @Override
    public boolean isSoundCheckOpen() {
        return (Boolean) mDpCamOperatorManager.queryCurValueByID("139");
    }

    @Override
    public boolean isMotionMonitorRecordOpen() {
        return (Boolean) mDpCamOperatorManager.queryCurValueByID("113");
    }

    @Override
    public boolean isBulbOpen() {
        return (Boolean) mDpCamOperatorManager.queryCurValueByID("138");
    }

    @Override
    public boolean isMotionMonitorAllTimeOpen() {
        return (Boolean) mDpCamOperatorManager.queryCurValueByID("135");
    }

    @Override
    public Object getNightModeValue() {
        return mDpCamOperatorManager.queryCurValueByID("108");
    }

    @Override
    public Object getFPSValue() {
        return mDpCamOperatorManager.queryCurValueByID("131");
    }

    @Override
    public Object getSDCardStatusValue() {
        return mDpCamOperatorManager.queryCurValueByID("110");
    }

    @Override
    public Object getDoorBellPicture() {
        return mDpCamOperatorManager.queryCurValueByID("154");
    }

    @Override
    public void requestSDCardStorage(OperatorMsgBean bean) {
        // Sets a timeout limit of 0, while requestSDCardStatus and requestWirelessWakeValue use 10
        // * 1000. The reply arrives through onDpUpdate for id 109.
        bean.setCommandCode("");
        bean.setId("109");
        bean.setTimeoutLimit(0);
        Log.d(TAG, "DpSDStorage " + bean);
        requestDpValue("109");
    }

    @Override
    public Object getSDCardStorageValue() {
        return mDpCamOperatorManager.queryCurValueByID("109");
    }

    @Override
    public Object getMotionMonitorSeparationValue() {
        return mDpCamOperatorManager.queryCurValueByID("133");
    }

    @Override
    public void requestSDCardStatus(OperatorMsgBean operatorMsgBean) {
        operatorMsgBean.setCommandCode("");
        operatorMsgBean.setId("110");
        // The bean's timeout limit is set before the query, and notifyTimeout is the counterpart
        // that reports that expiry as a failure.
        operatorMsgBean.setTimeoutLimit(10 * 1000);
        Log.d(TAG, "DpSDStatus " + operatorMsgBean);
        requestDpValue("110");
    }

    /**
     * Queries id 149, which onDpUpdate always reports as a success, so the reply is sent even if
     * the pending message was already cleared.
     */
    @Override
    public void requestWirelessWakeValue(OperatorMsgBean operatorMsgBean) {
        operatorMsgBean.setCommandCode("");
        operatorMsgBean.setId("149");
        operatorMsgBean.setTimeoutLimit(10 * 1000);
        requestDpValue("149");
    }

    @Override
    public Object getMotionMonitorSensitivityValue() {
        return mDpCamOperatorManager.queryCurValueByID("106");
    }


    @Override
    public Object getRecordModelValue() {
        return mDpCamOperatorManager.queryCurValueByID("151");
    }


    @Override
    public Object getPIR() {
        return mDpCamOperatorManager.queryCurValueByID("152");
    }

    @Override
    public Object getDoorBellRingStatus() {
        return mDpCamOperatorManager.queryCurValueByID("155");
    }

    @Override
    public Object getSoundSensitivityValue() {
        return mDpCamOperatorManager.queryCurValueByID("140");
    }


    @Override
    public Object getWifiSignalValue() {
        // Filled only by requestWifiSignal, because that value never arrives as a DP report.
        return mDpCamOperatorManager.queryCurValueByID(TransferWifiSignal.ID);
    }


    @Override
    public Object getElectricValue() {
        return mDpCamOperatorManager.queryCurValueByID("145");
    }

    @Override
    public Object getElectricModeValue() {
        return mDpCamOperatorManager.queryCurValueByID("146");
    }

    @Override
    public Object getElectricLowPowerTipValue() {
        return mDpCamOperatorManager.queryCurValueByID("147");
    }

    /**
     * Returns the raw cached value for 149 as an Object instead of a boolean.
     */
    @Override
    public Object isWirelessAwake() {
        return mDpCamOperatorManager.queryCurValueByID("149");
    }


    @Override
    public boolean isSupportStorageUmount() {
        return mDpCamOperatorManager.querySupportByID("112");
    }

    @Override
    public boolean isSupportTemperatrue() {
        return mDpCamOperatorManager.querySupportByID("142");
    }

    @Override
    public boolean isSupportHumidity() {
        return mDpCamOperatorManager.querySupportByID("143");
    }


    @Override
    public boolean isSupportPTZ() {
        return mDpCamOperatorManager.querySupportByID("119");
    }


    @Override
    public boolean isSupportSleep() {
        return mDpCamOperatorManager.querySupportByID("105");
    }


    @Override
    public boolean isSupportWifi() {
        return mDpCamOperatorManager.querySupportByID("137");
    }

    @Override
    public boolean isSupportSoundCheck() {
        return mDpCamOperatorManager.querySupportByID("139");
    }

    @Override
    public boolean isSupportSoundSensitivity() {
        return mDpCamOperatorManager.querySupportByID("140");
    }

    @Override
    public boolean isSupportIndicatorLight() {
        return mDpCamOperatorManager.querySupportByID("101");
    }

    @Override
    public boolean isSupportMirror() {
        return mDpCamOperatorManager.querySupportByID("103");
    }

    @Override
    public boolean isSupportWaterMark() {
        return mDpCamOperatorManager.querySupportByID("104");
    }

    @Override
    public boolean isSupportWDR() {
        return mDpCamOperatorManager.querySupportByID("107");
    }

    @Override
    public boolean isSupportNightMode() {
        return mDpCamOperatorManager.querySupportByID("108");
    }

    @Override
    public boolean isSupportFPSSet() {
        return mDpCamOperatorManager.querySupportByID("131");
    }

    @Override
    public boolean isSupportStorage() {
        // isSupportStorage and isSupportStorageQuery both check id 109 and therefore always agree.
        return mDpCamOperatorManager.querySupportByID("109");
    }

    @Override
    public boolean isSupportBulb() {
        return mDpCamOperatorManager.querySupportByID("138");
    }

    @Override
    public boolean isSupportCalibration() {
        return mDpCamOperatorManager.querySupportByID("132");
    }

    @Override
    public boolean isSupportStorageQuery() {
        return mDpCamOperatorManager.querySupportByID("109");
    }

    @Override
    public boolean isSupportStorageFormat() {
        return mDpCamOperatorManager.querySupportByID("111");
    }

    @Override
    public boolean isSupportMotionMonitor() {
        return mDpCamOperatorManager.querySupportByID("134");
    }

    @Override
    public boolean isSupportMotionMonitorRecord() {
        return mDpCamOperatorManager.querySupportByID("113");
    }

    @Override
    public boolean isSupportMotionMonitorSeparation() {
        return mDpCamOperatorManager.querySupportByID("133");
    }

    @Override
    public boolean isSupportMotionMonitorSensitivity() {
        return mDpCamOperatorManager.querySupportByID("106");
    }

    @Override
    public boolean isSupportChime() {
        return mDpCamOperatorManager.querySupportByID("165");
    }

    @Override
    public boolean isSupportChimeTime() {
        return mDpCamOperatorManager.querySupportByID("166");
    }

    @Override
    public boolean isSupportCloudStorage() {
        // cloud storage support is a bit in the device attribute
        return (mDeviceBean.getAttribute() & 0x2000) != 0;
    }

    @Override
    public boolean isSupportMotionMonitorAllTimeOpen() {
        return mDpCamOperatorManager.querySupportByID("135");
    }

    @Override
    public boolean isSupportMotionMonitorTimePiece() {
        return mDpCamOperatorManager.querySupportByID("114");
    }

    @Override
    public boolean isSupportSDcardStatus() {
        return mDpCamOperatorManager.querySupportByID("110");
    }

    @Override
    public boolean isSupportElectric() {
        return mDpCamOperatorManager.querySupportByID("145");
    }


    @Override
    public boolean isSupportElectricMode() {
        return mDpCamOperatorManager.querySupportByID("146");
    }

    @Override
    public boolean isSupportElectricLowPowerTip() {
        return mDpCamOperatorManager.querySupportByID("147");
    }

    @Override
    public boolean isSupportWirelessAwake() {
        return mDpCamOperatorManager.querySupportByID("149");
    }

    @Override
    public boolean isSupportSdCardRecordSwitch() {
        return mDpCamOperatorManager.querySupportByID("150");
    }

    @Override
    public boolean isSupportRecordModel() {
        return mDpCamOperatorManager.querySupportByID("151");
    }

    @Override
    public boolean isSupportDuplex() {
        return mDpCamOperatorManager.querySupportByID("136");
    }

    @Override
    public boolean isSupportElectricLock() {
        return mDpCamOperatorManager.querySupportByID("153");
    }

    @Override
    public boolean isSupportPIR() {
        return mDpCamOperatorManager.querySupportByID("152");
    }

    @Override
    public boolean isSupportDoorBellPicture() {
        return mDpCamOperatorManager.querySupportByID("154");
    }

    @Override
    public boolean isSupportDoorBellRingStatus() {
        return mDpCamOperatorManager.querySupportByID("155");
    }

    @Override
    public boolean isSupportDoorBellRingSoundsSelect() {
        return mDpCamOperatorManager.querySupportByID("156");
    }

    @Override
    public boolean isSupportMotionTracking() {
        return mDpCamOperatorManager.querySupportByID("161");
    }

    @Override
    public void setDoorBellRingSound(DoorBellRingSoundsMode doorBellRingSoundsMode, OperatorMsgBean operatorMsgBean) {
        dpOperate("156", doorBellRingSoundsMode, operatorMsgBean);
    }

    @Override
    public Object getDoorBellRingSounds() {
        return mDpCamOperatorManager.queryCurValueByID("156");
    }

    @Override
    public void setDoorBellRingVolume(int value, OperatorMsgBean operatorMsgBean) {
        dpOperate("157", value, operatorMsgBean);
    }

    @Override
    public void setChimeValue(ChimeMode chimeMode, OperatorMsgBean operatorMsgBean) {
        dpOperate("165", chimeMode, operatorMsgBean);
    }

    @Override
    public void enableMotionTrackingSwitch(boolean enable, OperatorMsgBean bean) {
        dpOperate("161", enable, bean);
    }

    @Override
    public void setChimeTimeValue(int time, OperatorMsgBean operatorMsgBean) {
        dpOperate("166", time, operatorMsgBean);
    }

    @Override
    public Object getDoorBellRingVolume() {
        return mDpCamOperatorManager.queryCurValueByID("157");
    }

    @Override
    public Object getChimeValue() {
        return mDpCamOperatorManager.queryCurValueByID("165");
    }

    @Override
    public Object getChimeTimeValue() {
        return mDpCamOperatorManager.queryCurValueByID("166");
    }

    @Override
    public Object getChimeMaxRunTime() {
        // Reads the maximum from the range of id 166, the id that setChimeTimeValue writes.
        return mDpCamOperatorManager.queryMaxValueByID("166");
    }

    @Override
    public Object getChimeMinRunTIme() {
        return mDpCamOperatorManager.queryMinValueByID("166");
    }

    @Override
    public boolean isSupportDoorBellRingVolume() {
        return mDpCamOperatorManager.querySupportByID("157");
    }

    @Override
    public boolean isSupportRestartDevice() {
        return mDpCamOperatorManager.querySupportByID("162");
    }

    @Override
    public ArrayList<Object> getMotionMonitorSeparationRangeList() {
        // The allowed values for id 133, as a range list from the manager.
        // setMotionMonitorSeparation writes one of them as a String.
        return mDpCamOperatorManager.getRangeListByID("133");
    }

    @Override
    public boolean isSupportTocoDeviceVolume() {
        return mDpCamOperatorManager.querySupportByID("160");
    }

    @Override
    public boolean isSupportSDAlarTimer() {
        return mDpCamOperatorManager.querySupportByID("168");
    }

    @Override
    public Object getSDAlarmTimer() {
        return mDpCamOperatorManager.queryCurValueByID("168");
    }

    @Override
    public boolean isSupportCRYSoundSwitch() {
        return mDpCamOperatorManager.querySupportByID("167");
    }

    @Override
    public boolean isCrySoundOpen() {
        return (Boolean) mDpCamOperatorManager.queryCurValueByID("167");
    }

    /**
     * Reports a timed-out request through the same failure path as a publish error, using code
     * "11012". The return value is whatever the manager's notifyFailByID returns.
     */
    @Override
    public boolean notifyTimeout(String id) {
        return mDpCamOperatorManager.notifyFailByID(id, "11012", "request timeout.");
    }

    @Override
    public ITuyaDevice getTuyaDevice() {
        return mTuyaDevice;
    }

    /**
     * The device instance is released before the OTA instance, and both are set to null. After
     * this call, dp writes, DP queries, the Wi-Fi query and upgrade requests all return early on
     * the null mTuyaDevice.
     */
    @Override
    public void onDestroy() {
        if (mTuyaDevice != null) {
            mTuyaDevice.onDestroy();
            mTuyaDevice = null;
        }
        mUpgradeInfoBean = null;
        if (tuyaOta != null) {
            tuyaOta.onDestroy();
            tuyaOta = null;
        }
    }
}
