/*
 * Keeps the connection, preview, recording, talk and playback state of one camera panel. It turns
 * UI calls into calls on mSyteNoCamera, and turns camera notify events back into messages on
 * mHandler. The first connect() with no P2P id only requests camera info through CameraBusiness.
 * That reply stores the id, password and local key, creates the device on a pool thread and posts
 * 2053, so a later connect() can use those credentials. Events arrive in onEventMainThread, which
 * dispatches by action to private handlers that update fields before posting. Playback dates are
 * cached per month and per day in two maps filled from query results.
 */
package com.tuya.smart.camera.typlayer.model;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.camerasdk.CameraSdkProvider;
import com.tuya.smart.camera.camerasdk.TuyaSmartCameraFactory;
import com.tuya.smart.camera.camerasdk.UPThreadPoolManager;
import com.tuya.smart.camera.camerasdk.bean.CameraInfoBean;
import com.tuya.smart.camera.camerasdk.bean.MonthDays;
import com.tuya.smart.camera.camerasdk.bean.TimePieceBean;
import com.tuya.smart.camera.business.CameraBusiness;
import com.tuya.smart.camera.camerasdk.event.CameraNotifyEvent;
import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.camera.camerasdk.mode.PTZDirection;
import com.tuya.smart.camera.camerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.camerasdk.util.SharedPreferencesUtil;
import com.tuya.smart.camera.model.BaseCameraModel;
import com.tuya.smart.camera.utils.TimerFormatCounter;
import com.tuya.smart.camera.widget.CalendarManager;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.utils.MessageUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements CameraNotifyEvent so that camera notifications reach onEventMainThread. onDestroy
 * unregisters this instance from the SDK event bus.
 */
public class TYCameraPanelModel extends BaseCameraModel implements CameraNotifyEvent, ITYCameraPanelModel {
    /**
     * Static, so it is shared by every instance. seekBackVideo and startPlayback set it, and
     * startPlayback reuses it when called with a null bean.
     */
    public static TimePieceBean mCurrentTimePieceBean;
    private static final String TAG = TYCameraPanelModel.class.getSimpleName();

    private String mP2pId = null;
    private String mInitString = null;
    private String mP2pKey = null;
    /**
     * Stays -1 until an HD_STATUS event succeeds. setVideoClarity reads it to choose the value to
     * request.
     */
    private int mVideoClarity = -1;
    /**
     * Stays -1 until getMuteValue or a successful MUTE_SET event. Because isMuting tests != 0, the
     * initial -1 counts as muting.
     */
    private int muteValue = -1;
    private String mPwd;
    private String mLocalKey;
    /**
     * Set by onResume and cleared by onPause. SDCARD events are forwarded only while it is true.
     */
    private boolean isFront;
    /**
     * The day string last passed to backDataInquiryByDay. getPlaybackDataInDay looks up the day
     * cache with it.
     */
    private String mDay = "";
    private boolean isPlaying;
    private boolean isRecording;
    /**
     * Passed to getMute. Control-board preview events switch it to PLAYBACK on stop-play and back
     * to LIVE on start-play.
     */
    private ICameraP2P.PLAYMODE mMode = ICameraP2P.PLAYMODE.LIVE;
    /**
     * 0 until the first playback event. playbackEventDeal sets 1 on start or resume, 2 on pause
     * and 3 on stop.
     */
    private int playbackState = 0;
    private boolean isTalking;
    /**
     * -1 means no call mode was stored yet. requestCameraInfo refreshes it from shared preferences
     * before deciding whether to seed it.
     */
    private int callmode = -1;
    private CameraBusiness mCameraBusiness = new CameraBusiness();
    protected TimerFormatCounter mTimerFormatCounter = new TimerFormatCounter();
    /**
     * Keyed by mSyteNoCamera.getMonthKey(). Each value is the day-string list parsed from a
     * REQUEST_MONTH_DATE result.
     */
    protected Map<String, List<String>> mBackDataMonthCache = new HashMap<>();
    /**
     * Keyed by mSyteNoCamera.getDayKey() and holding sorted time pieces. It is cleared when a
     * control-board stop-playback event arrives.
     */
    protected Map<String, List<TimePieceBean>> mBackDataDayCache = new HashMap<>();

