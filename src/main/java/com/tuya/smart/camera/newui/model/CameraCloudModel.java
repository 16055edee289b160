/*
 * Drives cloud-storage playback for one camera. It prepares the cloud session and authorisation
 * data, fetches day ranges, time-line pieces and media tags from the backend, and asks the camera
 * object to play, pause, resume, stop, record, snapshot and mute. Backend calls go through
 * CameraBusiness as RxJava streams and are skipped while isFont is false; results land in static
 * lists and reach the UI only through numbered handler messages. Camera notify events update
 * playState, muteValue and isRecording and report outcomes the same way. Playback needs
 * getTimeLineInfo first, since that call sets the waiting piece that playCloudDataWithStartTime
 * falls back to.
 */
package com.tuya.smart.camera.newui.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.bean.CloudDayBean;
import com.tuya.smart.camera.bean.TimeRangeBean;
import com.tuya.smart.camera.business.CameraBusiness;
import com.tuya.smart.camera.cache.CameraCloudCacheManager;
import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.camera.camerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationCallBack;
import com.tuya.smart.camera.utils.Constants;
import com.tuya.smart.camera.widget.CalendarUtils;
import com.tuya.smart.cmera.uiview.bean.TimePieceBean;
import com.syteno.stencil.utils.MessageUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CameraCloudModel extends BaseCameraModel implements CameraCloudCacheManager.ICloudCacheManagerCallback, ICameraCloudModel {

    private static final String TAG = "CameraCloudModel";

    /**
     * These lists are static, so every instance shares them and they outlive any single model; the
     * getters hand out the live list objects.
     */
    private static List<TimePieceBean> mTimePieceList = new ArrayList<>();
    private static List<TimeRangeBean> mTimeRangeList = new ArrayList<>();
    private static List<Integer> mPrefixs = new ArrayList<>();
    /**
     * Sent as the limit, together with offset 0, in the time-range request.
     */
    private static final int LIMIT = -1;
    private int offset = 0;
    private CloudDayBean mCurrentDayBean;
    private CameraBusiness mCameraBusiness;
    private CameraCloudCacheManager mCloudCacheManager;
    /**
     * First piece of the last non-empty time line. Playback with start and end both -1 uses its
     * bounds, and while it is null, playback fails at once.
     */
    private TimePieceBean mWaitingTimePiece;
    private boolean isRecording;
    /**
     * Holds -1 until getMuteValue or a MUTE_SET event reports the camera's value.
     */
    private int muteValue = -1;
    /**
     * 2: 开始回放
     * 3: 回放成功/继续回放
     * 4: 暂停回放
     * 5: 回放结束
     * -1: 错误
     */
    private int playState = 0;

    public CameraCloudModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
        // The cache manager and CameraBusiness must exist before checkCameraCloudInit, which reads
        // the cache.
        mCloudCacheManager = CameraCloudCacheManager.getInstance();
        initBusiness();
        checkCameraCloudInit();
    }

    private void checkCameraCloudInit() {
        //初始化
        mSyteNoCamera.createDevice("tuya_cloud", null);
        // If the encrypt key or the authorisation JSON is missing, a cloud-media query is sent
        // with this model as the callback; when both are cached, message 2088 is posted straight
        // away.
        if (mCloudCacheManager.getEncryptKey() == null || mCloudCacheManager.getAuthorityJson() == null) {
            mCloudCacheManager.queryCloudMediaCount(getDevId(), mDeviceBean.getTimezoneId(), this);
        } else {
            // 认证信息已经缓存过
            mHandler.sendEmptyMessage(2088);
        }
    }

    private void initBusiness() {
        mCameraBusiness = new CameraBusiness();
    }

    @Override
    public void getCloudDayList(List<CloudDayBean> result) {
        // This callback only signals with 2072; the day list itself is read later from the cache
        // manager through getCloudStorageDays.
        mHandler.sendEmptyMessage(2072);
    }

    @Override
    public List<TimePieceBean> getmTimePieceList() {
        return mTimePieceList;
    }

    @Override
    public List<TimeRangeBean> getmTimeRangeList() {
        return mTimeRangeList;
    }

    @Override
    public void setCurrentCloudBean(CloudDayBean bean) {
        mCurrentDayBean = bean;
    }

    @Override
    public void getTimeRange(CloudDayBean bean) {
        if (isFont) {
            // Requests the ranges for the bean's day, from its start time to its end time, and
            // handles the reply on an RxJava io thread.
            mCameraBusiness.getTimeRange(mDeviceBean.getDevId(),
                    String.valueOf(bean.getCurrentStartDayTime()),
                    String.valueOf(bean.getCurrentDayEndTime()),
                    offset, LIMIT).observeOn(Schedulers.io())
                    .subscribe(new Consumer<JSONObject>() {
                        @Override
                        public void accept(JSONObject o) throws Exception {
                            L.d(TAG, "o  getTimeRange +++++ " + o);
                            // Only a positive totalCount replaces the list, so a day with no
                            // ranges keeps the previous list and posts no 2073. The old list
                            // object is cleared before the field is repointed, so a caller still
                            // holding it sees it empty.
                            if (o.getInteger("totalCount") > 0) {
                                mTimeRangeList.clear();
                                mTimeRangeList = JSONArray.parseArray(o.getJSONArray("datas").toJSONString(), TimeRangeBean.class);
                                mHandler.sendEmptyMessage(2073);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            L.d(TAG, "getTimeRange error " + throwable);
                        }
                    });
        }
    }

    @Override
    public void getTimeLineInfo(String startTime, String endTime) {
        if (isFont) {
            // Two requests are chained: first the time line for the range, then the media tags for
            // its pieces; the second starts only after the first has been parsed.
            mCameraBusiness.getCloudTimeLine(mDeviceBean.getDevId(), startTime, endTime)
                    .observeOn(Schedulers.io())
                    .concatMap(new Function() {
                        @Override
                        public Object apply(Object o) throws Exception {
                            mTimePieceList.clear();
                            mTimePieceList = JSONArray.parseArray(((JSONArray) o).toJSONString(), TimePieceBean.class);
                            L.d(TAG, "o  getTimeLineInfo +++++ " + o);
                            if (mTimePieceList != null && mTimePieceList.size() > 0) {
                                mPrefixs.clear();
                                // Each piece adds its prefix to mPrefixs in list order; for
                                // example, three pieces give a three-element array that is sent as
                                // JSON.
                                for (int i = 0; i < mTimePieceList.size(); i++) {
                                    mPrefixs.add(mTimePieceList.get(i).getPrefix());
                                }
                                // The first piece becomes the default for playback and is reported
                                // with 2074 before the tag request is sent.
                                mWaitingTimePiece = mTimePieceList.get(0);
                                resultSuccess(2074, mTimePieceList.get(0));
                                return mCameraBusiness.getMediaPrefixs(mDeviceBean.getDevId(),
                                        JSON.toJSONString(mPrefixs));
                            }
                            // An empty or missing time line ends the chain without emitting
                            // anything, so configCloudDataTags is not called.
                            return Observable.empty();
                        }
                    })
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object s) throws Exception {
                            L.d(TAG, "o  configCloudDataTags +++++ " + s);
                            // The tag reply is passed to the camera in its string form.
                            configCloudDataTags(String.valueOf(s));
                        }
                    });
        }
    }


    @Override
    public void getPrefixsInfo(String prefixs) {
        if (isFont) {
            // Sends the prefixes stored by the last getTimeLineInfo; the reply is not used.
            mCameraBusiness.getMediaPrefixs(mDeviceBean.getDevId(),
                    JSON.toJSONString(mPrefixs)).observeOn(Schedulers.io()).subscribe(new Consumer<JSONObject>() {
                @Override
                public void accept(JSONObject o) throws Exception {
                }
            });
        }
    }

    @Override
    public TimePieceBean getWaitingTimePiece() {
        return mWaitingTimePiece;
    }

    @Override
    public List<CloudDayBean> getCloudStorageDays() {
        return mCloudCacheManager.getDayBeanList();
    }

    @Override
    public void generateMonitor(Object obj) {
        mSyteNoCamera.generateCameraView(obj);
    }


    @Override
    public void getCloudServiced(String result) {

    }

    private void configCloudDataTags(String result) {
        mSyteNoCamera.configCloudDataTags(result);
    }

    @Override
    public void getAuthorityGet(String result) {

    }

    @Override
    public void getCloudSecret(String secret) {

    }

    @Override
    public void getTimeRange(List<TimeRangeBean> list) {

    }

    @Override
    public void playCloudDataWithStartTime(int startTime, int endTime, boolean isEvent) {
        if (isFont) {
            // With no waiting piece there is nothing to play, so playState becomes -1 and 2076 is
            // posted with arg 1.
            if (mWaitingTimePiece == null) {
                playState = -1;
                mHandler.sendMessage(MessageUtil.getMessage(2076, 1));
                return;
            }
            // Any other pair is used as given; only -1 for both falls back to the waiting piece's
            // bounds.
            if (startTime == -1 && endTime == -1) { // 第一个时间片段
                startTime = mWaitingTimePiece.getStartTime();
                endTime = mWaitingTimePiece.getEndTime();
            }
            // 回放到开始时间当天结束
            int tempEndTime = (int) (CalendarUtils.getTodayEnd((long) startTime * 1000) / 1000) - 1;
            // The end time passed on is the last second of the start time's day. startTime is
            // widened to long before the multiplication by 1000 so that epoch seconds cannot
            // overflow int; for example, a day end of 86,400,000 ms gives 86,399. A separate copy
            // of startTime is needed because the parameter is reassigned, and the anonymous
            // callback can only capture effectively final locals.
            int tempStartTime = startTime;


            // The play call runs on a new thread. The first callback reports the start (playState
            // 3 or -1, with 2076 arg 0 or 1); the second reports the end of playback (playState 5
            // with 2079 arg 0, or 2079 arg 1 with playState unchanged).
            Observable.create(new ObservableOnSubscribe<Object>() {
                @Override
                public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                    // Uses the authorisation JSON and encrypt key held by the cache manager, which
                    // checkCameraCloudInit checks for.
                    mSyteNoCamera.playCloudDataWithStartTime(tempStartTime, tempEndTime, isEvent, mCloudCacheManager.getAuthorityJson(), mCloudCacheManager.getEncryptKey(), new OperationCallBack() {
                        @Override
                        public void onSuccess(int sessionId, int requestId, String data, Object obj) {
                            playState = 3;
                            mHandler.sendMessage(MessageUtil.getMessage(2076, 0));
                        }

                        @Override
                        public void onFailure(int sessionId, int requestId, int errCode, Object obj) {
                            playState = -1;
                            mHandler.sendMessage(MessageUtil.getMessage(2076, 1));
                        }
                    }, new OperationCallBack() {
                        @Override
                        public void onSuccess(int sessionId, int requestId, String data, Object obj) {
                            playState = 5;
                            mHandler.sendMessage(MessageUtil.getMessage(2079, 0));
                        }

                        @Override
                        public void onFailure(int sessionId, int requestId, int errCode, Object obj) {
                            mHandler.sendMessage(MessageUtil.getMessage(2079, 1));
                        }
                    });
                }
            }).subscribeOn(Schedulers.newThread()).subscribe();

        }
    }

    @Override
    public void resumePlayCloudVideo() {
        // Runs on a new thread and posts nothing itself; playState 3 and message 2078 follow from
        // the RESUME event.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                mSyteNoCamera.resumePlayCloudVideo();
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread()).subscribe();
    }

    @Override
    public void pausePlayCloudVideo() {
        // Also runs on a new thread; playState 4 and message 2077 come from the PAUSE event.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                mSyteNoCamera.pausePlayCloudVideo();
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread()).subscribe();

    }

    @Override
    public void stopPlayCloudVideo() {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                // Stops on a new thread; playState is not changed here.
                mSyteNoCamera.stopPlayCloudVideo();
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread()).subscribe();
    }

    @Override
    public void startCloudRecordLocalMP4() {
        // The file name is the current time in milliseconds; isRecording changes only when the
        // RECORD start event arrives.
        mSyteNoCamera.startCloudRecordLocalMP4(Constants.recordPath(), String.valueOf(System.currentTimeMillis()), mContext);
    }

    @Override
    public void stopCloudRecordLocalMP4() {
        mSyteNoCamera.stopRecordLocalMp4();
    }

    @Override
    public int getPlayState() {
        return playState;
    }

    @Override
    public boolean isRecording() {
        return isRecording;
    }

    @Override
    public void snapshot() {
        mSyteNoCamera.snapshot(Constants.recordPath(), mContext, ICameraP2P.PLAYMODE.VIDEO);
    }

    @Override
    public void setMuteValue(ICameraP2P.PLAYMODE mode) {
        // Toggles relative to the last known value: 1 sends 0, while 0 or the initial -1 sends 1.
        // The field itself updates only when a MUTE_SET event confirms the change.
        int muteValueTemp = (muteValue == 1) ? 0 : 1;
        mSyteNoCamera.setMute(mode, muteValueTemp);
    }

    @Override
    public void getMuteValue() {
        muteValue = mSyteNoCamera.getMute(ICameraP2P.PLAYMODE.VIDEO);
        // Message 2024 carries the value read as its extra argument, in the same shape as a
        // successful MUTE_SET event.
        mHandler.sendMessage(MessageUtil.getMessage(2024, 0, muteValue));
    }

    @Override
    public void onError(int code) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reset after the base unregisters from events, so getPlayState reads 0 once the model is
        // destroyed.
        playState = 0;
    }

    @Override
    public void onEventMainThread(CameraNotifyModel notifyModel) {
        // Base handling of removal and update runs before the cloud-specific branches.
        super.onEventMainThread(notifyModel);
        if (notifyModel.getAction() == CameraNotifyModel.ACTION.CLOUD_VIDEO) {
            if (notifyModel.getSubAction() == CameraNotifyModel.SUB_ACTION.CLOUD_CONFIG_DATA) {
                // Only status 1 moves playState to 2 and posts 2075; other statuses are ignored,
                // as they are for PAUSE and RESUME.
                if (notifyModel.getStatus() == 1) {
                    playState = 2;
                    mHandler.sendMessage(MessageUtil.getMessage(2075, 0));
                }

            } else if (notifyModel.getSubAction() == CameraNotifyModel.SUB_ACTION.VIDEO_INFO) {
                // Video info is forwarded with the event object whatever the status.
                mHandler.sendMessage(MessageUtil.getMessage(2080, 0, notifyModel.getObj()));
            } else if (CameraNotifyModel.SUB_ACTION.PAUSE == notifyModel.getSubAction()) {
                if (notifyModel.getStatus() == 1) {
                    playState = 4;
                    mHandler.sendMessage(MessageUtil.getMessage(2077, 0, notifyModel.getObj()));
                }
            } else if (CameraNotifyModel.SUB_ACTION.RESUME == notifyModel.getSubAction()) {
                if (notifyModel.getStatus() == 1) {
                    playState = 3;
                    mHandler.sendMessage(MessageUtil.getMessage(2078, 0, notifyModel.getObj()));
                }
            }
        } else if (notifyModel.getAction() == CameraNotifyModel.ACTION.MUTE_SET) {
            if (notifyModel.getStatus() == 1) {
                // The event object is unboxed to int and becomes the new mute value.
                muteValue = (int) notifyModel.getObj();
                mHandler.sendMessage(MessageUtil.getMessage(2024, 0, this.muteValue));
            } else { // 静音错误
                mHandler.sendMessage(MessageUtil.getMessage(2024, 1));
            }
        } else if (notifyModel.getAction() == CameraNotifyModel.ACTION.RECORD) {
            recordEventDeal(notifyModel);
        } else if (notifyModel.getAction() == CameraNotifyModel.ACTION.SNAP) {
            snapShootEventDeal(notifyModel);
        }
    }

    private void snapShootEventDeal(CameraNotifyModel notifyModel) {
        // Status 1 posts 2017 with arg 0; any other status posts it with arg 1.
        if (notifyModel.getStatus() == 1) {
            mHandler.sendMessage(MessageUtil.getMessage(2017, 0));
        } else {
            mHandler.sendMessage(MessageUtil.getMessage(2017, 1));
        }
    }

    private void recordEventDeal(CameraNotifyModel notifyModel) {
        // Status 1 means success and 2 means failure for both start and stop; any other status
        // changes nothing. Both stop outcomes clear isRecording, so a failed stop still shows as
        // not recording.
        switch (notifyModel.getSubAction()) {
            case START:
                switch (notifyModel.getStatus()) {
                    case 1://视频开始录制后通知UI更新界面
                        isRecording = true;
                        mHandler.sendEmptyMessage(2019);
                        break;
                    case 2://开始录制失败后通知UI更新界面
                        isRecording = false;
                        mHandler.sendEmptyMessage(2018);
                        break;
                    default:
                        break;
                }
                break;
            case STOP:
                switch (notifyModel.getStatus()) {
                    case 1://录制结束成功,成功成功则通知界面讲UI更改为还原录制之前的
                        isRecording = false;
                        // A successful stop forwards the event object with 2020; a failed stop
                        // sends 2020 with arg 1 only.
                        mHandler.sendMessage(MessageUtil.getMessage(2020, 0, notifyModel.getObj()));
                        break;
                    case 2: // 停止录制失败
                        isRecording = false;
                        mHandler.sendMessage(MessageUtil.getMessage(2020, 1));
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }
}
