/*
 * Runs the cloud-storage playback screen. It forwards user actions to a CameraCloudModel: choosing
 * a day, playing from a time range or ruler piece, mute, snapshot, local recording, and pause or
 * resume. The model's asynchronous results come back as handler messages, and handleMessage turns
 * them into view updates. getCloudTimes asks for the ruler and the time ranges, whose replies
 * (2074, 2073) redraw the ruler and the range list. Playback replies toggle the loading indicator
 * and the enabled state of the controls. The muteNoToast flag is shared between the lifecycle
 * methods and handleMute, so mute reports arising from resume or pause update the icon without a
 * toast.
 */
package com.tuya.smart.camera.newui.presenter;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.bean.CloudDayBean;
import com.tuya.smart.camera.bean.TimeRangeBean;
import com.tuya.smart.camera.camerasdk.CameraSdkProvider;
import com.tuya.smart.camera.camerasdk.bean.TuyaVideoFrameInfo;
import com.tuya.smart.camera.camerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.newui.model.CameraCloudModel;
import com.tuya.smart.camera.newui.model.ICameraCloudModel;
import com.tuya.smart.camera.newui.view.ICameraCloudView;
import com.tuya.smart.camera.utils.Constants;
import com.tuya.smart.cmera.uiview.bean.TimePieceBean;
import com.tuya.smart.utils.DialogUtil;

import java.util.List;

public class CameraCloudPresenter extends BasePresenter {

    private ICameraCloudModel mModel;
    private ICameraCloudView mView;
    private Context mContext;
    /**
     * When true, handleMute updates the mute icon but shows no toast. onResume and onPause set it
     * and setMuteValue clears it, so only a mute change that follows setMuteValue is announced.
     */
    private boolean muteNoToast = false;

    public CameraCloudPresenter(Context context, String devId, ICameraCloudView view) {
        super(context);
        mView = view;
        mContext = context;
        // The model is given mHandler, the handler whose messages are processed in handleMessage
        // below, so every model result reaches the view through that switch.
        mModel = new CameraCloudModel(context, devId, mHandler);
    }

    public String getDeviceName() {
        return mModel.getDeviceName();
    }

    public String getDevId() {
        return mModel.getDevId();
    }

    public String getProductId() {
        return mModel.getProductId();
    }

    public boolean checkCameraInit() {
        return mModel.isInitCamera();
    }

    /**
     * 获取云存储时间
     */
    public void getCloudTimes(CloudDayBean bean) {
        // An active local MP4 recording is stopped before the day changes, so it does not carry on
        // into the next day's playback.
        if (mModel.isRecording()) {
            mModel.stopCloudRecordLocalMP4();
        }
        mView.updateDayListView();
        // Controls stay disabled and loading is shown until a play reply reaches handleCloudPlay,
        // which re-enables them on success.
        mView.showVideoLoading(1, R.string.ipc_status_stream);
        mView.allControllerBtnEnableState(false);
        //获取标尺信息
        mModel.getTimeLineInfo(bean.getCurrentStartDayTime() + "", bean.getCurrentDayEndTime() + "");
        //获取时间片
        mModel.getTimeRange(bean);
    }

    /**
     * 按时间片段播放云
     */
    public void playByTimeRangeData(TimeRangeBean timeRangeBean) {
        mView.showVideoLoading(1, R.string.ipc_status_stream);
        mView.allControllerBtnEnableState(false);
        //开始播放云
        mModel.playCloudDataWithStartTime(timeRangeBean.getStartTime(), timeRangeBean.getEndTime(), true);

    }

    /**
     * 按标尺时间播放云
     */
    public void playByTimePieceData(TimePieceBean timePieceBean) {
        mView.showVideoLoading(1, R.string.ipc_status_stream);
        mView.allControllerBtnEnableState(false);
        // A null argument replays the piece the model holds as waiting; the code then relies on
        // the model having one.
        if (timePieceBean == null) {
            timePieceBean = mModel.getWaitingTimePiece();
        }
        //开始播放云
        mModel.playCloudDataWithStartTime(timePieceBean.getPlayTime(), timePieceBean.getEndTime(), false);
    }


