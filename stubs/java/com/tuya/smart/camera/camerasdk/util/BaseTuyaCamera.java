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
import com.tuya.smart.camera.camerasdk.operate.dp.DpCamera;
import com.tuya.smart.camera.camerasdk.tutk.OnDelegateCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationCallBack;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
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

    @Override
    public void createDevice(String devId, String p2pPassword) {
        mP2pId = devId;
    }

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

    @Override
    public void getVideoClarity() {
        success(ACTION.HD_STATUS, SUB_ACTION.NONE, mClarity);
    }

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
