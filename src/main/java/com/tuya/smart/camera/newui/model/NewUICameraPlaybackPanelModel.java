/*
 * Backs the camera playback panel by fetching the camera's connection info over the network,
 * passing the credentials to mSyteNoCamera, and turning the camera's notification events into
 * mHandler messages for the UI. Requests such as connect, month and day record queries, and start
 * or seek playback go out through mSyteNoCamera, and their results come back later through
 * onEventMainThread. That method dispatches by action to private handlers, which update state
 * flags and post message codes. Day and month query results are cached in mBackDataDayCache and
 * mBackDataMonthCache, and the current piece and the next-piece index are derived from the day
 * cache. A first connect with no p2p id only fetches info and creates the device, while a later
 * connect uses the stored id, password and local key.
 */
package com.tuya.smart.camera.newui.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.bean.CloudDayBean;
import com.tuya.smart.camera.bean.TimeRangeBean;
import com.tuya.smart.camera.business.CameraBusiness;
import com.tuya.smart.camera.cache.CameraCloudCacheManager;
import com.tuya.smart.camera.camerasdk.CameraSdkProvider;
import com.tuya.smart.camera.camerasdk.UPThreadPoolManager;
import com.tuya.smart.camera.camerasdk.bean.CameraInfoBean;
import com.tuya.smart.camera.camerasdk.bean.MonthDays;
import com.tuya.smart.camera.camerasdk.bean.TimePieceBean;
import com.tuya.smart.camera.camerasdk.event.CameraNotifyEvent;
import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.camera.camerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.camerasdk.util.SharedPreferencesUtil;
import com.tuya.smart.camera.utils.PlayModeUtils;
import com.tuya.smart.camera.utils.TimerFormatCounter;
import com.tuya.smart.camera.widget.CalendarManager;
import com.tuya.smart.camera.widget.CalendarUtils;
import com.syteno.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance serves as the cloud cache callback, the camera notify event receiver and the
 * playback model, so network results, camera events and UI calls all meet here and are all
 * reported back through mHandler messages.
 */
public class NewUICameraPlaybackPanelModel extends BaseCameraModel implements CameraCloudCacheManager.ICloudCacheManagerCallback, CameraNotifyEvent, INewUICameraPalybackModel {

    private static final String TAG = "TYCameraPanelModel";

    /**
     * Null until requestCameraInfo succeeds. connect checks for null to choose between fetching
     * info and connecting, and disconnect sets it back to null so the next connect fetches again.
     */
    private String mP2pId = null;
    /**
     * Set only on the second provider branch, as the config init string with ':' and the p2p key
     * appended. createDevice does nothing while this is empty.
     */
    private String mInitString = null;
    private String mP2pKey = null;
    private String mLocalKey;
    private String mPwd;

    /**
     * Stays -1 until a clarity event arrives in live mode. setVideoClarity toggles from it, so any
     * value other than 4, including -1, requests 4.
     */
    private int mVideoClarity = -1;

    private int liveMuteValue = -1;
    private int playbackMuteValue = -1;
    /**
     * Last known mute state, -1 until getMuteValue or a MUTE_SET event sets it. isMuting treats
     * anything but 0, including -1, as muted.
     */
    private int muteValue = -1;


    private boolean isTalking;
    /**
     * Decides whether a day query result is reported to the UI. backDataInquiryByDay sets it per
     * request, and each REQUEST_DAY_DATE result sets it back to true afterwards.
     */
    private boolean isRequestDayCallback;

    /**
     * Day string of the latest day query, used by checkExistTimepiece as the key into
     * mBackDataDayCache.
     */
    private String mDay = "";

    private CameraCloudCacheManager mCacheManager;

    private boolean isPlaying;
    private boolean isRecording;

    private ICameraP2P.PLAYMODE mMode = ICameraP2P.PLAYMODE.PLAYBACK;
    /**
     * 0 before any playback event. playbackEventDeal then sets 1 on a successful start or resume,
     * 2 on pause and 3 on stop.
     */
    private int playbackState = 0;
    /**
     * Stays -1 until setLocalCallMode reads a stored value or the first entry of the device's
     * audio call modes.
     */
    private int callmode = -1;

    private CameraBusiness mCameraBusiness;

    public NewUICameraPlaybackPanelModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        mCameraBusiness = new CameraBusiness();
        mCacheManager = CameraCloudCacheManager.getInstance();
        // Registers the starting mode with PlayModeUtils, as setPlayMode does on each later
        // change.
        PlayModeUtils.insertValue(mMode, 0);
    }

    @Override
    public CameraSdkProvider getSdkProvider() {
        return super.getSdkProvider();
    }

    @Override
    public String getDeviceName() {
        return mDeviceBean.getName();
    }

    @Override
    public boolean isInitCamera() {
        return mSyteNoCamera != null;
    }

    @Override
    public boolean inOnline() {
        return mDeviceBean.getIsOnline();
    }

    private void createDevice() {
        // Device creation runs on the pool thread, not on the caller's thread. It needs both the
        // id and the init string, so it is skipped until both are set.
        UPThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(mP2pId) && !TextUtils.isEmpty(mInitString)) {
                    mSyteNoCamera.createDevice(mP2pId, mInitString);
                }
            }
        });
    }

    @Override
    public List<TimeRangeBean> getTimeRangeBeanList() {
        return mCameraTimeRangeList;
    }

    @Override
    public boolean isSupportWirelessWake() {
        return mSyteNoCamera.isSupportWirelessAwake();
    }

    @Override
    public boolean isWirelessWake() {
        return (boolean) mSyteNoCamera.isWirelessAwakeValue();
    }

    @Override
    public void enableWirelessWake() {
        mSyteNoCamera.enableWirelessWake();
    }

    /**
     * Fetches the camera info for this device and, on success, stores the p2p id, local key and
     * password, then creates the device. The UI gets message 2053 with arg 0 on success or 1 on
     * failure. A network failure always posts 1. On the first provider branch a missing id posts
     * 1. On the second branch either message is posted only while the device is online, so an
     * offline device gets no reply.
     */
    @Override
    public void requestCameraInfo() {
        mCameraBusiness.requestCameraInfo(mDeviceBean.getDevId(), new Business.ResultListener<CameraInfoBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, CameraInfoBean cameraInfoBean, String s) {
                L.d(TAG, "requestCameraInfo failue");
                mHandler.sendMessage(MessageUtil.getMessage(2053, 1));
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, CameraInfoBean cameraInfoBean, String s) {
                L.d(TAG, "requestCameraInfo success");

                // Runs before the provider check, so the call mode is stored even when the info
                // has no p2p id.
                setLocalCallMode(cameraInfoBean);

                if (sdkProvider == CameraSdkProvider.TUTK) {
                    if (null != cameraInfoBean && cameraInfoBean.getP2pId() != null) {
                        mP2pId = cameraInfoBean.getP2pId();
                        mLocalKey = mDeviceBean.getLocalKey();
                        mPwd = cameraInfoBean.getPassword();
                        createDevice();
                        mHandler.sendMessage(MessageUtil.getMessage(2053, 0));
                    } else {
                        mHandler.sendMessage(MessageUtil.getMessage(2053, 1));
                    }
                } else if (sdkProvider == CameraSdkProvider.TUYA) {
                    if (null != cameraInfoBean && cameraInfoBean.getP2pId() != null && cameraInfoBean.getP2pConfig() != null) {
                        // Only the part before the first comma is kept: for example "a,b" gives
                        // "a", and a value with no comma is kept whole.
                        mP2pId = cameraInfoBean.getP2pId().split(",")[0];
                        mInitString = cameraInfoBean.getP2pConfig().getInitStr();
                        mP2pKey = cameraInfoBean.getP2pConfig().getP2pKey();
                        // The p2p key is joined to the init string with a colon, so createDevice
                        // receives both in one value.
                        mInitString = mInitString + ":" + mP2pKey;
                        mLocalKey = mDeviceBean.getLocalKey();
                        mPwd = cameraInfoBean.getPassword();
                        createDevice();
                        if (inOnline()) {
                            mHandler.sendMessage(MessageUtil.getMessage(2053, 0));
                        }
                    } else {
                        if (inOnline()) {
                            mHandler.sendMessage(MessageUtil.getMessage(2053, 1));
                        }
                    }
                }
            }
        });
    }

    /**
     * A stored call mode wins, so device values are read and saved only while the stored value is
     * -1. A list with no entries leaves its value and count at -1. If the call mode list is empty,
     * -1 is stored again, and the next call reads the device attributes once more.
     */
    private void setLocalCallMode(CameraInfoBean bean) {
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(mContext, mDeviceBean.getDevId());
        callmode = sharedPreferencesUtil.getIntValue("callmode", -1);
        if (callmode == -1 && bean != null && bean.getAudioAttributes() != null && bean.getAudioAttributes().getCallMode() != null) {
            int callmode_count = -1;
            int hardwareCapability_count = -1;
            int hardwareCapability = -1;
            if (bean.getAudioAttributes().getCallMode().size() > 0) {
                callmode = bean.getAudioAttributes().getCallMode().get(0);
                callmode_count = bean.getAudioAttributes().getCallMode().size();
            }
            if (bean.getAudioAttributes().getHardwareCapability().size() > 0) {
                hardwareCapability_count = bean.getAudioAttributes().getHardwareCapability().size();
                hardwareCapability = bean.getAudioAttributes().getHardwareCapability().get(0);
            }
            sharedPreferencesUtil.putIntValue("callmode", callmode);
            sharedPreferencesUtil.putIntValue("callmode_count", callmode_count);
            sharedPreferencesUtil.putIntValue("hardwareCapability", hardwareCapability);
            sharedPreferencesUtil.putIntValue("hardwareCapability_count", hardwareCapability_count);
        }
    }


    /**
     * Reads preferences on each call instead of the callmode field, so it returns -1 until
     * setLocalCallMode has stored a value for this device id.
     */
    @Override
    public int callMode() {
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(mContext, mDeviceBean.getDevId());
        return sharedPreferencesUtil.getIntValue("callmode", -1);
    }

    @Override
    public int stateSDCard() {
        return (int) mSyteNoCamera.getSDCardStatusValue();
    }

    /**
     * Reads the mute state for the current mode, caches it in muteValue and posts it with message
     * 2090.
     */
    @Override
    public void getMuteValue() {
        muteValue = mSyteNoCamera.getMute(mMode);
        mHandler.sendMessage(MessageUtil.getMessage(2090, 0, muteValue));
    }

    @Override
    public boolean isMuting() {
        return muteValue != 0;
    }

    /**
     * Toggles from the cached value: only a cached 1 sends 0, while 0 or -1 send 1. The cache
     * itself is updated later by the MUTE_SET event, not here.
     */
    @Override
    public void setMuteValue(ICameraP2P.PLAYMODE mode) {
        int mutePwr = 1;
        if (muteValue == 1) {
            mutePwr = 0;
        }
        mSyteNoCamera.setMute(mode, mutePwr);
    }

    /**
     * Unlike setMuteValue, it sends the given value as is and neither reads nor updates the cached
     * state.
     */
    @Override
    public void resumeMuteValue(ICameraP2P.PLAYMODE mode, int muteValue) {
        mSyteNoCamera.setMute(mode, muteValue);
    }

    /**
     * A cached 4 requests 2 and any other value requests 4. The outcome arrives later as an
     * HD_STATUS event.
     */
    @Override
    public void setVideoClarity() {
        int defn = 4;
        if (mVideoClarity == 4) {
            defn = 2;
        }

        mSyteNoCamera.setVideoClarity(defn);
    }

    /**
     * Counts recording seconds. The caller drives it, with addRecordTimeCount adding one second
     * per call and stopRecordTime resetting it.
     */
    protected TimerFormatCounter mTimerFormatCounter = new TimerFormatCounter();

    @Override
    public void stopRecordTime() {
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

    /**
     * Only asks the camera. The value comes back through the HD_STATUS event, which updates
     * mVideoClarity in live mode only.
     */
    @Override
    public void getVideoClarity() {
        mSyteNoCamera.getVideoClarity();
    }

    @Override
    public void generateMonitor(Object tuyaCameraView) {
        mSyteNoCamera.generateCameraView(tuyaCameraView);
    }

    @Override
    public void setPlaybackLastMuteValue(int value) {
        playbackMuteValue = value;
    }

    @Override
    public int getPlaybackLastMuteValue() {
        return playbackMuteValue;
    }

    @Override
    public boolean isConnect() {
        return mSyteNoCamera.isConnecting();
    }

    /**
     * With no p2p id, this only starts requestCameraInfo and does not connect, so the caller must
     * call connect again once info has arrived.
     */
    @Override
    public void connect() {
        if (mP2pId == null) {
            requestCameraInfo();
        } else {
            mSyteNoCamera.connect(mP2pId, mPwd, mLocalKey);
        }
    }

    /**
     * Clearing mP2pId makes the next connect fetch camera info again before it connects.
     */
    @Override
    public void disconnect() {
        if (null != mSyteNoCamera) {

            mSyteNoCamera.disconnect();
            mP2pId = null;
        }
    }

    /**
     * Start time of the piece last started. nextTimePieceListIndexOf matches it against the day
     * list.
     */
    private long mCurrentTime;
    /**
     * Static, so it is shared by all instances and persists past any one of them until onDestroy
     * clears it.
     */
    public static TimePieceBean mCurrentTimePieceBean;
    /**
     * Index just after the current piece in the day list, which a caller can use to find the next
     * piece. It keeps its old value when no piece matches.
     */
    private int mWaitIndex;

    /**
     * Binary search of the day list for mDay, relying on pieces sorted by start time without
     * overlap. With pieces [10,20] and [30,40] and callNum 25, mid 0 has end 20 < 25 so low
     * becomes 1, then mid 1 has start 30 > 25 so size becomes 0. The loop ends and null is
     * returned because 25 falls in a gap. callNum 35 returns the second piece, and a missing or
     * empty list returns null.
     */
    @Override
    public TimePieceBean checkExistTimepiece(int callNum) {

        List<TimePieceBean> list = mBackDataDayCache.get(mDay);
        TimePieceBean mBackBean = null;
        if (list != null && list.size() > 0) {
            int low = 0;
            int size = list.size() - 1;
            while (low <= size) {
                int mid = (low + size) / 2;
                TimePieceBean mTa = list.get(mid);
                if (mTa.getStartTime() > callNum) {
                    size = mid - 1;
                } else if (mTa.getEndTime() < callNum) {
                    low = mid + 1;
                } else if (mTa.getStartTime() <= callNum && mTa.getEndTime() >= callNum) {
                    mBackBean = mTa;
                    return mBackBean;
                }
            }
        } else {
            return null;
        }
        return null;
    }

    /**
     * Runs the base handling first, then dispatches by action. Connect, session, mute, record,
     * snapshot and SD card events are handled only while isFont is set. Preview, cloud video,
     * playback, frame, clarity, talk, wifi, wireless awake and sleep events are handled either
     * way. Actions without a case are ignored.
     */
    @Override
    public void onEventMainThread(CameraNotifyModel model) {
        super.onEventMainThread(model);

        switch (model.getAction()) {
            case CONNECT:
                if (isFont) connectEventDeal(model);
                break;
            case SESSION:
                // A session event is always reported as a failure, reusing connect message 2033
                // with arg 1 and the error text.
                if (isFont) mHandler.sendMessage(MessageUtil.getMessage(2033, 1, model.getErrorMsg()));
                break;
            case PREVIEW:
                previewEventDeal(model);
                break;
            case CLOUD_VIDEO:
                cloudvideoEventDeal(model);
                break;
            case PLAYBACK_DATA:
                playbackEventDeal(model);
                break;
            case FRAME_DATA:
                mHandler.sendEmptyMessage(2052);
                break;
            case MUTE_SET:
                if (isFont) muteSetEventDeal(model);
                break;
            case HD_STATUS:
                claritySetEventDeal(model);
                break;
            case RECORD:
                if (isFont) recordEventDeal(model);
                break;
            case SNAP:
                if (isFont) snapShootEventDeal(model);
                break;
            case TALK:
                talkEventDeal(model);
                break;
            case SDCARD:
                if (isFont) sdcardEventDeal(model);
                break;
            case WIFI_SIGNAL:
                parseWifiSignal(model);
                break;
            case WIRELESS_AWAKE:
                parseWirelessAwake(model);
                break;
            case SLEEP:
                sleepEventDeal(model);
                break;

        }
    }

    private void cloudvideoEventDeal(CameraNotifyModel model) {
        if (model.getSubAction() == CameraNotifyModel.SUB_ACTION.VIDEO_INFO) {
            mHandler.sendMessage(MessageUtil.getMessage(2080, 1, model.getObj()));
        }
    }

    /**
     * Status 1 means success and 2 means failure, and any other status is ignored. On success it
     * reports the camera's current sleep setting, not a value from the event.
     */
    private void sleepEventDeal(CameraNotifyModel model) {
        switch (model.getStatus()) {
            case 1:
                resultSuccess(2082,mSyteNoCamera.isSleepOpen());
                break;
            case 2:
                resultError(2082,model.getErrorCode(),model.getErrorMsg());
                break;
        }
    }

    /**
     * Only SET_STATUS is handled, and success and failure use different codes, 2050 and 2051.
     */
    private void parseWirelessAwake(CameraNotifyModel model) {
        if (model.getSubAction() == CameraNotifyModel.SUB_ACTION.SET_STATUS) {
            switch (model.getStatus()) {
                case 1:
                    resultSuccess(2050,mSyteNoCamera.isWirelessAwakeValue());
                    break;
                case 2:
                    resultError(2051,model.getErrorCode(),model.getErrorMsg());
                    break;
            }
        }
    }

    private void parseWifiSignal(CameraNotifyModel model) {
        switch (model.getStatus()) {
            case 1:
                // The signal value is sent as text with a percent sign appended, so 80 becomes
                // "80%".
                resultSuccess(2000,model.getObj() + "%");
                break;
            case 2:
                resultError(1999,model.getErrorCode(),model.getErrorMsg());
                break;
        }
    }

    /**
     * The status rule depends on the sub action. For card status and format, anything but 1 counts
     * as failure. For progress, only statuses 1 and 2 post a message.
     */
    private void sdcardEventDeal(CameraNotifyModel model) {
        switch (model.getSubAction()) {
            case SDCARD_STATUS:
                if (model.getStatus() == 1) {
                    mHandler.sendMessage(MessageUtil.getMessage(2061, 0, model.getObj()));
                } else {
                    mHandler.sendMessage(MessageUtil.getMessage(2061, 1, model.getObj()));
                }
                break;
            case FORMAT:
                if (model.getStatus() == 1) {
                    mHandler.sendMessage(MessageUtil.getMessage(2063, 0));
                } else {
                    mHandler.sendMessage(MessageUtil.getMessage(2063, 1, model.getErrorMsg()));
                }

                break;
            case PROGRESS:
                switch (model.getStatus()) {
                    case 1:
                        mHandler.sendMessage(MessageUtil.getMessage(2062, 0, model.getObj()));
                        break;
                    case 2:
                        mHandler.sendMessage(MessageUtil.getMessage(2062, 1, model.getErrorMsg()));
                        break;
                }
                break;
        }
    }


    /**
     * A stop clears isTalking whether it succeeded or not, and both outcomes post 2023, so the UI
     * treats a failed stop as stopped. A failed start posts 2021.
     */
    private void talkEventDeal(CameraNotifyModel model) {
        switch (model.getSubAction()) {
            case START:
                switch (model.getStatus()) {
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
                switch (model.getStatus()) {
                    case 1:
                        isTalking = false;
                        mHandler.sendEmptyMessage(2023);
                        break;
                    case 2:
                        isTalking = false;
                        mHandler.sendEmptyMessage(2023);
                        break;
                }
                break;
        }
    }


    private void snapShootEventDeal(CameraNotifyModel model) {
        if (model.getStatus() == 1) {
            mHandler.sendMessage(MessageUtil.getMessage(2017, 0));
        } else {
            mHandler.sendMessage(MessageUtil.getMessage(2017, 1));
        }
    }

    /**
     * isRecording becomes true only after a successful start, and any stop outcome clears it. A
     * successful stop passes the event object on with 2020.
     */
    private void recordEventDeal(CameraNotifyModel model) {
        switch (model.getSubAction()) {
            case START:
                switch (model.getStatus()) {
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
                switch (model.getStatus()) {
                    case 1:
                        isRecording = false;
                        mHandler.sendMessage(MessageUtil.getMessage(2020, 0, model.getObj()));
                        break;
                    case 2:
                        isRecording = false;
                        mHandler.sendMessage(MessageUtil.getMessage(2020, 1));
                        break;
                }
                break;
        }
    }

    /**
     * Ignored outside live mode, so mVideoClarity only ever reflects clarity reported while in
     * live mode.
     */
    private void claritySetEventDeal(CameraNotifyModel model) {
        if (mMode == ICameraP2P.PLAYMODE.LIVE) {
            if (model.getStatus() == 1) {
                mVideoClarity = (int) model.getObj();
                mHandler.sendMessage(MessageUtil.getMessage(2054, 0, mVideoClarity));
            } else {
                mHandler.sendMessage(MessageUtil.getMessage(2054, 1));
            }
        }
    }

    /**
     * On success the event object is cast to int and becomes the cached muteValue that
     * setMuteValue toggles from.
     */
    private void muteSetEventDeal(CameraNotifyModel model) {
        if (model.getStatus() == 1) {
            muteValue = (int) model.getObj();
            mHandler.sendMessage(MessageUtil.getMessage(2024, 0, muteValue));
        } else {
            mHandler.sendMessage(MessageUtil.getMessage(2024, 1));
        }
    }

    private void connectEventDeal(CameraNotifyModel model) {
        switch (model.getStatus()) {
            case 1:
                mHandler.sendMessage(MessageUtil.getMessage(2033, 0));
                break;
            case 2:
                mHandler.sendMessage(MessageUtil.getMessage(2033, 1, model.getErrorMsg()));
                break;
        }
    }

    /**
     * A successful preview start goes on to call connectPlayback. CONTROLBORAD_STOP_PLAYBACK stops
     * playback and empties the day cache, so lookups miss until days are queried again.
     */
    private void previewEventDeal(CameraNotifyModel model) {
        if (model.getSubAction() == CameraNotifyModel.SUB_ACTION.START) {
            switch (model.getStatus()) {
                case 1:
                    isPlaying = true;
                    mHandler.sendMessage(MessageUtil.getMessage(2041, 0));
                    mSyteNoCamera.connectPlayback();
                    break;
                case 2:
                    mHandler.sendMessage(MessageUtil.getMessage(2041, 1));
                    break;
            }
        } else if (model.getSubAction() == CameraNotifyModel.SUB_ACTION.STOP) {
            switch (model.getStatus()) {
                case 1:
                    isPlaying = false;
                    break;
            }
        } else if (model.getSubAction() == CameraNotifyModel.SUB_ACTION.CONTROLBORAD_STOP_PLAYBACK) {
            stopPlayback();
            mBackDataDayCache.clear();
        }
    }

    /**
     * START success forwards the event object with 2025, while RESUME success posts 2025 without
     * it. Failed stop and pause are ignored. REQUEST_DAY_DATE always caches successful data but
     * posts 2045 or 2046 only when the request asked for a callback, then sets the flag to true so
     * later results are reported. CONTROLBORAD_REQUEST_DAY posts 2057, then queries the day
     * carried in the event with the callback enabled.
     */
    private void playbackEventDeal(CameraNotifyModel model) {
        switch (model.getSubAction()) {
            case OVER:
                mHandler.sendEmptyMessage(2040);
                break;
            case START:
                switch (model.getStatus()) {
                    case 1:
                        playbackState = 1;
                        mHandler.sendMessage(MessageUtil.getMessage(2025, model.getObj()));
                        break;
                    case 2:
                        resultError(2039,"","play error");
                        break;
                }
                break;
            case STOP:
                switch (model.getStatus()) {
                    case 1:
                        playbackState = 3;
                        mHandler.sendEmptyMessage(2040);
                        break;
                    case 2:
                        break;
                }
                break;
            case RESUME:
                switch (model.getStatus()) {
                    case 1:
                        playbackState = 1;
                        mHandler.sendEmptyMessage(2025);
                        break;
                    case 2:
                        resultError(2039, model.getErrorCode(),"play error");
                        break;
                }
                break;
            case PAUSE:
                switch (model.getStatus()) {
                    case 1:
                        playbackState = 2;
                        mHandler.sendEmptyMessage(2026);
                        break;
                    case 2:
                        break;
                }
                break;
            case SEEK:
                switch (model.getStatus()) {
                    case 1:
                        mHandler.sendMessage(MessageUtil.getMessage(2027, 0));
                        break;
                    case 2:
                        mHandler.sendMessage(MessageUtil.getMessage(2027, 1));
                        break;
                }
                break;
            case REQUEST_DAY_DATE:
                switch (model.getStatus()) {
                    case 1:
                        parsePlaybackData(model.getObj());
                        if (isRequestDayCallback) {
                            mHandler.sendEmptyMessage(2045);
                        }
                        isRequestDayCallback = true;
                        break;
                    case 2:
                        if (isRequestDayCallback) {
                            mHandler.sendEmptyMessage(2046);
                        }
                        isRequestDayCallback = true;
                        break;
                }
                break;
            case REQUEST_MONTH_DATE:
                switch (model.getStatus()) {
                    case 1:
                        parsePlaybackMonthData(model);
                        mHandler.sendEmptyMessage(2035);
                        break;
                }
                break;
            case CONTROLBORAD_REQUEST_DAY:
                mHandler.sendEmptyMessage(2057);
                getPlaybackCache(model.getObj());
                break;
        }
    }

    /**
     * Parses the JSON string in the event into MonthDays and stores its day list under the
     * camera's current month key. The status check repeats the caller's check.
     */
    private void parsePlaybackMonthData(CameraNotifyModel model) {
        if (1 == model.getStatus()) {
            MonthDays bean = JSONObject.parseObject((String) model.getObj(), MonthDays.class);
            mBackDataMonthCache.put(mSyteNoCamera.getMonthKey(), bean.getDataDays());
        }
    }

    @Override
    public void stopPlayback() {
        mSyteNoCamera.stopPlayBack();
    }

    /**
     * The event object must be a day string, since any other type fails the cast.
     */
    private void getPlaybackCache(Object object) {
        backDataInquiryByDay((String) object, true);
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

    /**
     * Stores the day and the callback flag before querying, because the answer arrives later as a
     * REQUEST_DAY_DATE event that depends on both. An empty or null day falls back to today's date
     * string. The result is cached under mSyteNoCamera.getDayKey().
     */
    @Override
    public void backDataInquiryByDay(String day, boolean isCallback) {
        this.isRequestDayCallback = isCallback;
        mDay = day;
        if (TextUtils.isEmpty(mDay)) {
            mDay = CalendarUtils.getCurrentDayString();
        }
        int year = CalendarManager.getYear(mDay);
        int month = CalendarManager.getMonth(mDay);
        int dat = CalendarManager.getDay(mDay);
        mSyteNoCamera.queryRecordTimeSliceByDay(year, month, dat);
    }

    @Override
    public void backDataInitInquiryByMonth(int year, int month) {
        // Year and month are joined as text with no padding or separator, so month 5 adds a single
        // digit to the year.
        String key = String.valueOf(year) + String.valueOf(month);

        // On a cache hit, 2035 is posted at once. On a miss the camera is queried, and its
        // REQUEST_MONTH_DATE event fills the cache and then posts 2035.
        if (mBackDataMonthCache.containsKey(key)) {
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
        return mBackDataMonthCache;
    }

    /**
     * Like startPlayback with a piece, except playback begins at the piece's play time rather than
     * its start. The current piece and next index are updated before the camera call.
     */
    @Override
    public void seekBackVideo(TimePieceBean timeBean) {
        mCurrentTime = timeBean.getStartTime();
        mCurrentTimePieceBean = timeBean;
        nextTimePieceListIndexOf();
        mSyteNoCamera.startPlayBack(timeBean.getStartTime(), timeBean.getEndTime(), timeBean.getPlayTime());
    }

    protected Map<String, List<String>> mBackDataMonthCache = new HashMap<>();

    protected Map<String, List<TimePieceBean>> mBackDataDayCache = new HashMap<>();

    /**
     * Unchecked cast of the event object to a list. A null or empty list leaves the cache
     * unchanged, so any earlier entry under that key stays.
     */
    private void parsePlaybackData(Object data) {
        List<TimePieceBean> list = (List<TimePieceBean>) data;
        if (null == list || list.size() == 0) {
            return;
        }

        mBackDataDayCache.put(mSyteNoCamera.getDayKey(), list);
    }

    /**
     * Returns null for a day never stored. The key must match the day key the camera used when the
     * data arrived.
     */
    @Override
    public List<TimePieceBean> getPlaybackDataInDay(String day) {
        return mBackDataDayCache.get(day);
    }

    /**
     * A null argument replays the last piece from its start. If there is no last piece either, it
     * reports play error 2039 instead of starting.
     */
    @Override
    public void startPlayback(TimePieceBean timeBean) {

        if (mCurrentTimePieceBean == null && timeBean == null) {
            resultError(2039, "", "play error");
        } else {
            if (timeBean == null) {
                timeBean = mCurrentTimePieceBean;
            }
            mCurrentTime = timeBean.getStartTime();
            mCurrentTimePieceBean = timeBean;
            nextTimePieceListIndexOf();
            mSyteNoCamera.startPlayBack(timeBean.getStartTime(), timeBean.getEndTime(), timeBean.getStartTime());

        }

    }

    @Override
    public TimePieceBean getCurrentTimePieceBean() {
        return mCurrentTimePieceBean;
    }

    /**
     * Linear scan for the piece whose start equals mCurrentTime; for example, a match at index 2
     * sets mWaitIndex to 3. With no current piece, no day list or no match, mWaitIndex is left as
     * it was.
     */
    private void nextTimePieceListIndexOf() {
        if (null == mCurrentTimePieceBean) {
            return;
        }
        String daykey = mSyteNoCamera.getDayKey();
        List<TimePieceBean> list = mBackDataDayCache.get(daykey);
        if (null == list || list.size() == 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            TimePieceBean bean = list.get(i);
            if (bean.getStartTime() == mCurrentTime) {
                mWaitIndex = i + 1;
                break;
            }
        }
        Log.d(TAG, "nextTimePieceListIndexOf " + mWaitIndex);
    }

    @Override
    public int waitTimePieceListIndexOf() {
        return mWaitIndex;
    }

    @Override
    public void snapShoot(String filePath) {
        mSyteNoCamera.snapshot(filePath, mContext, mMode);
    }

    @Override
    public void startVideoRecord(String key, String filePath) {
        mSyteNoCamera.startRecordLocalMp4(key, filePath, mContext);
    }

    @Override
    public boolean isDeviceSleep() {
        return mSyteNoCamera.isSleepOpen();
    }

    @Override
    public void enableDeviceSleep(boolean enable) {
        mSyteNoCamera.enableSleep(enable);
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

    /**
     * The mode decides which stream mute reads and snapshots use, and whether clarity events are
     * kept.
     */
    @Override
    public void setPlayMode(ICameraP2P.PLAYMODE model) {
        mMode = model;
        PlayModeUtils.insertValue(mMode, 0);
    }

    @Override
    public void getCloudDayList(List<CloudDayBean> cloudDayBeanList) {
        mHandler.sendEmptyMessage(2086);
    }

    @Override
    public void getCloudServiced(String haveBuyPackage) {
        Log.d(TAG, "getCloudServiced" + haveBuyPackage);
        mHandler.sendMessage(MessageUtil.getMessage(2071, 0, haveBuyPackage));
    }

    @Override
    public void onError(int errCode) {
        mHandler.sendEmptyMessage(2089);
    }

    /**
     * getTimeRange fills it from the cloud cache callback. getTimeRangeBeanList returns this same
     * list object, so holders see later updates.
     */
    protected List<TimeRangeBean> mCameraTimeRangeList = new ArrayList<TimeRangeBean>();

    /**
     * Replaces the contents rather than the list itself, so references handed out earlier keep
     * seeing current data.
     */
    @Override
    public void getTimeRange(List<TimeRangeBean> timeRangeBeanList) {
        mCameraTimeRangeList.clear();
        mCameraTimeRangeList.addAll(timeRangeBeanList);
        mHandler.sendEmptyMessage(2087);
    }

    @Override
    public void getAuthorityGet(String authority) {

    }

    @Override
    public void getCloudSecret(String secret) {

    }

    /**
     * The static current piece is cleared here. Otherwise it would carry over to the next
     * instance, where startPlayback(null) would replay it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mCurrentTimePieceBean = null;
    }

    @Override
    public boolean isFont() {
        return isFont;
    }
}
