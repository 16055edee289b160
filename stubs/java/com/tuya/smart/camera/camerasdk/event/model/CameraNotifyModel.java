// Stand-in for the camera SDK's event: what the camera did (action, sub-action) and how it went (status 1 ok, 2 failed).
package com.tuya.smart.camera.camerasdk.event.model;

public class CameraNotifyModel {

    public enum ACTION {
        BULB, CALIBRATION, CHIME_SIGNAL, CLOUD_VIDEO, CONNECT, CRY_SOUND, DEVICE_REMOVE, DEVICE_UPDATE, DOORBELL_RING, ELECTRIC,
        ELECTRIC_LOCK, ELECTRIC_LOW_POWER_TIP, ELECTRIC_MODE, FIRMWARE_UPGRADE, FRAME_DATA, FRAME_DIRECTION, HD_STATUS,
        INDICATOR_LIGHT, IR_NIGHT_VISION_MODE, MOTION_MONITOR, MOTION_TRACKING, MUTE_SET, PIR, PLAYBACK_DATA, PLAYBACK_TIME,
        PREVIEW, RECORD, RECORD_MODEL, SDCARD, SESSION, SLEEP, SNAP, SOUND_SENSITIVITY, TALK, WATERMARK, WDR, WIFI_SIGNAL,
        WIRELESS_AWAKE
    }

    public enum SUB_ACTION {
        ALARM_TIMER, ALL_TIME, CLOUD_CONFIG_DATA, CONTROLBORAD_MUTE, CONTROLBORAD_REQUEST_DAY, CONTROLBORAD_START_PLAY,
        CONTROLBORAD_STOP_PLAY, CONTROLBORAD_STOP_PLAYBACK, FORMAT, NONE, OVER, PAUSE, PROGRESS, REQUEST_DAY_DATE,
        REQUEST_MONTH_DATE, REQUEST_STATUS, RESUME, SDCARD_STATUS, SEEK, SET_STATUS, START, STOP, TIME_PIECE, VIDEO_INFO, VOICE
    }

    public static final int SUCCESS = 1;
    public static final int FAIL = 2;

    private final String devId;
    private final ACTION action;
    private final SUB_ACTION subAction;
    private final int status;
    private final Object obj;
    private final String errorCode;
    private final String errorMsg;

    public CameraNotifyModel(String devId, ACTION action, SUB_ACTION subAction, int status, Object obj,
                             String errorCode, String errorMsg) {
        this.devId = devId;
        this.action = action;
        this.subAction = subAction;
        this.status = status;
        this.obj = obj;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public String getDevId() {
        return devId;
    }

    public ACTION getAction() {
        return action;
    }

    public SUB_ACTION getSubAction() {
        return subAction;
    }

    public int getStatus() {
        return status;
    }

    public Object getObj() {
        return obj;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
