/*
 * Runs a live camera panel: UI events from the view go to a TYCameraPanelModel built with the
 * shared mHandler, and the model's results come back as Handler messages that handleMessage
 * dispatches by their what code. The usual live path is onResume, then checkDeviceOnline, then
 * wireless wake or connect, then message 2033 (handleConnect), which starts play, then message
 * 2041 (handlePlayMonitor), which shows the live UI and queries Wi-Fi, clarity, temperature and
 * humidity. Fields carry state between calls: orientation, a cloud flag that makes the next
 * onPause disconnect, and muteNoToast, which decides whether a mute result shows a toast. onPause
 * stops recording, talk and play and stores the mute state so the next start can restore it.
 */
package com.tuya.smart.camera.newui.presenter;

import android.Manifest;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Message;
import android.util.Log;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.CameraSdkProvider;
import com.tuya.smart.camera.camerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.factory.base.presenter.CameraBasePresenter;
import com.tuya.smart.camera.newui.model.ITYCameraPanelModel;
import com.tuya.smart.camera.newui.model.TYCameraPanelModel;
import com.tuya.smart.camera.newui.view.ICameraPanelView;
import com.tuya.smart.camera.utils.Constants;

public class CameraPanelPresenter extends CameraBasePresenter {
    private static final String TAG = "CameraPanelPresenter";
    /**
     * Compared with getProductId() in checkDeviceOnline; only an exact match takes the direct
     * connect branch.
     */
    private static final String pid = "6XYuEoTdn7599A4x";
    /**
     * 10 * 1000 = 10000 ms before message 2068 fires; unless 2050 or 2051 removes it first,
     * wakeUpTimeOutCallBack then reports the wake as failed.
     */
    private static final int WAITING_WAKE_UP_DELAY_TIME = 10 * 1000;
    private Context mContext;
    private ITYCameraPanelModel mModel;
    private ICameraPanelView mView;
    /**
     * Changed only by onConfigurationChanged. It starts true, so videoViewClick does nothing until
     * a landscape configuration arrives.
     */
    private boolean isPortrait = true;

    /**
     * Set by gotoCloudTig. The next onPause reads and clears it, and only then disconnects.
     */
    private boolean isGotoCloud;
    //防止其他不必要的提示
    private boolean muteNoToast = false;

    /**
     * The model receives the base class mHandler, so its callbacks arrive in handleMessage. Cloud
     * service status is requested at once and answered by message 2071.
     */
    public CameraPanelPresenter(Context context, String devId, ICameraPanelView view) {
        super(context);
        mContext = context;
        mView = view;
        mModel = new TYCameraPanelModel(context, mHandler, devId);
        getCloudServiced();
    }

    @Override
    public String getDeviceName() {
        return mModel.getDeviceName();
    }

    @Override
    public String getDevId() {
        return mModel.getDevId();
    }

    @Override
    public String getProductId() {
        return mModel.getProductId();
    }

    public boolean checkCameraInit() {
        return mModel.isInitCamera();
    }

    /**
     * LIVE mode is forced before the model resumes. A sleeping device gets the sleep error UI and
     * no connection attempt; any other device goes through the online check.
     */
    public void onResume() {
        muteNoToast = true;
        mModel.setPlayMode(ICameraP2P.PLAYMODE.LIVE);
        mModel.onResume();
        if (mModel.isDeviceSleep()) {
            mView.errorCameraLiveUI(R.string.ipc_errmsg_device_sleep_tip, R.string.ipc_panel_open_camera);
        } else {
            checkDeviceOnline();
        }
    }

    /**
     * For a sleeping device, retry goes through deviceSleepClick, which asks the device to wake;
     * otherwise it repeats the online check and connect path.
     */
    public void doRetry() {
        if (mModel.isDeviceSleep()) {
            deviceSleepClick();
        } else {
            checkDeviceOnline();
        }
    }

