/*
 * Declares the contract a camera panel's model fulfils: it hands out the camera SDK provider,
 * reports the device's identity and its online, connection and camera-init state, and takes the
 * host screen's resume, pause and destroy callbacks. It also holds shared int constants: intent
 * extra keys, playback state codes, message codes, result flags for a message's arg1, and status
 * codes for playback, cloud storage and the SD card. Implementations and screens that share these
 * codes must use the same values, so changing one number changes its meaning for every class that
 * compares against it.
 */
package com.tuya.smart.camera.factory.base.model;

import com.tuya.smart.camera.camerasdk.CameraSdkProvider;

public interface IPanelModel {

    /**
     * Key names for values passed between screens; each one must match the key its reader uses.
     */
    String EXTRA_CAMERA_UUID = "extra_camera_uuid";
    String EXTRA_CAMERA_NAME = "extra_camera_name";
    String EXTRA_CAMERA_DAY = "extra_camera_daytime";
    String P2PTYPE = "p2pType";

    /**
     * Gives callers the SDK provider that this model works through.
     */
    CameraSdkProvider getSdkProvider();

    String getUUID();

    String getDeviceName();

    String getProductId();

    String getDevId();

    /**
     * Reports whether the device is online, which is separate from isConnect below.
     */
    boolean inOnline();

    boolean isConnect();

    boolean isInitCamera();

    /**
     * Callers are expected to forward the hosting screen's lifecycle to these three hooks in the
     * same order the screen receives them.
     */
    void onResume();

    void onPause();

    void onDestroy();

    /**
     * A single shared delay value; its unit depends on the code that reads it.
     */
    static final int MESSAGE_DELAY_LONG = 6000;

    /**
     * Playback state codes, ordered from -1 for error through 5; code that compares states may
     * depend on this numeric order.
     */
    static final int STATE_ERROR = -1;
    static final int STATE_IDLE = 0;
    static final int STATE_PREPARING = 1;
    static final int STATE_PREPARED = 2;
    static final int STATE_PLAYING = 3;
    static final int STATE_PAUSED = 4;
    static final int STATE_PLAYCLOUD_COMPLETED = 5;

    /**
     * Message codes run from 1999 upward and are compared as plain ints, so any new code must not
     * reuse a value that a handler already checks for.
     */
    static final int MSG_UPDATE_WIFI_SIGNAL_ERROR = 1999;
    static final int MSG_UPDATE_WIFI_SIGNAL = 2000;
    static final int MSG_TEMPERATURE_SIGNAL = 2001;
    static final int MSG_HUMIDITY_SIGNAL = 2002;
    static final int MSG_TEMEPERATURE_ERROR = 2003;
    static final int MSG_HUMIDITY_ERROR = 2004;
    static final int MSG_VIDEO_QUALITY_UPDATE = 2014;
    static final int MSG_TALK_BACK_VOLUME = 2015;
    static final int MSG_VIDEO_QUALITY_SHIFT = 2016;
    static final int MSG_SCREENSHOT = 2017;
    static final int MSG_VIDEO_RECORD_FAIL = 2018;
    static final int MSG_VIDEO_RECORD_BEGIN = 2019;
    static final int MSG_VIDEO_RECORD_OVER = 2020;
    static final int MSG_TALK_BACK_FAIL = 2021;
    static final int MSG_TALK_BACK_BEGIN = 2022;
    static final int MSG_TALK_BACK_OVER = 2023;
    static final int MSG_MUTE = 2024;
    static final int MSG_VIDEO_PLAY = 2025;
    static final int MSG_VIDEO_PAUSE = 2026;
    static final int MSG_VIDEO_SEEK = 2027;
    static final int MSG_CONNECT = 2033;
    static final int MSG_DATA_DATE = 2035;
    static final int MSG_TIME_COUNT = 2036;
    static final int MSG_VIDEO_PLAY_FAIL = 2039;
    static final int MSG_VIDEO_PLAY_OVER = 2040;
    static final int MSG_PLAY_MONITOR = 2041;

    static final int MSG_CAMERA_MOVE = 2042;