    public TYCameraPanelModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
    }

    @Override
    public boolean isInitCamera() {
        return mSyteNoCamera != null;
    }

    @Override
    public boolean inOnline() {
        return mDeviceBean.getIsOnline();
    }

    @Override
    public CameraSdkProvider getSdkProvider() {
        return super.getSdkProvider();
    }

    @Override
    public String getDeviceName() {
        return mDeviceBean.getName();
    }

    /**
     * Does nothing unless both the P2P id and the init string are non-empty.
     */
    private void createDevice() {
        if (TextUtils.isEmpty(mP2pId) || TextUtils.isEmpty(mInitString)) {
            return;
        }
        // Runs on a pool thread, so this returns before the device exists. requestCameraInfo posts
        // its 2053 message without waiting for it.
        UPThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                mSyteNoCamera.createDevice(mP2pId, mInitString);
            }
        });
    }

    @Override
    public void queryTemperature() {
        if (mSyteNoCamera.isSupportTemperature()) {
            Object temp = mSyteNoCamera.getTemperatureSignalValue();
            if (temp != null) {
                resultSuccess(2001, String.valueOf(temp));
            } else {
                resultError(2003, "temperature_error", "null");
            }
        }
    }

    @Override
    public int callMode() {
        return new SharedPreferencesUtil(mContext, mDeviceBean.getDevId()).getIntValue("callmode", -1);
    }

    @Override
    public void queryHumidity() {
        if (mSyteNoCamera.isSupportHumidity()) {
            Object humidity = mSyteNoCamera.getHumiditySignalValue();
            if (humidity != null) {
                resultSuccess(2002, humidity + "%");
            } else {
                resultError(2004, "humidity_error", "null");
            }
        }
    }

    @Override
    public void requestCameraInfo() {
        mCameraBusiness.requestCameraInfo(mDeviceBean.getDevId(), new Business.ResultListener<CameraInfoBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, CameraInfoBean cameraInfoBean, String errorMessage) {
                L.d(TAG, "requestCameraInfo failue");
                mHandler.sendMessage(MessageUtil.getMessage(2053, 1));
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, CameraInfoBean cameraInfoBean, String errorMessage) {
                L.d(TAG, "requestCameraInfo success");
                SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(mContext, mDeviceBean.getDevId());
                // A previously stored call mode wins. Server audio attributes are written only
                // when nothing was stored (-1).
                callmode = sharedPreferencesUtil.getIntValue("callmode", -1);
                if (callmode == -1 && cameraInfoBean != null &&
                        cameraInfoBean.getAudioAttributes() != null && cameraInfoBean.getAudioAttributes().getCallMode() != null) {
                    // The first list entry becomes the value and the list size the count. For
                    // example, a call-mode list [2, 1] stores callmode 2 with count 2, and an
                    // empty list stores -1 and -1.
                    int count;
                    int count2 = -1;
                    int value2 = -1;
                    if (cameraInfoBean.getAudioAttributes().getCallMode().size() > 0) {
                        count = cameraInfoBean.getAudioAttributes().getCallMode().size();
                        callmode = cameraInfoBean.getAudioAttributes().getCallMode().get(0);
                    } else {
                        count = -1;
                        callmode = -1;
                    }
                    // When the hardware capability list is empty, both its value and its count are
                    // stored as -1.
                    if (cameraInfoBean.getAudioAttributes().getHardwareCapability().size() > 0) {
                        count2 = cameraInfoBean.getAudioAttributes().getHardwareCapability().size();
                        value2 = cameraInfoBean.getAudioAttributes().getHardwareCapability().get(0);
                    }
                    sharedPreferencesUtil.putIntValue("callmode", callmode);
                    sharedPreferencesUtil.putIntValue("callmode_count", count);
                    sharedPreferencesUtil.putIntValue("hardwareCapability", value2);
                    sharedPreferencesUtil.putIntValue("hardwareCapability_count", count2);
                }
                // Only the TUTK and TUYA providers are handled. For any other provider the success
                // callback posts nothing.
                if (sdkProvider == CameraSdkProvider.TUTK) {
                    if (cameraInfoBean != null && cameraInfoBean.getP2pId() != null) {
                        // This branch never sets mInitString, and createDevice returns early
                        // without one.
                        mP2pId = cameraInfoBean.getP2pId();
                        mLocalKey = mDeviceBean.getLocalKey();
                        mPwd = cameraInfoBean.getPassword();
                        createDevice();
                        mHandler.sendMessage(MessageUtil.getMessage(2053, 0));
                    } else {
                        mHandler.sendMessage(MessageUtil.getMessage(2053, 1));
                    }
                } else if (sdkProvider == CameraSdkProvider.TUYA) {
                    if (cameraInfoBean != null && cameraInfoBean.getP2pId() != null && cameraInfoBean.getP2pConfig() != null) {
                        // Keeps only the first comma-separated id, so "idA,idB" becomes "idA".
                        mP2pId = cameraInfoBean.getP2pId().split(",")[0];
                        mInitString = cameraInfoBean.getP2pConfig().getInitStr();
                        mP2pKey = cameraInfoBean.getP2pConfig().getP2pKey();
                        // The init string passed to createDevice is the server init string and the
                        // P2P key joined by a colon.
                        mInitString = mInitString + ":" + mP2pKey;
                        mLocalKey = mDeviceBean.getLocalKey();
                        mPwd = cameraInfoBean.getPassword();
                        createDevice();
                        mHandler.sendMessage(MessageUtil.getMessage(2053, 0));
                    } else {
                        mHandler.sendMessage(MessageUtil.getMessage(2053, 1));
                    }
                }
            }
        });
    }

    @Override
    public int stateSDCard() {
        return (int) mSyteNoCamera.getSDCardStatusValue();
    }

    @Override
    public void getMuteValue() {
        // Reads the mute value for the current mMode synchronously and posts it with 2024 and 0,
        // the same message a successful MUTE_SET event sends.
        muteValue = mSyteNoCamera.getMute(mMode);
        mHandler.sendMessage(MessageUtil.getMessage(2024, 0, muteValue));
    }

    @Override
    public boolean isSupportPTZ() {
        return mSyteNoCamera.isSupportPTZ();
    }

    @Override
    public boolean isCameraMoving() {
        // Always false. The model keeps no PTZ movement state.
        return false;
    }


    @Override
    public void stopCameraMove() {
        mSyteNoCamera.stopPtz();
    }

    @Override
    public void startCameraMove(PTZDirection direction) {
        mSyteNoCamera.startPtz(direction);
    }

    @Override
    public boolean isMuting() {
        return muteValue != 0;
    }

    @Override
    public void setMuteValue(ICameraP2P.PLAYMODE mode) {
        // Toggles the cached value: 1 requests 0, and any other value, including the initial -1,
        // requests 1. muteValue itself only changes when the MUTE_SET event comes back.
        int value = muteValue == 1 ? 0 : 1;
        mSyteNoCamera.setMute(mode, value);

    }

    @Override
    public void setVideoClarity() {
        // Toggles between 4 and 2: a cached 4 requests 2, and anything else, including -1,
        // requests 4. mVideoClarity updates only from the HD_STATUS event.
        int mode = mVideoClarity == 4 ? 2 : 4;
        mSyteNoCamera.setVideoClarity(mode);
    }

    @Override
    public Object getCameraChime() {
        return mSyteNoCamera.getChimeValue();
    }

    @Override
    public boolean isSupportCameraChime() {
        return mSyteNoCamera.isSupportChime();
    }

    @Override
    public void stopRecordTime() {
        // The record timer is driven from outside: reset here, advanced one second per
        // addRecordTimeCount, and formatted by getCurrentRecordTime.
        mTimerFormatCounter.reset();
    }

    @Override
    public void stopVideoRecord() {
        mSyteNoCamera.stopRecordLocalMp4();
    }

    @Override
    public void addRecordTimeCount() {
        mTimerFormatCounter.addSecond();
    }

    @Override
    public String getCurrentRecordTime() {
        return mTimerFormatCounter.getTime();
    }

    @Override
    public void getVideoClarity() {
        // The result is not returned here. It comes back as an HD_STATUS event handled by
        // claritySetEventDeal.
        mSyteNoCamera.getVideoClarity();
    }

    @Override
    public void generateMonitor(Object view) {
        mSyteNoCamera.generateCameraView(view);
    }

    @Override
    public boolean isConnect() {
        return mSyteNoCamera.isConnecting();
    }

    @Override
    public void connect() {
        // Without a P2P id the first call only requests camera info and does not connect. Once
        // that request succeeds and sets mP2pId, a later call connects with the stored password
        // and local key.
        if (mP2pId == null) {
            requestCameraInfo();
        } else {
            mSyteNoCamera.connect(mP2pId, mPwd, mLocalKey);
        }
    }

    @Override
    public void disconnect() {
        // The only mSyteNoCamera null check in the model, so disconnect can run even when the
        // camera was never initialised.
        if (null != mSyteNoCamera) {
            mSyteNoCamera.disconnect();
        }
    }

    @Override
    public void startPlay() {
        mSyteNoCamera.startPreview();
    }

    @Override
    public void stopPlay() {
        mSyteNoCamera.stopPreview();
    }

    @Override
    public void onEventMainThread(CameraNotifyModel event) {
        // The base class handles the event first. Actions not listed below are ignored.
        super.onEventMainThread(event);
        switch (event.getAction()) {
            case CONNECT:
                connectEventDeal(event);
                break;
            case SESSION:
                mHandler.sendMessage(MessageUtil.getMessage(2033, 1, event.getErrorMsg()));
                break;
            case PREVIEW:
                previewEventDeal(event);
                break;
            case PLAYBACK_DATA:
                playbackEventDeal(event);
                break;
            case FRAME_DATA:
                mHandler.sendEmptyMessage(2052);
                break;
            case MUTE_SET:
                muteSetEventDeal(event);
                break;
            case HD_STATUS:
                claritySetEventDeal(event);
                break;
            case RECORD:
                recordEventDeal(event);
                break;
            case SNAP:
                snapShootEventDeal(event);
                break;
            case TALK:
                talkEventDeal(event);
                break;
            case SDCARD:
                // SD card events are dropped while the panel is not in front (after onPause and
                // before onResume).
                if (isFront) {
                    sdcardEventDeal(event);
                }
                break;
            case WIFI_SIGNAL:
                parseWifiSignal(event);
                break;
        }
    }

    private void parseWifiSignal(CameraNotifyModel event) {
        // Status 1 posts the signal with a percent sign, so 80 becomes "80%". Status 2 reports
        // error 1999, and other statuses are ignored.
        switch (event.getStatus()) {
            case 1:
                resultSuccess(2000, event.getObj() + "%");
                break;
            case 2:
                resultError(1999, event.getErrorCode(), event.getErrorMsg());
                break;
        }
    }

    private void sdcardEventDeal(CameraNotifyModel event) {
        // For status, format and progress results, success posts arg 0 and failure arg 1. Status
        // and format results treat any status other than 1 as failure, while progress ignores
        // statuses other than 1 and 2.
        switch (event.getSubAction()) {
            case SDCARD_STATUS:
                if (event.getStatus() == 1) {
                    mHandler.sendMessage(MessageUtil.getMessage(2061, 0, event.getObj()));
                } else {
                    mHandler.sendMessage(MessageUtil.getMessage(2061, 1, event.getObj()));
                }
                break;
            case FORMAT:
                if (event.getStatus() == 1) {
                    mHandler.sendMessage(MessageUtil.getMessage(2063, 0));
                } else {
                    mHandler.sendMessage(MessageUtil.getMessage(2063, 1, event.getErrorMsg()));
                }
                break;
            case PROGRESS:
                switch (event.getStatus()) {
                    case 1:
                        mHandler.sendMessage(MessageUtil.getMessage(2062, 0, event.getObj()));
                        break;
                    case 2:
                        mHandler.sendMessage(MessageUtil.getMessage(2062, 1, event.getErrorMsg()));
                        break;
                }
                break;
        }
    }

    private void talkEventDeal(CameraNotifyModel event) {
        // A successful start sets isTalking. A failed start clears it, and only a successful stop
        // clears it on the stop path.
        switch (event.getSubAction()) {
            case START:
                switch (event.getStatus()) {
                    case 1:
                        isTalking = true;
                        mHandler.sendEmptyMessage(2022);
                        break;
                    case 2:
                        isTalking = false;
                        mHandler.sendEmptyMessage(2021);
                        break;
                }
                break;
            case STOP:
                switch (event.getStatus()) {
                    case 1:
                        isTalking = false;
                        mHandler.sendEmptyMessage(2023);
                        break;
                }
                break;
        }
    }

    private void snapShootEventDeal(CameraNotifyModel event) {
        // Any status other than 1 posts 2017 with arg 1.
        if (event.getStatus() == 1) {
            mHandler.sendMessage(MessageUtil.getMessage(2017, 0));
        } else {
            mHandler.sendMessage(MessageUtil.getMessage(2017, 1));
        }
    }

    private void recordEventDeal(CameraNotifyModel event) {
        // isRecording becomes true only on a successful start. A failed start and both stop
        // outcomes clear it, and a successful stop passes the event object along with 2020.
        switch (event.getSubAction()) {
            case START:
                switch (event.getStatus()) {
                    case 1:
                        isRecording = true;
                        mHandler.sendEmptyMessage(2019);
                        break;
                    case 2:
                        isRecording = false;
                        mHandler.sendEmptyMessage(2018);
                        break;
                }
                break;
            case STOP:
                switch (event.getStatus()) {
                    case 1:
                        isRecording = false;
                        mHandler.sendMessage(MessageUtil.getMessage(2020, 0, event.getObj()));
                        break;
                    case 2:
                        isRecording = false;
                        mHandler.sendMessage(MessageUtil.getMessage(2020, 1));
                        break;
                }
                break;
        }
    }

    private void claritySetEventDeal(CameraNotifyModel event) {
        if (event.getStatus() == 1) {
            // Unboxes the event object into an int. The cached clarity changes only on success, so
            // a failure keeps the previous value.
            mVideoClarity = (int) event.getObj();
            mHandler.sendMessage(MessageUtil.getMessage(2054, 0, mVideoClarity));
        } else {
            mHandler.sendMessage(MessageUtil.getMessage(2054, 1));
        }
    }

    private void muteSetEventDeal(CameraNotifyModel event) {
        if (event.getStatus() == 1) {
            // As with clarity, the cached mute value is replaced only when the set succeeds.
            muteValue = (int) event.getObj();
            mHandler.sendMessage(MessageUtil.getMessage(2024, 0, muteValue));
        } else {
            mHandler.sendMessage(MessageUtil.getMessage(2024, 1));
        }
    }

    private void connectEventDeal(CameraNotifyModel event) {
        // Statuses other than 1 and 2 post nothing. A SESSION event posts the same 2033 failure
        // message.
        switch (event.getStatus()) {
            case 1:
                mHandler.sendMessage(MessageUtil.getMessage(2033, 0));
                break;
            case 2:
                mHandler.sendMessage(MessageUtil.getMessage(2033, 1, event.getErrorMsg()));
                break;
        }
    }

    private void previewEventDeal(CameraNotifyModel event) {
        // A successful preview start marks playing, posts 2041 with 0, and immediately calls
        // connectPlayback.
        if (event.getSubAction() == CameraNotifyModel.SUB_ACTION.START) {
            switch (event.getStatus()) {
                case 1:
                    isPlaying = true;
                    mHandler.sendMessage(MessageUtil.getMessage(2041, 0));
                    mSyteNoCamera.connectPlayback();
                    break;
                case 2:
                    mHandler.sendMessage(MessageUtil.getMessage(2041, 1));
                    break;
            }
        } else if (event.getSubAction() == CameraNotifyModel.SUB_ACTION.STOP) {
            switch (event.getStatus()) {
                case 1:
                    isPlaying = false;
                    break;
            }
        } else if (event.getSubAction() == CameraNotifyModel.SUB_ACTION.CONTROLBORAD_STOP_PLAY) {
            // Switches to PLAYBACK mode before stopping the preview, and stops an active talk so
            // audio does not outlive the live view.
            mHandler.sendEmptyMessage(2056);
            mMode = ICameraP2P.PLAYMODE.PLAYBACK;
            stopPlay();
            if (isTalking()) {
                stopTalk();
            }
        } else if (event.getSubAction() == CameraNotifyModel.SUB_ACTION.CONTROLBORAD_START_PLAY) {
            mMode = ICameraP2P.PLAYMODE.LIVE;
            mHandler.sendEmptyMessage(2055);
            startPlay();
        } else if (event.getSubAction() == CameraNotifyModel.SUB_ACTION.CONTROLBORAD_STOP_PLAYBACK) {
            // Clearing the day cache after stopping playback means later day lookups return null
            // until a new day query completes.
            stopPlayback();
            mBackDataDayCache.clear();
        } else if (event.getSubAction() == CameraNotifyModel.SUB_ACTION.CONTROLBORAD_MUTE) {
            // Only ever mutes. Because the cache is not 0 when already muted or still -1, this
            // does nothing then. With muteValue 0, setMuteValue requests 1.
            if (!isMuting()) {
                setMuteValue(mode());
            }
        }
    }

    private void playbackEventDeal(CameraNotifyModel event) {
        // playbackState mirrors successful start, resume, pause and stop results. Failed start and
        // resume report error 2039, and other statuses are ignored.
        switch (event.getSubAction()) {
            case START:
                switch (event.getStatus()) {
                    case 1:
                        playbackState = 1;
                        // START forwards the event object with 2025, whereas RESUME posts 2025
                        // with no payload.
                        mHandler.sendMessage(MessageUtil.getMessage(2025, event.getObj()));
                        break;
                    case 2:
                        resultError(2039, "", "play error");
                        break;
                }
                break;
            case SEEK:
                switch (event.getStatus()) {
                    case 1:
                        mHandler.sendMessage(MessageUtil.getMessage(2027, 0));
                        break;
                    case 2:
                        mHandler.sendMessage(MessageUtil.getMessage(2027, 1));
                        break;
                }
                break;
            case RESUME:
                switch (event.getStatus()) {
                    case 1:
                        playbackState = 1;
                        mHandler.sendEmptyMessage(2025);
                        break;
                    case 2:
                        resultError(2039, event.getErrorCode(), "play error");
                        break;
                }
                break;
            case PAUSE:
                switch (event.getStatus()) {
                    case 1:
                        playbackState = 2;
                        mHandler.sendEmptyMessage(2026);
                        break;
                }
                break;
            case STOP:
                switch (event.getStatus()) {
                    case 1:
                        playbackState = 3;
                        mHandler.sendEmptyMessage(2040);
                        break;
                }
                break;
            case REQUEST_DAY_DATE:
                switch (event.getStatus()) {
                    case 1:
                        // 2045 is posted even when the list is empty and nothing was cached.
                        parsePlaybackData(event.getObj());
                        mHandler.sendEmptyMessage(2045);
                        break;
                    case 2:
                        mHandler.sendEmptyMessage(2046);
                        break;
                }
                break;
            case REQUEST_MONTH_DATE:
                switch (event.getStatus()) {
                    case 1:
                        parsePlaybackMonthData(event);
                        mHandler.sendEmptyMessage(2035);
                        break;
                }
                break;
            case OVER:
                mHandler.sendEmptyMessage(2040);
                break;
            // Posts 2057, then treats the event object as a day string and queries that day's time
            // slices.
            case CONTROLBORAD_REQUEST_DAY:
                mHandler.sendEmptyMessage(2057);
                getPlaybackCache(event.getObj());
                break;
        }
    }

    private void parsePlaybackMonthData(CameraNotifyModel event) {
        if (1 == event.getStatus()) {
            // The event object must be a JSON string. It is parsed into MonthDays, and its day
            // list is stored under the camera's current month key.
            MonthDays days = JSONObject.parseObject((String) event.getObj(), MonthDays.class);
            mBackDataMonthCache.put(mSyteNoCamera.getMonthKey(), days.getDataDays());
        }
    }

    @Override
    public void requestWifiSignal() {
        mSyteNoCamera.requestWifiSignal();
    }

    @Override
    public void stopPlayback() {
        mSyteNoCamera.stopPlayBack();
    }

    private void getPlaybackCache(Object data) {
        backDataInquiryByDay((String) data);
    }

    @Override
    public void formatSDCard() {
        mSyteNoCamera.formatSdcard();
    }

    @Override
    public void playbackPause() {
        mSyteNoCamera.pausePlayBack();
    }

    @Override
    public void playbackResume() {
        mSyteNoCamera.resumePlayBack();
    }

    @Override
    public void backDataInquiryByDay(String day) {
        // The day is recorded before querying so that getPlaybackDataInDay can later look it up.
        // CalendarManager splits the string into year, month and day.
        mDay = day;
        int year = CalendarManager.getYear(day);
        int month = CalendarManager.getMonth(day);
        int iday = CalendarManager.getDay(day);
        mSyteNoCamera.queryRecordTimeSliceByDay(year, month, iday);
    }

    @Override
    public void backDataInitInquiryByMonth(int year, int month) {
        // Concatenates the decimal values without separator or padding, so 2000 and 7 give
        // "20007".
        String key = String.valueOf(year) + String.valueOf(month);
        if (mBackDataMonthCache.containsKey(key)) {
            // On a cache hit it posts 2035 without querying, the same message a finished month
            // query posts.
            mHandler.sendEmptyMessage(2035);
        } else {
            mSyteNoCamera.queryRecordDaysByMonth(year, month);
        }
    }

    @Override
    public void requestSDFormatPercent() {
        mSyteNoCamera.requestFormatStatus();
    }

    @Override
    public String getCurrentPlaybackDay() {
        return mDay;
    }

    @Override
    public Map<String, List<String>> getBackDataCache() {
        // Returns the live map rather than a copy, so changes made by callers alter the cache.
        return mBackDataMonthCache;
    }

    @Override
    public void seekBackVideo(TimePieceBean bean) {
        // Stores the bean as the shared current piece and plays from its play time, not from its
        // start.
        mCurrentTimePieceBean = bean;
        mSyteNoCamera.startPlayBack(bean.getStartTime(), bean.getEndTime(), bean.getPlayTime());
    }

    private void parsePlaybackData(Object obj) {
        // Unchecked cast of the event object. Null or empty lists are not cached, and others are
        // sorted by TimePieceBean's natural order before being stored under the current day key.
        List<TimePieceBean> list = (List<TimePieceBean>) obj;
        if (list != null && list.size() != 0) {
            Collections.sort(list);
            mBackDataDayCache.put(mSyteNoCamera.getDayKey(), list);
        }
    }

    @Override
    public List<TimePieceBean> getPlaybackDataInDay() {
        // Returns null when no list was cached for the last requested day.
        return mBackDataDayCache.get(mDay);
    }

    @Override
    public void startPlayback(TimePieceBean bean) {
        // Reports error 2039 only when there is neither a new bean nor a previously selected
        // piece.
        if (mCurrentTimePieceBean == null && bean == null) {
            resultError(2039, "", "play error");
        } else {
            // Without a new piece, replay the current one from its start
            if (bean != null) {
                mCurrentTimePieceBean = bean;
            }
            // Resets the piece's play time to its start, so a later seekBackVideo with this bean
            // also starts at the beginning.
            mCurrentTimePieceBean.setPlayTime(mCurrentTimePieceBean.getStartTime());
            mSyteNoCamera.startPlayBack(mCurrentTimePieceBean.getStartTime(), mCurrentTimePieceBean.getEndTime(),
                    mCurrentTimePieceBean.getStartTime());
        }
    }

    @Override
    public void startTalk() {
        mSyteNoCamera.startAudioTalk();
    }

    @Override
    public void stopTalk() {
        mSyteNoCamera.stopAudioTalk();
    }

    @Override
    public void onPause() {
        // Stops forwarding of SD card events until onResume.
        isFront = false;
    }

    @Override
    public void onResume() {
        isFront = true;
    }

    @Override
    public boolean isPlaying() {
        return isPlaying;
    }

    @Override
    public boolean isRecording() {
        return isRecording;
    }

    @Override
    public int playbackState() {
        return playbackState;
    }

    @Override
    public ICameraP2P.PLAYMODE mode() {
        return mMode;
    }

    @Override
    public void onDestroy() {
        TuyaSdk.getEventBus().unregister(this);
        TuyaSmartCameraFactory.onDestroySyteNoCamera();
    }

    @Override
    public boolean isTalking() {
        return isTalking;
    }
}