    /**
     * The live mute value is stored as 0 if sound was on and 1 if it was muted. When sound was on
     * it is also muted here. Recording and talk are stopped before play, and the model is paused
     * before the optional disconnect.
     */
    public void onPause() {
        muteNoToast = true;
        if (mModel.isRecording()) {
            mModel.stopVideoRecord();
        }
        if (!mModel.isMuting()) {
            mModel.setLiveLastMuteValue(0);
            mModel.setMuteValue(playMode());
        } else {
            mModel.setLiveLastMuteValue(1);
        }
        if (mModel.isTalking()) {
            mModel.stopTalk();
        }
        if (mModel.isPlaying()) {
            mModel.stopPlay();
        }
        mModel.onPause();
        if (isGotoCloud) {
            disconnect();
            isGotoCloud = false;
        }
    }

    public void formatSDcard() {
        mModel.formatSDCard();
    }

    public void checkDeviceOnline() {
        // this product connects directly, without the online check
        if (pid.equals(getProductId())) {
            connect();
        } else {
            // An online device goes to the wake-or-play decision. An offline device gets the
            // offline view plus a camera info request, whose result (2053) connects on success.
            if (mModel.inOnline()) {
                enableWirelessWake();
            } else {
                mView.noDeviceOnline();
                mModel.requestCameraInfo();
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // A landscape configuration makes this false, which enables toolbar toggling in
        // videoViewClick.
        isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        mView.screenViewConfigurationChanged(isPortrait);
    }

    public void getCloudServiced() {
        mModel.getCloudServiced();
    }

    /**
     * Only one of three branches runs. The wake is sent only when the device supports it, is not
     * already awake and is not connected; it shows loading, disables controls and schedules the
     * 2068 timeout. An existing connection goes straight to play. Any other state connects.
     */
    private void enableWirelessWake() {
        if (mModel.isSupportWirelessWake() && !mModel.isWirelessWake() && !mModel.isConnect()) {
            mView.showVideoLoading(1, R.string.ipc_status_awake);
            mView.allControllerBtnEnableState(false);
            mModel.enableWirelessWake();
            Log.d("TuyaCameraPlayer", "wakeup --------------");
            mHandler.sendEmptyMessageDelayed(2068, WAITING_WAKE_UP_DELAY_TIME);
        } else if (mModel.isConnect()) {
            Log.d("TuyaCameraPlayer", "playMonitor --------------");
            mView.showVideoLoading(1, R.string.ipc_status_stream);
            mView.allControllerBtnEnableState(false);
            mModel.startPlay();
            // -1 means no live mute value is stored yet, so it is queried from the device (2090).
            // Otherwise the 0 or 1 stored by onPause is restored.
            if (mModel.getLiveLastMuteValue() == -1) {
                getMuteValue();
            } else {
                resumeLastMute();
            }
        } else {
            connect();
        }
    }

    /**
     * Shows loading and disables the controls. The model's result comes back as message 2033,
     * which handleConnect handles.
     */
    public void connect() {
        Log.d("TuyaCameraPlayer","connect --------------");
        mView.showVideoLoading(1, R.string.ipc_errmsg_stream_connect);
        mView.allControllerBtnEnableState(false);
        mModel.connect();
    }

    public void disconnect() {
        mModel.disconnect();
    }

    @Override
    public void onDestroy() {
        // Disconnects before the model is destroyed.
        disconnect();
        mModel.onDestroy();
    }

    public CameraSdkProvider getSdkProvider() {
        return mModel.getSdkProvider();
    }

    public void generateMonitor(Object monitorView) {
        mModel.generateMonitor(monitorView);
    }

    public String getCurrentPlaybackDay() {
        return mModel.getCurrentPlaybackDay();
    }

    /**
     * Works only in landscape and not while recording. Any pending 2091 is removed before a new
     * one is posted, so each tap restarts the 6000 ms auto-hide delay instead of stacking
     * messages.
     */
    public void videoViewClick(){
        if (!isPortrait && !mModel.isRecording()) {
            mView.screenToolBarShow(!mView.isScreenOperatorVisible());
            mHandler.removeMessages(2091);
            mHandler.sendEmptyMessageDelayed(2091, 6000L);
        }
    }

    public ICameraP2P.PLAYMODE playMode() {
        return mModel.mode();
    }

    public boolean isPortrait() {
        return isPortrait;
    }

    public void setVideoClarity() {
        mModel.setVideoClarity();
    }

    private void getVideoClarity() {
        mModel.getVideoClarity();
    }

    private void getMuteValue() {
        mModel.getMuteValue();
    }

    private void resumeLastMute() {
        // Passes the current play mode and the stored 0 or 1, so sound goes back to how it was
        // before onPause.
        mModel.resumeMuteValue(playMode(), mModel.getLiveLastMuteValue());
    }

    public void setMuteValue() {
        // A user-initiated change, so the mute result in handleMute will show a toast.
        muteNoToast = false;
        //如果当前在半双工对讲下，点击mute时先关闭对讲
        if (mModel.callMode() == 1 && mModel.isMuting() && mModel.isTalking()) {
            mModel.stopTalk();
        }
        mModel.setMuteValue(playMode());
    }

    private void getTempAndHumidity() {
        mModel.queryTemperature();
        mModel.queryHumidity();
    }

    public void gotoCloudTig() {
        // Only raises the flag; the disconnect happens in the next onPause.
        isGotoCloud = true;
    }

    public void talkBackClick() {
        if (mModel.isTalking()) {
            mModel.stopTalk();
        } else {
            // Without the permission, nothing starts; a request with code 11 is made instead. The
            // talk result comes back as 2022 on success or 2021 on failure.
            if (Constants.hasRecordPermission()) {
                mModel.startTalk();
                //如果当前为半双工对讲，开启对讲时，自动开启mute
                if (mModel.callMode() == 1 && !mModel.isMuting()) {
                    mModel.setMuteValue(playMode());
                }
            } else {
                Constants.requestPermission(mContext, Manifest.permission.RECORD_AUDIO, 11, R.string.pps_open_recording);
            }
        }
    }

    public boolean issupportSleep() {
        return mModel.isSupportSleep();
    }

    public boolean isTalking() {
        return mModel.isTalking();
    }

    /**
     * Waking shows loading and asks the model to turn sleep off. Its result (2082) reaches
     * handleSleep, which continues with the online check. Putting the device to sleep first mutes,
     * stops talk, play and playback, and disconnects, in that order.
     */
    public void deviceSleepClick() {
        if (mModel.isDeviceSleep()) {
            mView.showVideoLoading(1, R.string.ipc_status_awake);
            mModel.enableDeviceSleep(false);
        } else {
            if (!mModel.isMuting()) {
                mModel.setMuteValue(playMode());
            }
            if (mModel.isTalking()) {
                mModel.stopTalk();
            }
            if (mModel.isPlaying()) {
                mModel.stopPlay();
            }
            int playbackState = mModel.playbackState();
            // Playback is stopped only for states other than 0 and 3.
            if (playbackState != 0 && playbackState != 3) {
                mModel.stopPlayback();
            }
            disconnect();
            mModel.enableDeviceSleep(true);
        }
    }

    public void snapshotClick() {
        // The snapshot goes ahead only if requestPermission returns true. The result comes back as
        // 2017.
        if (Constants.requestPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10, R.string.pps_open_storage)) {
            String path = Constants.recordPath();
            mModel.snapShoot(path);
        }
    }

    public  void handleRecordClick() {
        if (Constants.requestPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10, R.string.pps_open_storage)) {
            if (mModel.isRecording()) {
                mModel.stopVideoRecord();
            } else {
                String path = Constants.recordPath();
                // The current time in milliseconds is passed as the recording's name, so each
                // recording gets a distinct value. Start and end come back as 2019, 2018 and 2020.
                mModel.startVideoRecord(path, String.valueOf(System.currentTimeMillis()));
            }
        }
    }

