/*
 * Wraps a P2P camera object held by the base model for a camera panel. Calls from the panel are
 * forwarded to the camera, and the camera's event-bus notifications arrive in onEventMainThread,
 * which routes them by action to small handlers that update local flags and post numbered messages
 * to mHandler. Connecting takes two steps: connect() first fetches camera info through
 * CameraBusiness while no P2P id is known, stores the id, password and local key, and creates the
 * device on a pool thread; a later connect() then opens the session. Playback keeps a
 * month-to-days cache and a day-to-pieces cache filled from query responses, and the current piece
 * sits in a static field shared by all instances. Cloud data comes back through the cache-manager
 * callbacks and is forwarded as handler messages too.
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
import com.tuya.smart.camera.camerasdk.TuyaSmartCameraFactory;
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
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 摄像机操作
 * 操作结果回调
 */
public class TYCameraPanelModel extends BaseCameraModel implements CameraCloudCacheManager.ICloudCacheManagerCallback, CameraNotifyEvent, ITYCameraPanelModel {
    /**
     * Set by requestCameraInfo and cleared by disconnect and onDestroy; while it is null,
     * connect() fetches camera info instead of connecting.
     */
    private String mP2pId = null;
    private static final String TAG = "TYCameraPanelModel";

    /**
     * Only the TUYA branch of requestCameraInfo sets this, as the init string and the P2P key
     * joined by a colon; createDevice does nothing while it is empty.
     */
    private String mInitString = null;
    private String mP2pKey = null;
    /**
     * Last clarity confirmed by an HD_STATUS event in live mode, -1 until one arrives;
     * setVideoClarity picks the next value from it.
     */
    private int mVideoClarity = -1;

    private CameraCloudCacheManager mCacheManager;


    /**
     * This value and playbackMuteValue are only stored and returned for callers; nothing in this
     * class reads them.
     */
    private int liveMuteValue = -1;
    private int playbackMuteValue = -1;
    /**
     * Refreshed by getMuteValue and by successful MUTE_SET events; the initial -1 counts as muted
     * in isMuting.
     */
    private int muteValue = -1;
    /**
     * Day string used both for the day query and for the lookup in checkExistTimepiece;
     * backDataInquiryByDay replaces an empty value with the current day.
     */
    private String mDay = "";
    /**
     * Every change is mirrored into PlayModeUtils at index 0; snapshots and getMuteValue use it,
     * and clarity events are handled only while it is LIVE.
     */
    private ICameraP2P.PLAYMODE mMode = ICameraP2P.PLAYMODE.LIVE;
    /**
     * 0 before any playback event, 1 after a start or resume succeeds, 2 after a pause, 3 after a
     * stop.
     */
    private int playbackState = 0;
    /**
     * Index of the piece after the current one in the day list; left unchanged when the current
     * piece is last or not found.
     */
    private int mWaitIndex;
    /**
     * Loaded from preferences by setLocalCallMode; -1 means nothing has been saved yet.
     */
    private int callmode = -1;


    private CameraBusiness mCameraBusiness = new CameraBusiness();
    /**
     * Static, so it is shared by every instance and outlives any single one; onDestroy resets it
     * to null.
     */
    public static TimePieceBean mCurrentTimePieceBean;

    private String mLocalKey;
    private String mPwd;

    private boolean isTalking;
    private boolean isRecording;
    private boolean isPlaying;
    /**
     * Decides whether a day-query result is posted as 2045 or 2046; every result then sets it back
     * to true, so only the first result after backDataInquiryByDay(day, false) is silent.
     */
    private boolean isRequestDayCallback;

    protected TimerFormatCounter mTimerFormatCounter = new TimerFormatCounter();
    /**
     * Keyed by the camera's month key; each value lists the days that have records.
     */
    protected Map<String, List<String>> mBackDataMonthCache = new HashMap<>();
    /**
     * Keyed by the camera's day key; checkExistTimepiece binary-searches these lists, which
     * assumes pieces ordered by start time with ranges that do not overlap.
     */
    protected Map<String, List<TimePieceBean>> mBackDataDayCache = new HashMap<>();

