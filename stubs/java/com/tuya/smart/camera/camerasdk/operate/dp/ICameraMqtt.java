// Stand-in for the camera SDK's data point contract of a camera: what DpCamera answers (setters write one DP, getters read the cached value).
package com.tuya.smart.camera.camerasdk.operate.dp;

import com.tuya.smart.camera.camerasdk.bean.CameraUpgradeInfoBean;
import com.tuya.smart.camera.camerasdk.bean.OperatorMsgBean;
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
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;

public interface ICameraMqtt {
    void updateDevice(DeviceBean deviceBean);

    void requestFirmwareUpgradePercent();

    int getFirewareUpgradePercent();

    void checkFirmwareVersionUpdate();

    CameraUpgradeInfoBean getUpGradeInfo();

    void requestFirmwareUpgrade();

    void requestFormatStatus(OperatorMsgBean bean);

    void requestWifiSignal(final OperatorMsgBean bean);

    void enableWirelessWake();

    Object getTemperatureSignalValue();

    Object getHumiditySignalValue();

    String getMotionMonitorTimePieceValue();

    void enableSleep(boolean sleep, OperatorMsgBean bean);

    void enableWDR(boolean open, OperatorMsgBean bean);

    void enableMirror(boolean mirror, OperatorMsgBean bean);

    void startPtz(PTZDirection ptzDirection);

    void stopPtz();

    void enableSoundCheck(boolean enable, OperatorMsgBean bean);

    void enableBulbSwitch(boolean enable, OperatorMsgBean bean);

    void startCalibrate(OperatorMsgBean bean);

    void setMotionMonitorAllTime(boolean allDayEnable, OperatorMsgBean bean);

    void setFPS(FPSMode fps, OperatorMsgBean bean);

    void enableElectricLock(boolean enable, OperatorMsgBean bean);

    void enableCrySoundCheck(boolean enable, OperatorMsgBean bean);

    void enableRestartDevice(boolean enable, OperatorMsgBean bean);

    void setSoundSensitivity(SoundSensitivityMode softLevel, OperatorMsgBean bean);

    void setIRNightMode(NightStatusMode nightStatusMode, OperatorMsgBean bean);

    void setMotionMonitorSensitivityMode(MotionMonitorSensitivityMode mode, OperatorMsgBean bean);

    void setMotionMonitorSeparation(String value, OperatorMsgBean bean);

    void setMotionMonitorTimePiece(String value, OperatorMsgBean bean);

    void enableMovementCheck(boolean value, OperatorMsgBean bean);

    void enableMovementCheckRecord(boolean value, OperatorMsgBean bean);

    void formatSdcard(OperatorMsgBean bean);

    void umountSdcard(OperatorMsgBean bean);

    void enableWaterMark(boolean value, OperatorMsgBean bean);

    void enableIndicatorLight(boolean value, OperatorMsgBean bean);

    void enableSDCardRecordSwitch(boolean enable, OperatorMsgBean bean);

    void setElectricLowPowerTipValue(int value, OperatorMsgBean bean);

    void setRecodeMode(RecordMode recodeModelMode, OperatorMsgBean bean);

    void setPIR(PIRMode mode, OperatorMsgBean bean);

    void setDoorBellRingExistStatus(DoorBellRingMode mode, OperatorMsgBean bean);

    Object getMinElectricTip();

    Object getMaxElectricTip();

    boolean isElectricLock();

    boolean isMirrorEnable();

    boolean isMotionMonitorOpen();

    boolean isMotionTrackingOpen();

    boolean isSDCardRecordSwitch();

    boolean isSleepOpen();

    boolean isIndicatorLightOpen();

    boolean isWaterMarkOpen();

    boolean isWDROpen();

    boolean isSoundCheckOpen();

    boolean isMotionMonitorRecordOpen();

    boolean isBulbOpen();

    boolean isMotionMonitorAllTimeOpen();

    Object getNightModeValue();

    Object getFPSValue();

    Object getSDCardStatusValue();

    Object getDoorBellPicture();

    void requestSDCardStorage(OperatorMsgBean bean);

    Object getSDCardStorageValue();

    Object getMotionMonitorSeparationValue();

    void requestSDCardStatus(OperatorMsgBean operatorMsgBean);

    void requestWirelessWakeValue(OperatorMsgBean operatorMsgBean);

    Object getMotionMonitorSensitivityValue();

    Object getRecordModelValue();

    Object getPIR();

    Object getDoorBellRingStatus();

    Object getSoundSensitivityValue();

    Object getWifiSignalValue();

    Object getElectricValue();

    Object getElectricModeValue();

    Object getElectricLowPowerTipValue();

    Object isWirelessAwake();

    boolean isSupportStorageUmount();

    boolean isSupportTemperatrue();

    boolean isSupportHumidity();

    boolean isSupportPTZ();

    boolean isSupportSleep();

    boolean isSupportWifi();

    boolean isSupportSoundCheck();

    boolean isSupportSoundSensitivity();

    boolean isSupportIndicatorLight();

    boolean isSupportMirror();

    boolean isSupportWaterMark();

    boolean isSupportWDR();

    boolean isSupportNightMode();

    boolean isSupportFPSSet();

    boolean isSupportStorage();

    boolean isSupportBulb();

    boolean isSupportCalibration();

    boolean isSupportStorageQuery();

    boolean isSupportStorageFormat();

    boolean isSupportMotionMonitor();

    boolean isSupportMotionMonitorRecord();

    boolean isSupportMotionMonitorSeparation();

    boolean isSupportMotionMonitorSensitivity();

    boolean isSupportChime();

    boolean isSupportChimeTime();

    boolean isSupportCloudStorage();

    boolean isSupportMotionMonitorAllTimeOpen();

    boolean isSupportMotionMonitorTimePiece();

    boolean isSupportSDcardStatus();

    boolean isSupportElectric();

    boolean isSupportElectricMode();

    boolean isSupportElectricLowPowerTip();

    boolean isSupportWirelessAwake();

    boolean isSupportSdCardRecordSwitch();

    boolean isSupportRecordModel();

    boolean isSupportDuplex();

    boolean isSupportElectricLock();

    boolean isSupportPIR();

    boolean isSupportDoorBellPicture();

    boolean isSupportDoorBellRingStatus();

    boolean isSupportDoorBellRingSoundsSelect();

    boolean isSupportMotionTracking();

    void setDoorBellRingSound(DoorBellRingSoundsMode doorBellRingSoundsMode, OperatorMsgBean operatorMsgBean);

    Object getDoorBellRingSounds();

    void setDoorBellRingVolume(int value, OperatorMsgBean operatorMsgBean);

    void setChimeValue(ChimeMode chimeMode, OperatorMsgBean operatorMsgBean);

    void enableMotionTrackingSwitch(boolean enable, OperatorMsgBean bean);

    void setChimeTimeValue(int time, OperatorMsgBean operatorMsgBean);

    Object getDoorBellRingVolume();

    Object getChimeValue();

    Object getChimeTimeValue();

    Object getChimeMaxRunTime();

    Object getChimeMinRunTIme();

    boolean isSupportDoorBellRingVolume();

    boolean isSupportRestartDevice();

    ArrayList<Object> getMotionMonitorSeparationRangeList();

    boolean isSupportTocoDeviceVolume();

    boolean isSupportSDAlarTimer();

    Object getSDAlarmTimer();

    boolean isSupportCRYSoundSwitch();

    boolean isCrySoundOpen();

    boolean notifyTimeout(String id);

    ITuyaDevice getTuyaDevice();

    void onDestroy();
}
