// Stand-in for the camera SDK's camera facade, its settings part: the data points that the settings pages read and write
// (setters publish the DP; the camera's echo of it is posted on the SDK event bus).
package com.tuya.smart.camera.camerasdk;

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

import java.util.ArrayList;

public interface ICameraSettingDps {

    void checkFirmwareVersionUpdate();

    void enableCrySoundCheck(boolean enable);

    void enableElectricLock(boolean enable);

    void enableIndicatorLight(boolean value);

    void enableMirror(boolean mirror);

    void enableMotionTracking(boolean enable);

    void enableMovementCheck(boolean value);

    void enableMovementCheckRecord(boolean value);

    void enableRestartDevice(boolean enable);

    void enableSDCardRecordSwitch(boolean enable);

    void enableSoundCheck(boolean enable);

    void enableWDR(boolean open);

    void enableWaterMark(boolean value);

    Object getChimeMaxRunTime();

    Object getChimeMinRunTime();

    Object getChimeTimeValue();

    Object getChimeValue();

    Object getDoorBellRingSounds();

    Object getDoorBellRingStatus();

    Object getDoorBellRingVolume();

    Object getElectricLowPowerTipValue();

    Object getElectricModeValue();

    Object getElectricValue();

    Object getFPSValue();

    int getFirewareUpgradePercent();

    int getMaxElectricTip();

    int getMinElectricTip();

    Object getMotionMonitorSensitivityValue();

    ArrayList<Object> getMotionMonitorSeparationRangeList();

    Object getMotionMonitorSeparationValue();

    String getMotionMonitorTimePieceValue();

    Object getNightModeValue();

    Object getPIR();

    Object getRecordModelValue();

    Object getSDCardStorageValue();

    Object getSoundSensitivityValue();

    ITuyaDevice getTuyaDevice();

    CameraUpgradeInfoBean getUpgradeInfo();

    Object getWifiSignalValue();

    boolean isCrySoundOpen();

    boolean isElectricLock();

    boolean isIndicatorLightOpen();

    boolean isMirrorEnable();

    boolean isMotionMonitorAllTimeOpen();

    boolean isMotionMonitorOpen();

    boolean isMotionMonitorRecordOpen();

    boolean isMotionTrackingOpen();

    boolean isSDCardRecordSwitch();

    boolean isSoundCheckOpen();

    boolean isSupportCRYSoundSwitch();

    boolean isSupportCalibration();

    boolean isSupportChime();

    boolean isSupportChimeTime();

    boolean isSupportCloudStorage();

    boolean isSupportDoorBellRingSounds();

    boolean isSupportDoorBellRingSoundsSelect();

    boolean isSupportDoorBellRingStatus();

    boolean isSupportDoorBellRingVolume();

    boolean isSupportDuplex();

    boolean isSupportElectric();

    boolean isSupportElectricLock();

    boolean isSupportElectricMode();

    boolean isSupportFPSSet();

    boolean isSupportIndicatorLight();

    boolean isSupportMirror();

    boolean isSupportMotionMonitor();

    boolean isSupportMotionMonitorAllTimeOpen();

    boolean isSupportMotionMonitorRecord();

    boolean isSupportMotionMonitorSensitivity();

    boolean isSupportMotionMonitorSeparation();

    boolean isSupportMotionMonitorTimePiece();

    boolean isSupportMotionTracking();

    boolean isSupportNightMode();

    boolean isSupportPIR();

    boolean isSupportRecordModel();

    boolean isSupportRestartDevice();

    boolean isSupportSDAlarTimer();

    boolean isSupportSDcardStatus();

    boolean isSupportSdCardRecordSwitch();

    boolean isSupportSoundCheck();

    boolean isSupportSoundSensitivity();

    boolean isSupportStorage();

    boolean isSupportStorageFormat();

    boolean isSupportStorageUmount();

    boolean isSupportTocoDeviceVolume();

    boolean isSupportWDR();

    boolean isSupportWaterMark();

    boolean isWDROpen();

    boolean isWaterMarkOpen();

    void requestFirmwareUpgrade();

    void requestSDCardStatus();

    void requestSDCardStorage();

    void setChimeTimeValue(int time);

    void setChimeValue(ChimeMode chimeMode);

    void setDoorBellRingExistStatus(DoorBellRingMode mode);

    void setDoorBellRingSound(DoorBellRingSoundsMode doorBellRingSoundsMode);

    void setDoorBellRingVolume(int value);

    void setElectricLowPowerTipValue(int value);

    void setFPS(FPSMode fps);

    void setIRNightMode(NightStatusMode nightStatusMode);

    void setMotionMonitorAllTime(boolean allDayEnable);

    void setMotionMonitorSensitivityMode(MotionMonitorSensitivityMode mode);

    void setMotionMonitorSeparation(String value);

    void setMotionMonitorTimePiece(String value);

    void setPIR(PIRMode mode);

    void setRecodeMode(RecordMode recodeModelMode);

    void setSoundSensitivity(SoundSensitivityMode softLevel);

    void startCalibrate();

    void umountSdcard();
}