    /**
     * Filled by the getTimeRange callback; the same list object is cleared and refilled, so
     * holders of getTimeRangeBeanList see the new ranges.
     */
    protected List<TimeRangeBean> mCameraTimeRangeList = new ArrayList<>();


    /**
     * Registers LIVE as the starting mode with PlayModeUtils; the cache manager is the shared
     * singleton instance.
     */
    public TYCameraPanelModel(Context context, SafeHandler mHandler, String devId) {
        super(context, devId, mHandler);
        mCacheManager = CameraCloudCacheManager.getInstance();
        PlayModeUtils.insertValue(mMode, 0);
    }

    @Override
    public void queryCameraCloudDataList() {
        // Skipped silently when there is no device bean; results arrive on this object's
        // cache-manager callbacks.
        if (mCacheManager != null && mDeviceBean != null) {
            mCacheManager.queryCloudMediaCount(getDevId(), mDeviceBean.getTimezoneId(), this);
        }
    }

    @Override
    public void queryTimeRange(CloudDayBean dayInfo, String key, int startTime, int endTime) {
        // Queries the time ranges of the given day, or of the cache manager's last cloud day when
        // none is given; nothing happens when no day is known yet.
        if (mCacheManager != null) {
            CloudDayBean cloudDayBean = dayInfo != null ? dayInfo : mCacheManager.getLastCloudDay();
            if (cloudDayBean != null)
                mCacheManager.getTimeRange(cloudDayBean, key, startTime, endTime, this);
        }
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
     * Runs the SDK's device creation on the shared thread pool so the caller is not blocked;
     * returns without creating anything when either the P2P id or the init string is empty.
     */
    private void createDevice() {
        UPThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mP2pId) || TextUtils.isEmpty(mInitString)) {
                    return;
                }
                mSyteNoCamera.createDevice(mP2pId, mInitString);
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
        // The SDK returns an Object, which is unboxed to boolean here.
        return (boolean) mSyteNoCamera.isWirelessAwakeValue();
    }

    @Override
    public void enableWirelessWake() {
        mSyteNoCamera.enableWirelessWake();
    }

    @Override
    public void queryTemperature() {
        // When temperature is unsupported nothing is posted at all, so a caller must not wait for
        // a 2001 or 2003 reply.
        if (mSyteNoCamera.isSupportTemperature()) {
            Object o = mSyteNoCamera.getTemperatureSignalValue();
            if (o != null) {
                resultSuccess(2001, String.valueOf(o));
            } else {
                resultError(2003, "temperature_error", "null");
            }
        }
    }

    @Override
    public void queryHumidity() {
        if (mSyteNoCamera.isSupportHumidity()) {
            Object o = mSyteNoCamera.getHumiditySignalValue();
            if (o != null) {
                // Appends a percent sign to the raw value, e.g. 45 becomes "45%"; like the
                // temperature query, it posts nothing when unsupported.
                resultSuccess(2002, o + "%");
            } else {
                resultError(2004, "humidity_error", "null");
            }
        }
    }

    @Override
    public void requestCameraInfo() {
        // Posts message 2053 with arg 0 on success and 1 on failure; the call mode is saved before
        // the provider branch, so it is stored even when the id check fails.
        mCameraBusiness.requestCameraInfo(mDeviceBean.getDevId(), new Business.ResultListener<CameraInfoBean>() {
            @Override
            public void onFailure(BusinessResponse response, CameraInfoBean cameraInfoBean, String apiName) {
                L.d(TAG, "requestCameraInfo failue");
                mHandler.sendMessage(MessageUtil.getMessage(2053, 1));
            }

            @Override
            public void onSuccess(BusinessResponse response, CameraInfoBean cameraInfoBean, String apiName) {
                L.d(TAG, "requestCameraInfo success");

                setLocalCallMode(cameraInfoBean);

                if (sdkProvider == CameraSdkProvider.TUTK) {
                    if (cameraInfoBean != null && cameraInfoBean.getP2pId() != null) {
                        mP2pId = cameraInfoBean.getP2pId();
                        mLocalKey = mDeviceBean.getLocalKey();
                        mPwd = cameraInfoBean.getPassword();
                        createDevice();
                        mHandler.sendMessage(MessageUtil.getMessage(2053, 0));
                    } else {
                        mHandler.sendMessage(MessageUtil.getMessage(2053, 1));
                        return;
                    }
                } else if (sdkProvider == CameraSdkProvider.TUYA) {
                    if (cameraInfoBean != null && cameraInfoBean.getP2pId() != null && cameraInfoBean.getP2pConfig() != null) {
                        // Only the first comma-separated id is kept, e.g. "a,b" gives "a".
                        mP2pId = cameraInfoBean.getP2pId().split(",")[0];
                        mInitString = cameraInfoBean.getP2pConfig().getInitStr();
                        mP2pKey = cameraInfoBean.getP2pConfig().getP2pKey();
                        // The key is appended after a colon, e.g. init "X" and key "K" give "X:K".
                        mInitString = mInitString + ":" + mP2pKey;
                        mLocalKey = mDeviceBean.getLocalKey();
                        mPwd = cameraInfoBean.getPassword();
                        createDevice();
                        // In the TUYA branch both the success and failure messages are posted only
                        // while the device is online.
                        if (inOnline()) {
                            mHandler.sendMessage(MessageUtil.getMessage(2053, 0));
                        }
                    } else {
                        if (inOnline()) {
                            mHandler.sendMessage(MessageUtil.getMessage(2053, 1));
                        }
                        return;
                    }
                }
            }
        });
    }

    private void setLocalCallMode(CameraInfoBean cameraInfoBean) {
        // A saved preference always wins; SDK values are written once, from the first info
        // response that carries audio attributes, and never refreshed afterwards.
        SharedPreferencesUtil spu = new SharedPreferencesUtil(mContext, mDeviceBean.getDevId());
        callmode = spu.getIntValue("callmode", -1);
        if (callmode != -1) {
            return;
        } else {
            if (cameraInfoBean == null) {
                return;
            } else {
                // Each of these stays -1 when its list is empty, and the -1 is stored as is.
                int countNum = -1;
                int hardwareCapability = -1;
                int hardwareCapabilityCount = -1;
                if (cameraInfoBean.getAudioAttributes() != null && cameraInfoBean.getAudioAttributes().getCallMode() != null) {
                    if (cameraInfoBean.getAudioAttributes().getCallMode().size() > 0) {
                        // Only the first call mode and the first hardware capability are kept,
                        // together with the size of each list.
                        callmode = cameraInfoBean.getAudioAttributes().getCallMode().get(0);
                        countNum = cameraInfoBean.getAudioAttributes().getCallMode().size();
                    }
                    if (cameraInfoBean.getAudioAttributes().getHardwareCapability().size() > 0) {
                        hardwareCapabilityCount = cameraInfoBean.getAudioAttributes().getHardwareCapability().size();
                        hardwareCapability = cameraInfoBean.getAudioAttributes().getHardwareCapability().get(0);
                    }
                    spu.putIntValue("callmode", callmode);
                    spu.putIntValue("callmode_count", countNum);
                    spu.putIntValue("hardwareCapability", hardwareCapability);
                    spu.putIntValue("hardwareCapability_count", hardwareCapabilityCount);
                }
            }
        }
    }

    @Override
    public int callMode() {
        // Reads the preference on every call, so it reflects what setLocalCallMode stored; -1 when
        // nothing is saved.
        SharedPreferencesUtil spu = new SharedPreferencesUtil(mContext, mDeviceBean.getDevId());
        return spu.getIntValue("callmode", -1);
    }

    @Override
    public int stateSDCard() {
        // as ControlBoardModel reads it: 5 when the camera has no SD card status
        if (mSyteNoCamera.isSupportSDcardStatus()) {
            return (int) mSyteNoCamera.getSDCardStatusValue();
        }
        return 5;
    }

    @Override
    public void getMuteValue() {
        // Reads the mute state of the current mode and posts 2090 with it as the second argument.
        muteValue = mSyteNoCamera.getMute(mMode);
        mHandler.sendMessage(MessageUtil.getMessage(2090, 0, muteValue));
    }

    @Override
    public boolean isMuting() {
        // Any value other than 0, including the initial -1, counts as muted.
        return muteValue != 0;
    }

    @Override
    public void setMuteValue(ICameraP2P.PLAYMODE mode) {
        // Toggles 1 to 0 and anything else to 1; muteValue itself changes only when a MUTE_SET
        // event confirms the new state.
        int value = muteValue == 1 ? 0 : 1;
        mSyteNoCamera.setMute(mode, value);
    }

    @Override
    public void resumeMuteValue(ICameraP2P.PLAYMODE mode, int muteValue) {
        mSyteNoCamera.setMute(mode, muteValue);
    }

    @Override
    public void setVideoClarity() {
        // Switches 4 to 2 and anything else, including the initial -1, to 4; mVideoClarity follows
        // only when HD_STATUS reports back.
        int value = mVideoClarity == 4 ? 2 : 4;
        mSyteNoCamera.setVideoClarity(value);
    }

    @Override
    public void stopRecordTime() {
        // Resets the recording timer; the time shown by getCurrentRecordTime grows one second per
        // addRecordTimeCount call.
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
        // Only sends the request; the value arrives later as an HD_STATUS event handled in
        // claritySetEventDeal.
        mSyteNoCamera.getVideoClarity();
    }

    @Override
    public void generateMonitor(Object monitorView) {
        mSyteNoCamera.generateCameraView(monitorView);
    }

    @Override
    public void setLiveLastMuteValue(int lastMuteValue) {
        liveMuteValue = lastMuteValue;
    }

    @Override
    public void setPlaybackLastMuteValue(int lastMuteValue) {
        playbackMuteValue = lastMuteValue;
    }

    @Override
    public int getLiveLastMuteValue() {
        return liveMuteValue;
    }

    @Override
    public int getPlaybackLastMuteValue() {
        return playbackMuteValue;
    }

    @Override
    public boolean isConnect() {
        return mSyteNoCamera.isConnecting();
    }

    @Override
    public void connect() {
        // Without an id this call only fetches camera info and creates the device; it does not
        // connect, so a second connect() is needed after 2053 reports success.
        if (mP2pId == null) {
            requestCameraInfo();
        } else {
            mSyteNoCamera.connect(mP2pId, mPwd, mLocalKey);
        }
    }

    @Override
    public void disconnect() {
        if (mSyteNoCamera != null) {
            // Clearing the id makes the next connect() fetch camera info again.
            mSyteNoCamera.disconnect();
            mP2pId = null;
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
    public TimePieceBean checkExistTimepiece(int position) {
        // Searches only the pieces cached under mDay and returns null when that day has none.
        // Example with pieces 0-10, 20-30 and 40-50: position 25 checks index 1, finds 20 ≤ 25 ≤
        // 30 and returns it; position 15 checks index 1 (start 20 > 15, so end becomes 0), then
        // index 0 (end 10 < 15, so start becomes 1) and returns null.
        List<TimePieceBean> pieceBeanList = mBackDataDayCache.get(mDay);
        if (pieceBeanList != null && pieceBeanList.size() > 0) {
            int start = 0;
            int count = pieceBeanList.size();
            int end = count - 1;
            int index;
            TimePieceBean timePieceBean;
            // binary search for the piece whose time range contains position
            while (start <= end) {
                index = (start + end) / 2;
                timePieceBean = pieceBeanList.get(index);
                if (timePieceBean.getStartTime() > position) {
                    end = index - 1;
                } else if (timePieceBean.getEndTime() < position) {
                    start = index + 1;
                } else {
                    return timePieceBean;
                }
            }
            return null;
        } else {
            return null;
        }
    }


    @Override
    public void onEventMainThread(CameraNotifyModel model) {
        // The base model handles the event first; CONNECT, SESSION, MUTE_SET, RECORD, SNAP and
        // SDCARD are acted on only while isFont is set, the rest always.
        super.onEventMainThread(model);
        switch (model.getAction()) {
            case CONNECT:
                if (isFont)
                    connectEventDeal(model);
                break;
            case SESSION:
                if (isFont) {
                    mHandler.sendMessage(MessageUtil.getMessage(2033, 1, model.getErrorMsg()));
                }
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
                // Posted for every frame event, with no payload.
                mHandler.sendEmptyMessage(2052);
                break;
            case MUTE_SET:
                if (isFont)
                    muteSetEventDeal(model);
                break;
            case HD_STATUS:
                claritySetEventDeal(model);
                break;
            case RECORD:
                if (isFont)
                    recordEventDeal(model);
                break;
            case SNAP:
                if (isFont)
                    snapShootEventDeal(model);
                break;
            case TALK:
                talkEventDeal(model);
                break;
            case SDCARD:
                if (isFont) {
                    sdcardEventDeal(model);
                }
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
            default:
                break;
        }
    }

    private void cloudvideoEventDeal(CameraNotifyModel model) {
        // Only the VIDEO_INFO sub-action is forwarded, with the event object as payload.
        if (model.getSubAction() == CameraNotifyModel.SUB_ACTION.VIDEO_INFO) {
            mHandler.sendMessage(MessageUtil.getMessage(2080, 1, model.getObj()));
        }
    }

    private void sleepEventDeal(CameraNotifyModel model) {
        // As in the other handlers, status 1 means success and 2 failure; any other status is
        // ignored.
        switch (model.getStatus()) {
            case 1:
                resultSuccess(2082, mSyteNoCamera.isSleepOpen());
                break;
            case 2:
                resultError(2082, model.getErrorCode(), model.getErrorMsg());
                break;
        }
    }

    private void parseWirelessAwake(CameraNotifyModel model) {
        if (model.getSubAction() == CameraNotifyModel.SUB_ACTION.SET_STATUS) {
            switch (model.getStatus()) {
                case 1:
                    resultSuccess(2050, mSyteNoCamera.isWirelessAwakeValue());
                    break;
                case 2:
                    resultError(2051, model.getErrorCode(), model.getErrorMsg());
                    break;
            }
        }
    }

    private void parseWifiSignal(CameraNotifyModel model) {
        switch (model.getStatus()) {
            case 1:
                // The signal object gets a percent sign appended before it is posted.
                resultSuccess(2000, model.getObj() + "%");
                break;
            case 2:
                resultError(1999, model.getErrorCode(), model.getErrorMsg());
                break;
        }
    }

    private void sdcardEventDeal(CameraNotifyModel model) {
        switch (model.getSubAction()) {
            // The status object is posted in both cases; only the arg differs, 0 when the status
            // is 1.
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
     * Both outcomes of a stop clear isTalking and post 2023, so the panel sees a failed stop the
     * same as a successful one.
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
                        // A successful stop posts the event object with 2020; a failed stop posts
                        // none.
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


    private void claritySetEventDeal(CameraNotifyModel model) {
        // Ignored outside LIVE, so playback clarity reports never overwrite the live value.
        if (mMode == ICameraP2P.PLAYMODE.LIVE) {
            if (model.getStatus() == 1) {
                mVideoClarity = (int) model.getObj();
                mHandler.sendMessage(MessageUtil.getMessage(2054, 0, mVideoClarity));
            } else {
                mHandler.sendMessage(MessageUtil.getMessage(2054, 1));
            }
        }
    }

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
     * A successful preview start also calls connectPlayback. The board sub-actions switch modes:
     * stopping play moves to PLAYBACK, stops the preview and ends any talk; starting play returns
     * to LIVE and restarts the preview.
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
        } else if (model.getSubAction() == CameraNotifyModel.SUB_ACTION.CONTROLBORAD_STOP_PLAY) {
            mHandler.sendEmptyMessage(2056);
            mMode = ICameraP2P.PLAYMODE.PLAYBACK;
            PlayModeUtils.insertValue(mMode, 0);
            stopPlay();
            if (isTalking())
                stopTalk();
        } else if (model.getSubAction() == CameraNotifyModel.SUB_ACTION.CONTROLBORAD_START_PLAY) {
            mMode = ICameraP2P.PLAYMODE.LIVE;
            PlayModeUtils.insertValue(mMode, 0);
            mHandler.sendEmptyMessage(2055);
            startPlay();
        } else if (model.getSubAction() == CameraNotifyModel.SUB_ACTION.CONTROLBORAD_STOP_PLAYBACK) {
            stopPlayback();
            // Clearing the day cache after stopping playback means the next day query fills it
            // again from the camera.
            mBackDataDayCache.clear();
        }
    }


    private void playbackEventDeal(CameraNotifyModel model) {

        switch (model.getSubAction()) {
            case START:
                switch (model.getStatus()) {
                    case 1:
                        playbackState = 1;
                        // A successful start posts 2025 with the event object, while a resume
                        // posts a bare 2025.
                        mHandler.sendMessage(MessageUtil.getMessage(2025, model.getObj()));
                        break;
                    case 2:
                        resultError(2039, "", "play error");
                        break;
                }
                break;
            case STOP:
                switch (model.getStatus()) {
                    case 1:
                        playbackState = 3;
                        mHandler.sendEmptyMessage(2040);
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
            case PAUSE:
                switch (model.getStatus()) {
                    case 1:
                        playbackState = 2;
                        mHandler.sendEmptyMessage(2026);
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
                        resultError(2039, model.getErrorCode(), "play error");
                        break;
                }
                break;
            case REQUEST_DAY_DATE:
                switch (model.getStatus()) {
                    case 1:
                        // The list is cached before 2045 is posted, so a receiver calling
                        // getPlaybackDataInDay sees the new data.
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
                        // Posts 2035 after caching, the same message backDataInitInquiryByMonth
                        // posts on a cache hit.
                        parsePlaybackMonthData(model);
                        mHandler.sendEmptyMessage(2035);
                        break;
                }
                break;
            case OVER:
                mHandler.sendEmptyMessage(2040);
                break;
            case CONTROLBORAD_REQUEST_DAY:
                mHandler.sendEmptyMessage(2057);
                // Queries the day named by the event object with the result message turned on.
                getPlaybackCache(model.getObj());
                break;
        }
    }

    private void parsePlaybackMonthData(CameraNotifyModel model) {
        if (1 == model.getStatus()) {
            // The event object is expected to be a JSON string of MonthDays; it is cached under
            // the camera's current month key.
            MonthDays monthDays = JSONObject.parseObject((String) model.getObj(), MonthDays.class);
            mBackDataMonthCache.put(mSyteNoCamera.getMonthKey(), monthDays.getDataDays());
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

    private void getPlaybackCache(Object obj) {
        backDataInquiryByDay((String) obj, true);
    }

    @Override
    public void formatSDCard() {
        mSyteNoCamera.formatSdcard();
    }

    @Override
    public void getCloudServiced() {
        mCacheManager.initCameraCloud(mDeviceBean, this);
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
    public void backDataInquiryByDay(String day, boolean isCallback) {
        // Stored before the query so the later REQUEST_DAY_DATE result knows whether to post.
        isRequestDayCallback = isCallback;
        mDay = day;
        if (TextUtils.isEmpty(mDay)) {
            mDay = CalendarUtils.getCurrentDayString();
        }
        int year = CalendarManager.getYear(mDay);
        int month = CalendarManager.getMonth(mDay);
        int day1 = CalendarManager.getDay(mDay);
        mSyteNoCamera.queryRecordTimeSliceByDay(year, month, day1);
    }

    @Override
    public void backDataInitInquiryByMonth(int year, int month) {
        // Digits are joined with no padding, e.g. 2019 and 3 give "20193"; a hit posts 2035
        // without querying the camera.
        String key = String.valueOf(year) + String.valueOf(month);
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

    @Override
    public void seekBackVideo(TimePieceBean timePieceBean) {

        // Unlike startPlayback, this starts from the piece's play time, so playback continues
        // inside the piece.
        mCurrentTimePieceBean = timePieceBean;
        nextTimePieceListIndexOf();
        mSyteNoCamera.startPlayBack(timePieceBean.getStartTime(), timePieceBean.getEndTime(), timePieceBean.getPlayTime());
    }

    private void parsePlaybackData(Object obj) {

        // Unchecked cast; null or empty lists are not cached, so an earlier list under the same
        // key is kept.
        List<TimePieceBean> timePieceBeanList = (List<TimePieceBean>) obj;
        if (timePieceBeanList != null && timePieceBeanList.size() != 0) {
            mBackDataDayCache.put(mSyteNoCamera.getDayKey(), timePieceBeanList);
        }
    }

    @Override
    public List<TimePieceBean> getPlaybackDataInDay(String day) {
        return mBackDataDayCache.get(day);
    }

    @Override
    public void startPlayback(TimePieceBean timePieceBean) {
        // A null argument replays the current piece; with no current piece either, it posts error
        // 2039 and returns.
        if (mCurrentTimePieceBean == null && timePieceBean == null) {
            resultError(2039, "", "play error");
            return;
        }
        // keep the current piece when none is passed
        if (timePieceBean != null) {
            mCurrentTimePieceBean = timePieceBean;
        }
        nextTimePieceListIndexOf();
        // Restarts the chosen piece from its beginning by resetting its play time to its start
        // time.
        mCurrentTimePieceBean.setPlayTime(mCurrentTimePieceBean.getStartTime());
        mSyteNoCamera.startPlayBack(mCurrentTimePieceBean.getStartTime(), mCurrentTimePieceBean.getEndTime(), mCurrentTimePieceBean.getStartTime());
    }


    @Override
    public TimePieceBean getCurrentTimePieceBean() {
        return mCurrentTimePieceBean;
    }


    /**
     * Finds the current piece with indexOf, which relies on equals. Example with three pieces:
     * current at index 1 sets mWaitIndex to 2; current at index 2, the last, leaves it unchanged.
     */
    private void nextTimePieceListIndexOf() {
        if (mCurrentTimePieceBean != null) {
            List<TimePieceBean> pieceList = mBackDataDayCache.get(mSyteNoCamera.getDayKey());
            if (pieceList == null || pieceList.size() == 0) {
                return;
            }
            int index = pieceList.indexOf(mCurrentTimePieceBean);
            if (index >= 0 && index < (pieceList.size() - 1)) {
                mWaitIndex = ++index;
            }
            Log.d(TAG, "nextTimePieceListIndexOf " + mWaitIndex);
        }
    }

    @Override
    public int waitTimePieceListIndexOf() {
        return mWaitIndex;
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
    public void snapShoot(String pictureName) {
        mSyteNoCamera.snapshot(pictureName, mContext, mMode);
    }

    @Override
    public void startVideoRecord(String videoName, String videoPath) {
        mSyteNoCamera.startRecordLocalMp4(videoName, videoPath, mContext);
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

    @Override
    public void setPlayMode(ICameraP2P.PLAYMODE mode) {
        mMode = mode;
        PlayModeUtils.insertValue(mMode, 0);
    }

    @Override
    public void getCloudDayList(List<CloudDayBean> list) {
        // Only signals with 2086 that the cloud day list has arrived; the list itself is not kept
        // here.
        mHandler.sendEmptyMessage(2086);
    }

    @Override
    public void getAuthorityGet(String data) {
    }

    @Override
    public void getCloudServiced(String data) {
        Log.d(TAG, "getCloudServiced" + data);
        // Posts the service data with arg 0 as message 2071.
        mHandler.sendMessage(MessageUtil.getMessage(2071, 0, data));
    }

    @Override
    public void getCloudSecret(String data) {

    }

    @Override
    public void onError(int errorcode) {
        // Every cache-manager error posts 2089 with no payload.
        mHandler.sendEmptyMessage(2089);
    }


    @Override
    public void getTimeRange(List<TimeRangeBean> list) {
        // Clearing and refilling keeps the same list object, so references from
        // getTimeRangeBeanList stay current.
        mCameraTimeRangeList.clear();
        mCameraTimeRangeList.addAll(list);

        mHandler.sendEmptyMessage(2087);
    }

    @Override
    public void onDestroy() {
        mP2pId = null;
        mInitString = null;
        // Unregistering from the event bus before destroying the camera stops further
        // notifications reaching this model; the static current piece is cleared last.
        TuyaSdk.getEventBus().unregister(this);
        TuyaSmartCameraFactory.onDestroySyteNoCamera();
        if (mCacheManager != null) {
            mCacheManager.onDestroy();
        }
        mCurrentTimePieceBean = null;
    }

    @Override
    public boolean isTalking() {
        return isTalking;
    }

    @Override
    public boolean isFont() {
        return isFont;
    }

    @Override
    public boolean isSupportSleep() {
        return mSyteNoCamera.isSupportSleep();
    }


}