    /**
     * Set to true by wakeUpTimeOutCallBack.
     */
    boolean wakeUpFail = false;

    @Override
    public boolean handleMessage(Message msg) {
        // Every message, handled here or not, is passed on to super.handleMessage after the
        // switch.
        switch (msg.what) {
            case 2053:
                handleGetCameraInfo(msg);
                break;
            case 2033:
                handleConnect(msg);
                break;
            case 2041:
                handlePlayMonitor(msg);
                break;
            case 2068:
                Log.d(TAG, "wakeUpTimeOutCallBack " + mModel.isWirelessWake());
                wakeUpTimeOutCallBack();
                break;
            case 2050:
                handleWakeUp();
                break;
            case 2051:
                // Cancels the pending wake timeout so it cannot fire after this failure is shown.
                mHandler.removeMessages(2068);
                mView.showVideoLoading(3, R.string.ipc_status_awake_failed);
                mView.allControllerBtnEnableState(false);
                break;
            case 2019:
                handleRecordBegin();
                break;
            case 2018:
                handleRecordFail();
                break;
            case 2020:
                handleRecordOver(msg);
                break;
            case 2022:
                mView.changeBtTalkbackStatus(true);
                mView.showToast(R.string.ipc_tips_speaker_open_success, 0);
                break;
            case 2021:
                mView.changeBtTalkbackStatus(false);
                mView.showToast(R.string.fail, 1);
                break;
            case 2023:
                mView.changeBtTalkbackStatus(false);
                mView.showToast(R.string.ipc_tips_speaker_closed_success, 0);
                break;
            case 2017:
                handleMsgSnapShot(msg);
                break;
            case 2090:
                handlegetMute(msg);
                break;
            case 2082:
                handleSleep(msg);
                break;
            case 2024:
                handleMute(msg);
                break;
            case 2070:
                handleupdateDeviceName();
                break;
            case 2071:
                handleCloudServiced(msg);
                break;
            case 2086:
                handleCloudDay();
                break;
            case 2089:
                handleNoCloudData();
                break;
            case 2087:
                handleTimeRange();
                break;
            case 2054:
                handleClarity(msg);
                break;
            case 2091:
                // The auto-hide from videoViewClick leaves the toolbar visible while recording.
                if (!mModel.isRecording()) {
                    mView.screenToolBarShow(false);
                }
                break;
            case 2080:
                handleCloudVideoInfo(msg);
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    private void handleNoCloudData() {
        mView.updateCloudMotionLayout(2);
    }

    private void handleTimeRange() {
        // An empty list gets the same layout 2 as handleNoCloudData; otherwise layout 3 shows the
        // list.
        if (mModel.getTimeRangeBeanList().size() == 0) {
            mView.updateCloudMotionLayout(2);
        } else {
            mView.updateCloudMotionLayout(3);
            mView.updateMotionRecycleView(mModel.getTimeRangeBeanList());
        }
    }

    private void handleCloudDay() {
        // Asks for this device's time ranges; the answer arrives as 2087, which handleTimeRange
        // handles.
        mModel.queryTimeRange(null, getDevId(), 0, -1);
    }

    private void handleCloudVideoInfo(Message msg) {
    }

    private void handleSleep(Message msg) {
        // msg.obj is a Result whose obj holds a Boolean, which is unboxed here. If it is false,
        // the device is awake and the connect path resumes.
        boolean sleep = (boolean) ((Result) msg.obj).obj;
        if (!sleep) {
            checkDeviceOnline();
        } else {
            mView.errorCameraLiveUI(R.string.ipc_errmsg_device_sleep_tip, R.string.ipc_panel_open_camera);
        }
    }

    private void handleCloudServiced(Message msg) {
        // arg1 0 means success. "running" maps to layout 0 and "expire" to 4; any other status
        // string, or a failure, maps to 1.
        if (msg.arg1 == 0) {
            String statusStr = (String) msg.obj;
            if ("running".equals(statusStr)) {
                mView.updateCloudMotionLayout(0);
            } else if ("expire".equals(statusStr)) {
                //到期
                mView.updateCloudMotionLayout(4);
            } else {
                mView.updateCloudMotionLayout(1);
            }
        } else {
            mView.updateCloudMotionLayout(1);
        }
    }

    private void handleRecordOver(Message msg) {
        // The record buttons are re-enabled before the toast. arg1 0 means the video was saved.
        mView.stopRecordRefresh();
        mView.otherControllerBtnEableByRecordState(true);
        if (msg.arg1 == 0) {
            mView.showToast(R.string.pps_video_saved, 0);
        } else {
            mView.showToast(R.string.ipc_errmsg_record_failed, 1);
        }
    }

    private void handleRecordFail() {
        mView.stopRecordRefresh();
        mView.showToast(R.string.fail, 1);
        mView.otherControllerBtnEableByRecordState(true);
    }

    private void handleRecordBegin() {
        mView.startRecordRefresh();
        mView.otherControllerBtnEableByRecordState(false);
    }

    private void handleWakeUp() {
        // Removing 2068 stops the 10000 ms timeout from reporting failure after the wake has
        // succeeded.
        mHandler.removeMessages(2068);
        Log.d(TAG, "mModel.isWirelessWake() " + mModel.isWirelessWake());
        connect();
    }

    private void wakeUpTimeOutCallBack() {
        wakeUpFail = true;
        mView.showVideoLoading(3, R.string.ipc_status_awake_failed);
        mView.allControllerBtnEnableState(false);
    }

    private void handleupdateDeviceName() {
        mView.updateTitle(getDeviceName());
    }

    private void handleGetCameraInfo(Message msg) {
        // On success the camera info is ready, so the connection is made (result 2033). On failure
        // the retry error UI is shown.
        if (msg.arg1 == 0) {
            L.d(TAG, "getCameraInfo success");
            connect();
        } else {
            L.d(TAG, "getCameraInfo failure");
            mView.errorCameraLiveUI(R.string.ipc_errmsg_stream_connectfail, R.string.ipc_panel_monitor_retry);
        }
    }

    private void handleConnect(Message msg) {
        // Results are ignored unless the model is in LIVE mode. On failure, recording and talk are
        // also stopped so neither keeps running without a connection.
        if (mModel.mode() == ICameraP2P.PLAYMODE.LIVE) {
            if (mModel.isConnect()) {
                L.d(TAG, "p2p connect success");
                // SD card states as on the playback page: 2 needs formatting, which is offered
                if (mModel.stateSDCard() == 2) {
                    mView.showFormatSDCardDialog();
                }
                mView.showVideoLoading(1, R.string.ipc_status_stream);
                mModel.startPlay();
                if (mModel.getLiveLastMuteValue() == -1) {
                    getMuteValue();
                } else {
                    resumeLastMute();
                }
            } else {
                L.d(TAG, "p2p connect failure");
                mView.errorCameraLiveUI(R.string.ipc_errmsg_stream_connectfail, R.string.ipc_panel_monitor_retry);
                if (mModel.isRecording()) {
                    mModel.stopVideoRecord();
                }
                if (mModel.isTalking()) {
                    mModel.stopTalk();
                }
            }
        }
    }

    private void handlePlayMonitor(Message msg) {
        // On success, the Wi-Fi, clarity, temperature and humidity queries start only after the
        // live UI is shown.
        if (msg.arg1 == 0) {
            L.d(TAG, "payMonitor success");
            mView.showCameraLiveUI();
            displayWifi();
            getVideoClarity();
            getTempAndHumidity();
        } else {
            L.d(TAG, "payMonitor failure");
            mView.errorMonitorUI(R.string.ipc_status_stream_failed, R.string.ipc_panel_monitor_retry);
        }
    }

    public void displayWifi() {
        mModel.requestWifiSignal();
    }

    private void handleClarity(Message msg) {
        if (msg.arg1 == 0) {
            // msg.obj holds an Integer clarity mode, which is unboxed and passed to the view
            // unchanged.
            int mode = (int) msg.obj;
            mView.setClarityView(mode);
        } else {
            mView.showToast(R.string.fail, 1);
        }
    }

    private void handleMute(Message msg) {
        // On success the view is always updated. The toast is skipped after automatic restores
        // (muteNoToast), and its text follows the model's isMuting state after the change.
        if (msg.arg1 == 0) {
            int mute = (int) msg.obj;
            mView.muteView(mute);
            if (muteNoToast) {
                return;
            }
            if (mModel.isMuting()) {
                mView.showToast(R.string.ipc_tips_sound_closed_success, 0);
            } else {
                mView.showToast(R.string.ipc_tips_sound_open_success, 0);
            }
        } else {
            mView.showToast(R.string.fail, 1);
        }
    }

    private void handlegetMute(Message msg) {
        // Only a successful query updates the view. It never shows a toast, and a failure is
        // ignored.
        if (msg.arg1 == 0) {
            int mute = (int) msg.obj;
            mView.muteView(mute);
        }
    }

    private void handleMsgSnapShot(Message msg) {
        // arg1 0 means the snapshot succeeded; any other value shows the failure toast.
        if (msg.arg1 == 0) {
            mView.showToast(R.string.success, 0);
        } else {
            mView.showToast(R.string.fail, 1);
        }
    }


}