    /**
     * Returns true as soon as a recording is active and the confirm dialog is shown, without
     * waiting for the answer. Only the positive button stops the recording, and cancelling leaves
     * it running.
     */
    public boolean checkRecordingAction() {
        if (mModel.isRecording()) {
            DialogUtil.createAlertDialog(mContext,
                    mContext.getString(R.string.point_out),
                    mContext.getString(R.string.pps_video_shift_tip),
                    mContext.getString(R.string.Confirm),
                    mContext.getString(R.string.cancel),
                    "",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {//确定结束录制视频
                                mModel.stopCloudRecordLocalMP4();
                            }
                        }
                    }).show();
            return true;
        }
        return false;
    }

    public void onBackPressed() {
        if (mModel.isRecording()) {
            mModel.stopCloudRecordLocalMP4();
        }
    }

    /**
     * 设置静音
     */
    public void setMuteValue() {
        // Cleared so the mute reply produced by this explicit request shows a toast in handleMute.
        muteNoToast = false;
        mModel.setMuteValue(playMode());
    }

    public CameraSdkProvider getSdkProvider() {
        return mModel.getSdkProvider();
    }

    public void pauseOrResumeVideo() {
        // Play state 3 pauses playback, and any other state resumes it.
        if (mModel.getPlayState() == 3) {
            mModel.pausePlayCloudVideo();
        } else {
            mModel.resumePlayCloudVideo();
        }
    }

    public void pauseVideo() {
        mModel.pausePlayCloudVideo();
    }

    public void generateMonitor(Object view) {
        mModel.generateMonitor(view);
    }

    public ICameraP2P.PLAYMODE playMode() {
        return ICameraP2P.PLAYMODE.VIDEO;
    }

    public List<CloudDayBean> getCloudDays() {
        return mModel.getCloudStorageDays();
    }

    public void snapshotClick() {
        // The snapshot is taken only when requestPermission (request code 10) returns true;
        // otherwise the click does nothing here.
        if (Constants.requestPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                10, R.string.pps_open_storage)) {
            mModel.snapshot();
        }
    }

    public void handleRecordClick() {

        if (Constants.requestPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                10, R.string.pps_open_storage)) {
            // The same permission check guards both starting and stopping, so the record button
            // toggles between the two.
            if (mModel.isRecording()) {
                mModel.stopCloudRecordLocalMP4();
            } else {
                mModel.startCloudRecordLocalMP4();
            }
        }

    }

    public void onResume() {
        // Set before mModel.onResume so any mute report produced while resuming stays silent.
        muteNoToast = true;
        mModel.onResume();
        // Playback resumes only if the model still has a waiting time piece.
        if (mModel.getWaitingTimePiece() != null) {
            mModel.resumePlayCloudVideo();
        }
    }

    public void onPause() {
        // Set before mModel.onPause for the same silent-mute reason, and any recording is then
        // stopped so it does not run while the screen is paused.
        muteNoToast = true;
        mModel.onPause();
        if (mModel.isRecording()) {
            mModel.stopCloudRecordLocalMP4();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The model's onDestroy runs before cloud playback is stopped, in that order.
        mModel.onDestroy();
        mModel.stopPlayCloudVideo();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each code is routed to its handler, and every message, handled or not, is still passed
        // to super.handleMessage, whose result is returned.
        switch (msg.what) {
            case 2024:
                handleMute(msg);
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
            case 2017:
                handleMsgSnapShot(msg);
                break;
            case 2088:
                handleCameraCloudInit();
                break;
            case 2076:
                handleCloudPlay(msg);
                break;
            case 2079:
                handleCloudPlayStop(msg);
                break;
            case 2077:
                handleCloudPause(msg);
                break;
            case 2078:
                handleCloudResume(msg);
                break;
            case 2080:
                handleCloudVideoInfo(msg);
                break;
            case 2074:
                handeCloudTimeLineList(msg);
                break;
            case 2073:
                // Nothing from the message is used; the range list is read back from the model.
                mView.updateTimeRangeListView(mModel.getmTimeRangeList());
                break;
            case 2072:
                mView.updateDayListView();
                mView.dayListViewFirstAutoClick();
                break;
            case 2075:
                // Restarts cloud playback with -1 for both times and false as the flag.
                mModel.playCloudDataWithStartTime(-1, -1, false);
                break;
            default:
                break;
        }

        return super.handleMessage(msg);
    }

    private void handleCameraCloudInit() {
        mView.updateDayListView();
        mView.dayListViewFirstAutoClick();
    }

    private void handleCloudPause(Message msg) {
        // Pause, resume and stop replies change the view only when arg1 is 0; any other value is
        // ignored.
        if (msg.arg1 == 0) {
            mView.videoOnPause();
        }
    }

    private void handleCloudResume(Message msg) {
        if (msg.arg1 == 0) {
            mView.videoOnResume();
        }
    }

    private void handleCloudVideoInfo(Message msg) {
        TuyaVideoFrameInfo videoFrameInfo = (TuyaVideoFrameInfo) msg.obj;
        // The frame timestamp is multiplied by 1000L so the product is computed as a long and
        // cannot overflow int; a timestamp of 1500 becomes 1500000.
        long timerRulerCurrentTime = videoFrameInfo.nTimeStamp * 1000L;
        mView.updateTimerRulerCurrentTime(timerRulerCurrentTime);
    }

    private void handleCloudPlayStop(Message msg) {
        if (msg.arg1 == 0) {
            mView.errorCameraCloudLiveUI(R.string.ipc_video_end);
        }
    }

    private void handleRecordBegin() {
        mView.startRecordRefresh();
        // Other controls stay disabled while recording, and handleRecordFail and handleRecordOver
        // both re-enable them.
        mView.otherControllerBtnEableState(false);
    }

    private void handleRecordFail() {
        mView.stopRecordRefresh();
        mView.showToast(R.string.fail, 1);
        mView.otherControllerBtnEableState(true);
    }

    private void handleRecordOver(Message msg) {
        mView.stopRecordRefresh();
        mView.otherControllerBtnEableState(true);
        // arg1 0 shows the saved toast; any other value shows the record-failed toast.
        if (msg.arg1 == 0) {
            mView.showToast(R.string.pps_video_saved, 0);
        } else {
            mView.showToast(R.string.ipc_errmsg_record_failed, 1);
        }
    }

    private void handleMsgSnapShot(Message msg) {
        if (msg.arg1 == 0) {
            mView.showToast(R.string.success, 0);
        } else {
            mView.showToast(R.string.fail, 1);
        }
    }

    private void handleMute(Message msg) {
        // A message without an object is ignored entirely; otherwise the object is unboxed to int.
        if (msg.obj != null) {
            int mute = (int) msg.obj;
            // The icon is updated before the muteNoToast check, so silent updates still keep the
            // view in sync.
            mView.muteView(mute);
            if (muteNoToast) {
                return;
            }
            // 1: sound closed
            if (mute == 1) {
                mView.showToast(R.string.ipc_tips_sound_closed_success, 0);
            } else {
                mView.showToast(R.string.ipc_tips_sound_open_success, 0);
            }
        }

    }

    private void handleCloudPlay(Message msg) {
        // On success the presenter sets loading state 2, resumes the view, requests the current
        // mute value and enables the controls.
        if (msg.arg1 == 0) {
            mView.showVideoLoading(2, R.string.ipc_status_stream);
            mView.videoOnResume();
            mModel.getMuteValue();
            mView.allControllerBtnEnableState(true);
        } else {
            // On failure the view pauses, shows state 3 with the failure text, and the controls
            // stay disabled.
            mView.videoOnPause();
            mView.showVideoLoading(3, R.string.ipc_status_stream_failed);
            mView.allControllerBtnEnableState(false);
        }
    }

    private void handeCloudTimeLineList(Message msg) {
        Result result = (Result) msg.obj;
        // The result's object must be a TimePieceBean; its start in milliseconds is passed
        // together with the model's full piece list.
        TimePieceBean timePieceBean = (TimePieceBean) result.obj;
        mView.updateTimerRuler(mModel.getmTimePieceList(), timePieceBean.getStartTimeInMillisecond());
    }

}
