// Stand-in for the camera SDK's camera: the P2P session and video stream of a device are not here, so this plain camera
// answers the app's calls from the stand-in cloud's device (online state, data points) on the SDK event bus: it connects
// while the device is online, previews while it is awake, writes snapshots and recordings as small files, and sends data
// point commands through DpCamera. It plays back the SD recordings that standin.CameraRecords keeps and the cloud clips of standin.CameraApis.Storage.
package com.tuya.smart.camera.camerasdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.camerasdk.bean.OperatorMsgBean;
import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel.ACTION;
import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel.SUB_ACTION;
import com.tuya.smart.camera.camerasdk.mode.PTZDirection;
import com.tuya.smart.camera.camerasdk.operate.dp.DpCamera;
import com.tuya.smart.camera.camerasdk.tutk.OnDelegateCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationCallBack;
import com.tuya.smart.camera.camerasdk.bean.CameraUpgradeInfoBean;
import com.tuya.smart.camera.camerasdk.mode.ChimeMode;
import com.tuya.smart.camera.camerasdk.mode.DoorBellRingMode;
import com.tuya.smart.camera.camerasdk.mode.DoorBellRingSoundsMode;
import com.tuya.smart.camera.camerasdk.mode.FPSMode;
import com.tuya.smart.camera.camerasdk.mode.MotionMonitorSensitivityMode;
import com.tuya.smart.camera.camerasdk.mode.NightStatusMode;
import com.tuya.smart.camera.camerasdk.mode.PIRMode;
import com.tuya.smart.camera.camerasdk.mode.RecordMode;
import com.tuya.smart.camera.camerasdk.mode.SoundSensitivityMode;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BaseTuyaCamera implements ITuyaSmartCamera {

    /** The camera's pending data point commands: onClearMsg(id) drops one and says whether it was pending. */
    public interface OnOperatorMsgListener {
        boolean onClearMsg(String id);
    }

    private static final String NOT_CONNECTED = "-3";

    private final String mDevId;
    private final DpCamera mDpCamera;
    private final Map<String, OperatorMsgBean> mPending = new HashMap<>();
    private final Map<PLAYMODE, Integer> mMute = new HashMap<>();
    private int mClarity = HD;
    private String mP2pId;
    private boolean mConnected;
    private boolean mTalking;
    private File mRecording;
    private String mDayKey = "";
    private String mMonthKey = "";

    public BaseTuyaCamera(DeviceBean deviceBean) {
        mDevId = deviceBean.getDevId();
        mDpCamera = new DpCamera(deviceBean, new OnOperatorMsgListener() {
            @Override
            public boolean onClearMsg(String id) {
                synchronized (mPending) {
                    return mPending.remove(id) != null;
                }
            }
        });
    }

    public boolean isOf(String devId) {
        return mDevId.equals(devId);
    }

    private OperatorMsgBean pending() {
        return new OperatorMsgBean();
    }

    /** Remembers the command that DpCamera stamped, so that the device's echo of that DP settles it. */
    private void track(OperatorMsgBean bean) {
        synchronized (mPending) {
            mPending.put(bean.getId(), bean);
        }
    }

    private void success(ACTION action, SUB_ACTION subAction, Object obj) {
        CameraEventSender.sendSuccessEvent(mDevId, action, subAction, obj);
    }

    private void fail(ACTION action, SUB_ACTION subAction, String code, String msg) {
        CameraEventSender.sendFailEvent(mDevId, action, subAction, code, msg);
    }

    private DeviceBean device() {
        return TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
    }

    // ---- data points ----

    @Override
    public boolean isSupportSleep() {
        return mDpCamera.isSupportSleep();
    }

    @Override
    public boolean isSleepOpen() {
        return mDpCamera.isSleepOpen();
    }

    @Override
    public void enableSleep(boolean sleep) {
        OperatorMsgBean bean = pending();
        mDpCamera.enableSleep(sleep, bean);
        track(bean);
    }

    @Override
    public boolean isSupportPTZ() {
        return mDpCamera.isSupportPTZ();
    }

    @Override
    public void startPtz(PTZDirection direction) {
        mDpCamera.startPtz(direction);
    }

    @Override
    public void stopPtz() {
        mDpCamera.stopPtz();
    }

    @Override
    public boolean isSupportBulb() {
        return mDpCamera.isSupportBulb();
    }

    @Override
    public boolean isBulbOpen() {
        return mDpCamera.isBulbOpen();
    }

    @Override
    public void enableBulbSwitch(boolean enable) {
        OperatorMsgBean bean = pending();
        mDpCamera.enableBulbSwitch(enable, bean);
        track(bean);
    }

    @Override
    public boolean isSupportWirelessAwake() {
        return mDpCamera.isSupportWirelessAwake();
    }

    @Override
    public Object isWirelessAwakeValue() {
        return mDpCamera.isWirelessAwake();
    }

    @Override
    public void enableWirelessWake() {
        mDpCamera.enableWirelessWake();
    }

    @Override
    public boolean isSupportTemperature() {
        return mDpCamera.isSupportTemperatrue();
    }

    @Override
    public Object getTemperatureSignalValue() {
        return mDpCamera.getTemperatureSignalValue();
    }

    @Override
    public boolean isSupportHumidity() {
        return mDpCamera.isSupportHumidity();
    }

    @Override
    public Object getHumiditySignalValue() {
        return mDpCamera.getHumiditySignalValue();
    }

    @Override
    public Object getSDCardStatusValue() {
        return mDpCamera.getSDCardStatusValue();
    }

    @Override
    public void formatSdcard() {
        OperatorMsgBean bean = pending();
        mDpCamera.formatSdcard(bean);
        track(bean);
    }

    @Override
    public void requestFormatStatus() {
        OperatorMsgBean bean = pending();
        mDpCamera.requestFormatStatus(bean);
        track(bean);
    }

    @Override
    public void requestWifiSignal() {
        mDpCamera.requestWifiSignal(pending());
    }

    // ---- settings data points ----

    @Override
    public void checkFirmwareVersionUpdate() {
        mDpCamera.checkFirmwareVersionUpdate();
    }

    @Override
    public void enableCrySoundCheck(boolean enable) {
        OperatorMsgBean bean = pending();
        mDpCamera.enableCrySoundCheck(enable, bean);
        track(bean);
    }

    @Override
    public void enableElectricLock(boolean enable) {
        OperatorMsgBean bean = pending();
        mDpCamera.enableElectricLock(enable, bean);
        track(bean);
    }

    @Override
    public void enableIndicatorLight(boolean value) {
        OperatorMsgBean bean = pending();
        mDpCamera.enableIndicatorLight(value, bean);
        track(bean);
    }

    @Override
    public void enableMirror(boolean mirror) {
        OperatorMsgBean bean = pending();
        mDpCamera.enableMirror(mirror, bean);
        track(bean);
    }

    @Override
    public void enableMotionTracking(boolean enable) {
        OperatorMsgBean bean = pending();
        mDpCamera.enableMotionTrackingSwitch(enable, bean);
        track(bean);
    }

    @Override
    public void enableMovementCheck(boolean value) {
        OperatorMsgBean bean = pending();
        mDpCamera.enableMovementCheck(value, bean);
        track(bean);
    }

    @Override
    public void enableMovementCheckRecord(boolean value) {
        OperatorMsgBean bean = pending();
        mDpCamera.enableMovementCheckRecord(value, bean);
        track(bean);
    }

    @Override
    public void enableRestartDevice(boolean enable) {
        OperatorMsgBean bean = pending();
        mDpCamera.enableRestartDevice(enable, bean);
        track(bean);
    }

    @Override
    public void enableSDCardRecordSwitch(boolean enable) {
        OperatorMsgBean bean = pending();
        mDpCamera.enableSDCardRecordSwitch(enable, bean);
        track(bean);
    }

    @Override
    public void enableSoundCheck(boolean enable) {
        OperatorMsgBean bean = pending();
        mDpCamera.enableSoundCheck(enable, bean);
        track(bean);
    }

    @Override
    public void enableWDR(boolean open) {
        OperatorMsgBean bean = pending();
        mDpCamera.enableWDR(open, bean);
        track(bean);
    }

    @Override
    public void enableWaterMark(boolean value) {
        OperatorMsgBean bean = pending();
        mDpCamera.enableWaterMark(value, bean);
        track(bean);
    }

    @Override
    public Object getChimeMaxRunTime() {
        return mDpCamera.getChimeMaxRunTime();
    }

    @Override
    public Object getChimeMinRunTime() {
        return mDpCamera.getChimeMinRunTIme();
    }

    @Override
    public Object getChimeTimeValue() {
        return mDpCamera.getChimeTimeValue();
    }

    @Override
    public Object getChimeValue() {
        return mDpCamera.getChimeValue();
    }

    @Override
    public Object getDoorBellRingSounds() {
        return mDpCamera.getDoorBellRingSounds();
    }

    @Override
    public Object getDoorBellRingStatus() {
        return mDpCamera.getDoorBellRingStatus();
    }

    @Override
    public Object getDoorBellRingVolume() {
        return mDpCamera.getDoorBellRingVolume();
    }

    @Override
    public Object getElectricLowPowerTipValue() {
        return mDpCamera.getElectricLowPowerTipValue();
    }

    @Override
    public Object getElectricModeValue() {
        return mDpCamera.getElectricModeValue();
    }

    @Override
    public Object getElectricValue() {
        return mDpCamera.getElectricValue();
    }

    @Override
    public Object getFPSValue() {
        return mDpCamera.getFPSValue();
    }

    @Override
    public int getFirewareUpgradePercent() {
        return mDpCamera.getFirewareUpgradePercent();
    }

    @Override
    public int getMaxElectricTip() {
        return ((Number) mDpCamera.getMaxElectricTip()).intValue();
    }

    @Override
    public int getMinElectricTip() {
        return ((Number) mDpCamera.getMinElectricTip()).intValue();
    }

    @Override
    public Object getMotionMonitorSensitivityValue() {
        return mDpCamera.getMotionMonitorSensitivityValue();
    }

    @Override
    public ArrayList<Object> getMotionMonitorSeparationRangeList() {
        return mDpCamera.getMotionMonitorSeparationRangeList();
    }

    @Override
    public Object getMotionMonitorSeparationValue() {
        return mDpCamera.getMotionMonitorSeparationValue();
    }

    @Override
    public String getMotionMonitorTimePieceValue() {
        return mDpCamera.getMotionMonitorTimePieceValue();
    }

    @Override
    public Object getNightModeValue() {
        return mDpCamera.getNightModeValue();
    }

    @Override
    public Object getPIR() {
        return mDpCamera.getPIR();
    }

    @Override
    public Object getRecordModelValue() {
        return mDpCamera.getRecordModelValue();
    }

    @Override
    public Object getSDCardStorageValue() {
        return mDpCamera.getSDCardStorageValue();
    }

    @Override
    public Object getSoundSensitivityValue() {
        return mDpCamera.getSoundSensitivityValue();
    }

    @Override
    public ITuyaDevice getTuyaDevice() {
        return mDpCamera.getTuyaDevice();
    }

    @Override
    public CameraUpgradeInfoBean getUpgradeInfo() {
        return mDpCamera.getUpGradeInfo();
    }

    @Override
    public Object getWifiSignalValue() {
        return mDpCamera.getWifiSignalValue();
    }

    @Override
    public boolean isCrySoundOpen() {
        return mDpCamera.isCrySoundOpen();
    }

    @Override
    public boolean isElectricLock() {
        return mDpCamera.isElectricLock();
    }

    @Override
    public boolean isIndicatorLightOpen() {
        return mDpCamera.isIndicatorLightOpen();
    }

    @Override
    public boolean isMirrorEnable() {
        return mDpCamera.isMirrorEnable();
    }

    @Override
    public boolean isMotionMonitorAllTimeOpen() {
        return mDpCamera.isMotionMonitorAllTimeOpen();
    }

    @Override
    public boolean isMotionMonitorOpen() {
        return mDpCamera.isMotionMonitorOpen();
    }

    @Override
    public boolean isMotionMonitorRecordOpen() {
        return mDpCamera.isMotionMonitorRecordOpen();
    }

    @Override
    public boolean isMotionTrackingOpen() {
        return mDpCamera.isMotionTrackingOpen();
    }

    @Override
    public boolean isSDCardRecordSwitch() {
        return mDpCamera.isSDCardRecordSwitch();
    }

    @Override
    public boolean isSoundCheckOpen() {
        return mDpCamera.isSoundCheckOpen();
    }

    @Override
    public boolean isSupportCRYSoundSwitch() {
        return mDpCamera.isSupportCRYSoundSwitch();
    }

    @Override
    public boolean isSupportCalibration() {
        return mDpCamera.isSupportCalibration();
    }

    @Override
    public boolean isSupportChime() {
        return mDpCamera.isSupportChime();
    }

    @Override
    public boolean isSupportChimeTime() {
        return mDpCamera.isSupportChimeTime();
    }

    @Override
    public boolean isSupportCloudStorage() {
        return mDpCamera.isSupportCloudStorage();
    }

    @Override
    public boolean isSupportDoorBellRingSounds() {
        return mDpCamera.isSupportDoorBellRingSoundsSelect();
    }

    @Override
    public boolean isSupportDoorBellRingSoundsSelect() {
        return mDpCamera.isSupportDoorBellRingSoundsSelect();
    }

    @Override
    public boolean isSupportDoorBellRingStatus() {
        return mDpCamera.isSupportDoorBellRingStatus();
    }

    @Override
    public boolean isSupportDoorBellRingVolume() {
        return mDpCamera.isSupportDoorBellRingVolume();
    }

    @Override
    public boolean isSupportDuplex() {
        return mDpCamera.isSupportDuplex();
    }

    @Override
    public boolean isSupportElectric() {
        return mDpCamera.isSupportElectric();
    }

    @Override
    public boolean isSupportElectricLock() {
        return mDpCamera.isSupportElectricLock();
    }

    @Override
    public boolean isSupportElectricMode() {
        return mDpCamera.isSupportElectricMode();
    }

    @Override
    public boolean isSupportFPSSet() {
        return mDpCamera.isSupportFPSSet();
    }

    @Override
    public boolean isSupportIndicatorLight() {
        return mDpCamera.isSupportIndicatorLight();
    }

    @Override
    public boolean isSupportMirror() {
        return mDpCamera.isSupportMirror();
    }

    @Override
    public boolean isSupportMotionMonitor() {
        return mDpCamera.isSupportMotionMonitor();
    }

    @Override
    public boolean isSupportMotionMonitorAllTimeOpen() {
        return mDpCamera.isSupportMotionMonitorAllTimeOpen();
    }

    @Override
    public boolean isSupportMotionMonitorRecord() {
        return mDpCamera.isSupportMotionMonitorRecord();
    }

    @Override
    public boolean isSupportMotionMonitorSensitivity() {
        return mDpCamera.isSupportMotionMonitorSensitivity();
    }

    @Override
    public boolean isSupportMotionMonitorSeparation() {
        return mDpCamera.isSupportMotionMonitorSeparation();
    }

    @Override
    public boolean isSupportMotionMonitorTimePiece() {
        return mDpCamera.isSupportMotionMonitorTimePiece();
    }

    @Override
    public boolean isSupportMotionTracking() {
        return mDpCamera.isSupportMotionTracking();
    }

    @Override
    public boolean isSupportNightMode() {
        return mDpCamera.isSupportNightMode();
    }

    @Override
    public boolean isSupportPIR() {
        return mDpCamera.isSupportPIR();
    }

    @Override
    public boolean isSupportRecordModel() {
        return mDpCamera.isSupportRecordModel();
    }

    @Override
    public boolean isSupportRestartDevice() {
        return mDpCamera.isSupportRestartDevice();
    }

    @Override
    public boolean isSupportSDAlarTimer() {
        return mDpCamera.isSupportSDAlarTimer();
    }

    @Override
    public boolean isSupportSDcardStatus() {
        return mDpCamera.isSupportSDcardStatus();
    }

    @Override
    public boolean isSupportSdCardRecordSwitch() {
        return mDpCamera.isSupportSdCardRecordSwitch();
    }

    @Override
    public boolean isSupportSoundCheck() {
        return mDpCamera.isSupportSoundCheck();
    }

    @Override
    public boolean isSupportSoundSensitivity() {
        return mDpCamera.isSupportSoundSensitivity();
    }

    @Override
    public boolean isSupportStorage() {
        return mDpCamera.isSupportStorage();
    }

    @Override
    public boolean isSupportStorageFormat() {
        return mDpCamera.isSupportStorageFormat();
    }

    @Override
    public boolean isSupportStorageUmount() {
        return mDpCamera.isSupportStorageUmount();
    }

    @Override
    public boolean isSupportTocoDeviceVolume() {
        return mDpCamera.isSupportTocoDeviceVolume();
    }

    @Override
    public boolean isSupportWDR() {
        return mDpCamera.isSupportWDR();
    }

    @Override
    public boolean isSupportWaterMark() {
        return mDpCamera.isSupportWaterMark();
    }

    @Override
    public boolean isWDROpen() {
        return mDpCamera.isWDROpen();
    }

    @Override
    public boolean isWaterMarkOpen() {
        return mDpCamera.isWaterMarkOpen();
    }

    @Override
    public void requestFirmwareUpgrade() {
        mDpCamera.requestFirmwareUpgrade();
    }

    @Override
    public void requestFirmwareUpgradePercent() {
        mDpCamera.requestFirmwareUpgradePercent();
    }

    @Override
    public boolean isSupportWifi() {
        return mDpCamera.isSupportWifi();
    }

    @Override
    public void requestSDCardStatus() {
        OperatorMsgBean bean = pending();
        mDpCamera.requestSDCardStatus(bean);
        track(bean);
    }

    @Override
    public void requestSDCardStorage() {
        OperatorMsgBean bean = pending();
        mDpCamera.requestSDCardStorage(bean);
        track(bean);
    }

    @Override
    public void setChimeTimeValue(int time) {
        OperatorMsgBean bean = pending();
        mDpCamera.setChimeTimeValue(time, bean);
        track(bean);
    }

    @Override
    public void setChimeValue(ChimeMode chimeMode) {
        OperatorMsgBean bean = pending();
        mDpCamera.setChimeValue(chimeMode, bean);
        track(bean);
    }

    @Override
    public void setDoorBellRingExistStatus(DoorBellRingMode mode) {
        OperatorMsgBean bean = pending();
        mDpCamera.setDoorBellRingExistStatus(mode, bean);
        track(bean);
    }

    @Override
    public void setDoorBellRingSound(DoorBellRingSoundsMode doorBellRingSoundsMode) {
        OperatorMsgBean bean = pending();
        mDpCamera.setDoorBellRingSound(doorBellRingSoundsMode, bean);
        track(bean);
    }

    @Override
    public void setDoorBellRingVolume(int value) {
        OperatorMsgBean bean = pending();
        mDpCamera.setDoorBellRingVolume(value, bean);
        track(bean);
    }

    @Override
    public void setElectricLowPowerTipValue(int value) {
        OperatorMsgBean bean = pending();
        mDpCamera.setElectricLowPowerTipValue(value, bean);
        track(bean);
    }

    @Override
    public void setFPS(FPSMode fps) {
        OperatorMsgBean bean = pending();
        mDpCamera.setFPS(fps, bean);
        track(bean);
    }

    @Override
    public void setIRNightMode(NightStatusMode nightStatusMode) {
        OperatorMsgBean bean = pending();
        mDpCamera.setIRNightMode(nightStatusMode, bean);
        track(bean);
    }

    @Override
    public void setMotionMonitorAllTime(boolean allDayEnable) {
        OperatorMsgBean bean = pending();
        mDpCamera.setMotionMonitorAllTime(allDayEnable, bean);
        track(bean);
    }

    @Override
    public void setMotionMonitorSensitivityMode(MotionMonitorSensitivityMode mode) {
        OperatorMsgBean bean = pending();
        mDpCamera.setMotionMonitorSensitivityMode(mode, bean);
        track(bean);
    }

    @Override
    public void setMotionMonitorSeparation(String value) {
        OperatorMsgBean bean = pending();
        mDpCamera.setMotionMonitorSeparation(value, bean);
        track(bean);
    }

    @Override
    public void setMotionMonitorTimePiece(String value) {
        OperatorMsgBean bean = pending();
        mDpCamera.setMotionMonitorTimePiece(value, bean);
        track(bean);
    }

    @Override
    public void setPIR(PIRMode mode) {
        OperatorMsgBean bean = pending();
        mDpCamera.setPIR(mode, bean);
        track(bean);
    }

    @Override
    public void setRecodeMode(RecordMode recodeModelMode) {
        OperatorMsgBean bean = pending();
        mDpCamera.setRecodeMode(recodeModelMode, bean);
        track(bean);
    }

    @Override
    public void setSoundSensitivity(SoundSensitivityMode softLevel) {
        OperatorMsgBean bean = pending();
        mDpCamera.setSoundSensitivity(softLevel, bean);
        track(bean);
    }

    @Override
    public void startCalibrate() {
        OperatorMsgBean bean = pending();
        mDpCamera.startCalibrate(bean);
        track(bean);
    }

    @Override
    public void umountSdcard() {
        OperatorMsgBean bean = pending();
        mDpCamera.umountSdcard(bean);
        track(bean);
    }

    // ---- P2P session and stream ----

    @Override
    public void init(Object devId) {
    }

    @Override
    public int checkDeviceOnline(String devId) {
        DeviceBean bean = device();
        return bean != null && bean.getIsOnline() ? 1 : 0;
    }

    @Override
    public void setOnDelegateCameraListener(OnDelegateCameraListener onDelegateCameraListener) {
    }

    /**
     * The p2pPassword is ignored here and only the id is kept for connect(). The SDK uses the
     * password to open the P2P session with the camera.
     */
    @Override
    public void createDevice(String devId, String p2pPassword) {
        mP2pId = devId;
    }

    /**
     * Here connecting is immediate and synchronous. The CONNECT event is posted during this call:
     * success when a P2P id is known and the cached device is online, failure otherwise. The SDK
     * instead opens a P2P session to the camera and reports the outcome later.
     */
    @Override
    public void connect(String... args) {
        if (args.length > 0) {
            mP2pId = args[0];
        }
        if (mP2pId != null && checkDeviceOnline(mDevId) == 1) {
            mConnected = true;
            success(ACTION.CONNECT, SUB_ACTION.NONE, null);
        } else {
            mConnected = false;
            fail(ACTION.CONNECT, SUB_ACTION.NONE, NOT_CONNECTED, "device not reachable");
        }
    }

    @Override
    public boolean isConnecting() {
        return mConnected;
    }

    @Override
    public void disconnect() {
        mConnected = false;
    }

    /**
     * This body is empty, as are those of generateCloudCameraView and destroyCameraView, so no
     * view is bound here. In the SDK these attach and release the view that the camera's video is
     * drawn into.
     */
    @Override
    public void generateCameraView(Object obj) {
    }

    @Override
    public void generateCloudCameraView(Object obj) {
    }

    @Override
    public void destroyCameraView() {
    }

    /** A sleeping camera sends no picture. */
    @Override
    public void startPreview() {
        if (!mConnected || isSleepOpen()) {
            fail(ACTION.PREVIEW, SUB_ACTION.START, NOT_CONNECTED, "no video");
            return;
        }
        // No video is decoded or drawn here. The single FRAME_DATA event carries null, whereas the
        // SDK renders the camera's stream into the bound view.
        success(ACTION.PREVIEW, SUB_ACTION.START, null);
        success(ACTION.FRAME_DATA, SUB_ACTION.NONE, null);
    }

    @Override
    public int stopPreview() {
        success(ACTION.PREVIEW, SUB_ACTION.STOP, null);
        return 0;
    }

    @Override
    public void connectPlayback() {
    }

    /**
     * Answers at once with the value last given to setVideoClarity, which is HD until then,
     * without asking the camera. The SDK asks the camera for its clarity.
     */
    @Override
    public void getVideoClarity() {
        success(ACTION.HD_STATUS, SUB_ACTION.NONE, mClarity);
    }

    /**
     * The clarity is only stored and echoed here and never reaches the camera. In the SDK it
     * changes the stream the camera sends.
     */
    @Override
    public void setVideoClarity(int clarity) {
        mClarity = clarity;
        getVideoClarity();
    }

    @Override
    public int getMute(PLAYMODE playmode) {
        Integer mute = mMute.get(playmode);
        return mute == null ? MUTE : mute;
    }

    /**
     * Only the flag for that play mode is stored and echoed, because no audio is played here in
     * any mode. In the SDK this turns the sound of that mode on or off.
     */
    @Override
    public void setMute(PLAYMODE playmode, int status) {
        mMute.put(playmode, status);
        success(ACTION.MUTE_SET, SUB_ACTION.NONE, status);
    }

    @Override
    public void setUnMute(PLAYMODE playmode) {
        setMute(playmode, UNMUTE);
    }

    @Override
    public boolean isTalking() {
        return mTalking;
    }

    /**
     * Only the flag and the events change here, and no microphone audio is captured or sent. In
     * the SDK, talking streams the phone's microphone audio to the camera.
     */
    @Override
    public void startAudioTalk() {
        if (!mConnected) {
            fail(ACTION.TALK, SUB_ACTION.START, NOT_CONNECTED, "not connected");
            return;
        }
        mTalking = true;
        success(ACTION.TALK, SUB_ACTION.START, null);
    }

    @Override
    public int stopAudioTalk() {
        mTalking = false;
        success(ACTION.TALK, SUB_ACTION.STOP, null);
        return 0;
    }

    /** The current picture as a small JPEG in the given folder. */
    @Override
    public int snapshot(String snappath, Context context, PLAYMODE mode) {
        File file = new File(snappath, System.currentTimeMillis() + ".jpg");
        // The saved picture is a fixed 64x36 dark grey image, not the displayed video frame that
        // the SDK captures. The file is named after the current time in milliseconds.
        Bitmap picture = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.DKGRAY);
        try {
            write(file, picture);
        } catch (IOException e) {
            fail(ACTION.SNAP, SUB_ACTION.NONE, "-1", e.getMessage());
            return -1;
        }
        success(ACTION.SNAP, SUB_ACTION.NONE, file.getAbsolutePath());
        return 0;
    }

    private static void write(File file, Object content) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot make " + parent);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            if (content instanceof Bitmap) {
                ((Bitmap) content).compress(Bitmap.CompressFormat.JPEG, 80, out);
            } else {
                out.write((byte[]) content);
            }
        }
    }

    /**
     * Only the target file is remembered here and nothing is written until stopRecordLocalMp4. The
     * SDK writes the received stream into it.
     */
    @Override
    public int startRecordLocalMp4(String path, String name, Context context) {
        if (!mConnected || mRecording != null) {
            fail(ACTION.RECORD, SUB_ACTION.START, "-1", "cannot record");
            return -1;
        }
        mRecording = new File(path, name + ".mp4");
        success(ACTION.RECORD, SUB_ACTION.START, null);
        return 0;
    }

    /**
     * Both calls give the same file here because no audio is recorded either way. In the SDK this
     * variant records the video without its sound.
     */
    @Override
    public int startRecordLocalMp4WithoutAudio(String path, String name, Context context) {
        return startRecordLocalMp4(path, name, context);
    }

    /** The recording ends as a small MP4 file (its file-type box only: no stream was received). */
    @Override
    public int stopRecordLocalMp4() {
        File file = mRecording;
        mRecording = null;
        if (file == null) {
            fail(ACTION.RECORD, SUB_ACTION.STOP, "-1", "not recording");
            return -1;
        }
        byte[] ftyp = {0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0};
        try {
            write(file, ftyp);
        } catch (IOException e) {
            fail(ACTION.RECORD, SUB_ACTION.STOP, "-1", e.getMessage());
            return -1;
        }
        success(ACTION.RECORD, SUB_ACTION.STOP, file.getAbsolutePath());
        return 0;
    }

    @Override
    public boolean isRecording() {
        return mRecording != null;
    }

    // ---- SD-card playback: the recordings of standin.CameraRecords, days in the phone's time zone ----

    private java.util.List<int[]> recordings(int year, int month, int day, int field) {
        java.util.Calendar from = java.util.Calendar.getInstance();
        from.clear();
        from.set(year, month - 1, day);
        java.util.Calendar to = (java.util.Calendar) from.clone();
        to.add(field, 1);
        return standin.Cloud.get().state(standin.CameraRecords.class)
                .recordings(mDevId, from.getTimeInMillis() / 1000, to.getTimeInMillis() / 1000);
    }

    /** Answers the month's days with recordings as two-digit day strings; the month key is year and month unpadded. */
    @Override
    public void queryRecordDaysByMonth(int year, int month) {
        mMonthKey = String.valueOf(year) + month;
        java.util.TreeSet<String> days = new java.util.TreeSet<>();
        java.util.Calendar time = java.util.Calendar.getInstance();
        for (int[] piece : recordings(year, month, 1, java.util.Calendar.MONTH)) {
            time.setTimeInMillis(piece[0] * 1000L);
            days.add(String.format(java.util.Locale.US, "%02d", time.get(java.util.Calendar.DAY_OF_MONTH)));
        }
        com.tuya.smart.camera.camerasdk.bean.MonthDays answer = new com.tuya.smart.camera.camerasdk.bean.MonthDays();
        answer.setDataDays(new java.util.ArrayList<>(days));
        success(ACTION.PLAYBACK_DATA, SUB_ACTION.REQUEST_MONTH_DATE, com.alibaba.fastjson.JSON.toJSONString(answer));
    }

    /** Answers the day's pieces (day key yyyyMMdd), or fails when the card has none that day. */
    @Override
    public void queryRecordTimeSliceByDay(int year, int month, int day) {
        mDayKey = String.format(java.util.Locale.US, "%d%02d%02d", year, month, day);
        java.util.List<com.tuya.smart.camera.camerasdk.bean.TimePieceBean> pieces = new java.util.ArrayList<>();
        for (int[] piece : recordings(year, month, day, java.util.Calendar.DAY_OF_MONTH)) {
            com.tuya.smart.camera.camerasdk.bean.TimePieceBean bean = new com.tuya.smart.camera.camerasdk.bean.TimePieceBean();
            bean.setStartTime(piece[0]);
            bean.setEndTime(piece[1]);
            bean.setPlayTime(piece[0]);
            pieces.add(bean);
        }
        if (pieces.isEmpty()) {
            fail(ACTION.PLAYBACK_DATA, SUB_ACTION.REQUEST_DAY_DATE, "-1", "no recording");
        } else {
            success(ACTION.PLAYBACK_DATA, SUB_ACTION.REQUEST_DAY_DATE, pieces);
        }
    }

    @Override
    public String getDayKey() {
        return mDayKey;
    }

    @Override
    public String getMonthKey() {
        return mMonthKey;
    }

    /** 0 stopped, 1 playing, 2 paused. */
    private int mPlayback;

    /** Plays from playTime when a recording on the card holds it, and reports the frame time reached. */
    @Override
    public void startPlayBack(int start, int end, int playTime) {
        // Only one VIDEO_INFO event is sent, carrying playTime. In the SDK, frame times keep
        // arriving as playback advances.
        boolean found = false;
        for (int[] piece : standin.Cloud.get().state(standin.CameraRecords.class).recordings(mDevId, start, end + 1)) {
            found |= piece[0] <= playTime && playTime <= piece[1];
        }
        if (!mConnected || !found) {
            fail(ACTION.PLAYBACK_DATA, SUB_ACTION.START, "-1", "no recording");
            return;
        }
        mPlayback = 1;
        success(ACTION.PLAYBACK_DATA, SUB_ACTION.START, null);
        com.tuya.smart.camera.camerasdk.bean.TuyaVideoFrameInfo frame = new com.tuya.smart.camera.camerasdk.bean.TuyaVideoFrameInfo();
        frame.nTimeStamp = playTime;
        success(ACTION.CLOUD_VIDEO, SUB_ACTION.VIDEO_INFO, frame);
    }

    @Override
    public void pausePlayBack() {
        if (mPlayback != 1) {
            fail(ACTION.PLAYBACK_DATA, SUB_ACTION.PAUSE, "-1", "not playing");
            return;
        }
        mPlayback = 2;
        success(ACTION.PLAYBACK_DATA, SUB_ACTION.PAUSE, null);
    }

    @Override
    public void resumePlayBack() {
        if (mPlayback != 2) {
            fail(ACTION.PLAYBACK_DATA, SUB_ACTION.RESUME, "-1", "not paused");
            return;
        }
        mPlayback = 1;
        success(ACTION.PLAYBACK_DATA, SUB_ACTION.RESUME, null);
    }

    @Override
    public void stopPlayBack() {
        mPlayback = 0;
        success(ACTION.PLAYBACK_DATA, SUB_ACTION.STOP, null);
    }

    // ---- cloud video: the clips of the stand-in cloud's storage, played once their tags are configured ----

    /** 0 stopped, 1 playing, 2 paused. */
    private volatile int mCloud;
    private volatile boolean mCloudTags;
    private OperationCallBack mCloudStop;

    /**
     * isMute, authkey and bizKey are not used here, and both callbacks get session and request id
     * 0. The SDK mutes by isMute and fetches the clips with the keys. Only one VIDEO_INFO event
     * with the start time is sent, whereas the SDK keeps sending frame times as the video plays.
     */
    @Override
    public void playCloudDataWithStartTime(long startTime, long endTime, boolean isMute, String authkey, String bizKey,
                                           OperationCallBack startCallBack, OperationCallBack stopCallBack) {
        boolean found = false;
        for (com.alibaba.fastjson.JSONObject clip : standin.CameraRecords.cloudClips(standin.Cloud.get(), mDevId, 0, endTime)) {
            found |= clip.getLongValue("startTime") <= startTime && startTime <= clip.getLongValue("endTime");
        }
        if (!mCloudTags || !found) {
            startCallBack.onFailure(0, 0, -1, null);
            return;
        }
        mCloud = 1;
        mCloudStop = stopCallBack;
        startCallBack.onSuccess(0, 0, null, null);
        com.tuya.smart.camera.camerasdk.bean.TuyaVideoFrameInfo frame = new com.tuya.smart.camera.camerasdk.bean.TuyaVideoFrameInfo();
        frame.nTimeStamp = (int) startTime;
        success(ACTION.CLOUD_VIDEO, SUB_ACTION.VIDEO_INFO, frame);
    }

    @Override
    public int pausePlayCloudVideo() {
        if (mCloud != 1) {
            return -1;
        }
        mCloud = 2;
        success(ACTION.CLOUD_VIDEO, SUB_ACTION.PAUSE, null);
        return 0;
    }

    @Override
    public int resumePlayCloudVideo() {
        if (mCloud != 2) {
            return -1;
        }
        mCloud = 1;
        success(ACTION.CLOUD_VIDEO, SUB_ACTION.RESUME, null);
        return 0;
    }

    /** Ends the video: the stop callback of the play hears it. */
    @Override
    public int stopPlayCloudVideo() {
        OperationCallBack stop = mCloudStop;
        mCloud = 0;
        mCloudStop = null;
        if (stop != null) {
            stop.onSuccess(0, 0, null, null);
        }
        return 0;
    }

    /** Takes the clips' play tags (a JSON object string of prefix to tag). */
    @Override
    public int configCloudDataTags(String tags) {
        mCloudTags = tags != null && !com.alibaba.fastjson.JSON.parseObject(tags).isEmpty();
        if (!mCloudTags) {
            fail(ACTION.CLOUD_VIDEO, SUB_ACTION.CLOUD_CONFIG_DATA, "-1", "no tags");
            return -1;
        }
        success(ACTION.CLOUD_VIDEO, SUB_ACTION.CLOUD_CONFIG_DATA, null);
        return 0;
    }

    /** Records the cloud video played; stopRecordLocalMp4 ends it. */
    @Override
    public int startCloudRecordLocalMP4(String path, String name, Context context) {
        if (mCloud != 1 || mRecording != null) {
            fail(ACTION.RECORD, SUB_ACTION.START, "-1", "cannot record");
            return -1;
        }
        mRecording = new File(path, name + ".mp4");
        success(ACTION.RECORD, SUB_ACTION.START, null);
        return 0;
    }

    @Override
    public int stopCloudRecordLocalMP4() {
        return stopRecordLocalMp4();
    }

    @Override
    public void destoryCloud() {
        stopPlayCloudVideo();
        mCloudTags = false;
    }

    @Override
    public void destroyCamera() {
        mConnected = false;
        mDpCamera.onDestroy();
    }
}