    static final int MSG_GET_CURRENT_BACK_DATA_PLAY_TIME = 2043;
    static final int MSG_DATA_DATE_BY_DAY_SUCC = 2045;
    static final int MSG_DATA_DATE_BY_DAY_FAIL = 2046;
    static final int MSG_BULB_OPERATE_SUCC = 2047;
    static final int MSG_BULB_OPERATE_FAIL = 2048;
    static final int MSG_UPDATE_ELECTRIC = 2049;
    static final int MSG_WIRELESS_AWAKE_OPERATE_SUCC = 2050;
    static final int MSG_WIRELESS_AWAKE_OPERATE_FAIL = 2051;
    static final int MSG_FRAME_DATA = 2052;
    static final int MSG_GET_CAMERAINFO = 2053;
    static final int MSG_VIDEO_RESUME = 2053;
    static final int MSG_GET_CLARITY = 2054;
    static final int MSG_CONTROLBORAD_START_PLAY = 2055;
    static final int MSG_CONTROLBORAD_STOP_PLAY = 2056;
    static final int MSG_CONTROLBORAD_REQUEST_DAY = 2057;
    static final int MSG_REQUEST_WIFI_SIGNAL = 2058; // WIFI信号
    static final int MSG_FORMAT_SDCARD_SUCC = 2059; // SD格式化成功
    static final int MSG_SD_STATUS = 2060;
    static final int MSG_SDCARD_STATUS = 2061;
    static final int MSG_SD_FROMAT_PERCENT_UPDATE = 2062;
    static final int MSG_SD_FORMAT = 2063;
    static final int MSG_CONFIRM_FORMAT = 2064;
    static final int MSG_REQUEST_TEMPERATURE = 2065; //请求摄像头温度
    static final int MSG_REQUEST_HUMIDITY = 2066; //请求摄像头湿度
    static final int REQUEST_CAMERA_SETTING = 2067;
    static final int MSG_WAITING_WAKE_UP = 2068;
    static final int MSG_DEVICE_UPDATE = 2070;

    static final int MSG_CLOUD_STORAGE_SERVICED = 2071;
    static final int MSG_CLOUD_DAY_LIST = 2072;
    static final int MSG_CLOUD_TIME_RANG_LIST = 2073;
    static final int MSG_CLOUD_TIME_LINE_LIST = 2074;
    static final int MSG_CLOUD_CONFIG_DATA = 2075;
    static final int MSG_CLOUD_PLAY = 2076;
    static final int MSG_CLOUD_PAUSE = 2077;
    static final int MSG_CLOUD_RESUME = 2078;
    static final int MSG_CLOUD_PLAY_STOP = 2079;
    static final int MSG_CLOUD_VIDEO_INFO = 2080;
    static final int MSG_GET_MOTION = 2081;
    static final int MSG_SLEEP = 2082;
    static final int MSG_WAITING_DELETE = 2083;
    static final int MSG_MOTION_NONE = 2084;
    static final int MSG_DELETE_MOTION = 2085;
    static final int MSG_QUERY_CLOUD_DAY_SUCCESS = 2086;
    static final int MSG_QUERY_CLOUD_TIME_RANGE_SUCCESS = 2087;
    static final int MSG_CAMERA_CLOUD_INIT = 2088;
    static final int MSG_CLOUD_NO_DATA = 2089; // 请求无视频

    static final int MSG_GET_MUTE = 2090;
    static final int MSG_HIDE_SCREEN_OPERATE = 2091;


    /**
     * Declared apart from the others but sits in the same numeric range as the rest of the message
     * codes.
     */
    static final int MSG_REQUEST_PLAY = 2038; // 请求直播
    /**
     * Result flags to put in a message's arg1: 0 for success, 1 for failure.
     */
    static final int ARG1_OPERATE_SUCCESS = 0;
    static final int ARG1_OPERATE_FAIL = 1;

    /**
     * Playback status codes, 0 to 3, plus the NO_DATA value.
     */
    static final int NONE = 0;
    static final int PLAY = 1;
    static final int PAUSE = 2;
    static final int OVER = 3;
    static final int NO_DATA = 2;

    /**
     * Cloud storage status codes; the value 2 is not used in this set.
     */
    static final int CLOUD_SERVED = 0;
    static final int CLOUD_UN_SERVED = 1;
    static final int CLOUD_DATA = 3;
    static final int CLOUD_EXPIRED = 4;

    /**
     * SD card status codes; the values 3 and anything above 5 are not used.
     */
    static final int EXIST_SDCARD = 1;
    static final int ERROR_SDCARD = 2;
    static final int FORMARTING_SDCARD = 4;
    static final int NO_SDCARD = 5;
}
