/*
 * Presenter for a camera control board that ties the board view, the camera panel view and a
 * TYControlBoardModel together. The model is built with this presenter's mHandler, so both the
 * model's status codes and the action codes (calendar, record, snapshot, talkback, PTZ) arrive in
 * handleMessage. Status codes refresh the preview or playback UI, and action codes run the
 * matching handler. Snapshot, record and talkback first ask for a runtime permission and act only
 * when it is already granted. startPlayback and startPreview switch the model's play mode, lock
 * the page tab and broadcast camera events; later status messages unlock the tab.
 */
package com.tuya.smart.camera.typlayer.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.bean.ControlFuncBean;
import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.camera.camerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.camerasdk.util.CameraEventSender;
import com.tuya.smart.camera.typlayer.model.ITYControlBoardModel;
import com.tuya.smart.camera.typlayer.model.TYControlBoardModel;
import com.tuya.smart.camera.typlayer.view.ITYCameraPanelView;
import com.tuya.smart.camera.typlayer.view.ITYControlBoardView;
import com.tuya.smart.camera.utils.Constants;
import com.tuya.smart.camera.widget.CalendarManager;
import com.tuya.smart.utils.DialogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Keeps no play state of its own: play mode, recording and talkback flags are read from mModel at
 * the time of each call.
 */
public class TYControlBoardPresenter extends BasePresenter {

    private ITYControlBoardView mView;
    private ITYControlBoardModel mModel;
    private Context mContext;

    /**
     * Taken from the camera panel view at construction; startPlayback reads the selected date from
     * it.
     */
    private CalendarManager mCalendarManager;
    private ITYCameraPanelView mCameraView;

    /**
     * cameraView must be non-null because its calendar manager is read right away. Passing
     * mHandler to the model is what routes the model's messages into handleMessage.
     */
    public TYControlBoardPresenter(Context context, ITYControlBoardView view, ITYCameraPanelView cameraView, String devId) {
        super(context);
        mContext = context;
        mView = view;
        mCameraView = cameraView;
        mCalendarManager = mCameraView.getCalendManager();
        mModel = new TYControlBoardModel(context, mHandler, devId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((BaseModel) mModel).onDestroy();
        mModel = null;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // monitorCallback always unlocks the tab but refreshes the preview UI only when arg1
            // is 0.
            case 2041:
                monitorCallback(msg);
                return true;

            // Like 2040, these codes unlock the page tab that startPlayback locked and refresh the
            // playback UI.
            case 2025:
            case 2046:
            case 2039:
                mView.lockedPageTab(false);
                mView.updatePlayBackUIstatus();
                return true;

            case 2018:
            case 2019:
            case 2020:
                // Refreshes the UI that matches the current mode: LIVE picks preview, and any
                // other mode picks playback.
                if (mModel.getPlaymode() == ICameraP2P.PLAYMODE.LIVE){
                    mView.updatePreviewUIstatus();
                }else {
                    mView.updatePlayBackUIstatus();
                }
                return true;

            case 2021:
            case 2022:
            case 2023:
                mView.updatePreviewUIstatus();
                return true;

            case 2040:
                mView.lockedPageTab(false);
                mView.updatePlayBackUIstatus();
                return true;

            // The action codes below pass msg to their handler; snapshot and record read a String
            // path from msg.obj.
            case 91291://显示日历
                handleShowClanderClick(msg);
                return true;

            case 91294://录像
                handleRecordClick(msg);
                return true;

            case 91295://拍照
                snapshotClick(msg);
                return true;
            case 91293: //对讲
                handleTalkBack(msg);
                return true;
            case 91296:
                //云台控制
                handlePTZClick();
                return true;
            case 91297:
                // The device id comes from the model, not from this presenter.
                mView.gotoMonitionMonitorActivity(mModel.getDevId());
                return true;
            default:
                return super.handleMessage(msg);
        }
    }

    private void handlePTZClick() {
        mCameraView.showPTZDialog();
    }

    private void handleShowClanderClick(Message msg) {
        mCameraView.showCalander();
    }


    private void snapshotClick(Message msg) {
        // requestPermission, with request code 10, decides whether to go on; when it returns
        // false, no snapshot is taken for this message.
        boolean hasPermission = Constants.requestPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE", 10, R.string.pps_open_storage);
        if (hasPermission) {
            mModel.snapShoot((String) msg.obj);
        }
    }

    /**
     * Forwards the function key to the model unchanged.
     */
    public void onFuncClick(String key) {
        mModel.onFuncClick(key);
    }

    /**
     * 处理对讲按钮被点击事件
     */
    public void handleTalkBack(Message msg) {

        // Toggles talkback: a running session is stopped, otherwise a new one is started. Request
        // code 11 is used for the audio permission.
        boolean hasPermission = Constants.requestPermission(mContext, "android.permission.RECORD_AUDIO", 11, R.string.pps_open_recording);
        if (hasPermission) {
            if (mModel.isTalkBacking()) {
                mModel.stopTalkBack();
            } else {
                mModel.startTalkBack();
                // The mute event is sent only after a start, and only when callMode() returns 1.
                if (mModel.callMode() == 1) {
                    CameraEventSender.sendSuccessEvent(mModel.getDevId(), CameraNotifyModel.ACTION.PREVIEW, CameraNotifyModel.SUB_ACTION.CONTROLBORAD_MUTE);
                }
            }
        }
    }

    /**
     * 处理录制视频按钮被点击事件
     */
    public void handleRecordClick(Message msg) {
        boolean hasPermission = Constants.requestPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE", 10, R.string.pps_open_storage);
        if (hasPermission) {
            mCameraView.showLoading();
            if (mModel.isRecording()) {
                mModel.stopVideoRecord();
            } else {//当前是没有录像
                // Before a new recording starts, the model is unmuted for the current play mode.
                mModel.setUnMute(mModel.getPlaymode());
                final String videoPath = (String) msg.obj;
                // startVideoRecord runs on the RxJava single scheduler rather than on the calling
                // thread, so this method returns before recording has begun.
                Observable.create(
                        new ObservableOnSubscribe<Object>() {
                            @Override
                            public void subscribe(ObservableEmitter<Object> observer) throws Exception {
                                // The second argument is the start time in milliseconds as a
                                // decimal string; for example 1700000000123 becomes
                                // "1700000000123".
                                mModel.startVideoRecord(videoPath, String.valueOf(System.currentTimeMillis()));
                            }
                        })
                        .throttleFirst(1000, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.single())
                        .subscribe();
            }
        }

    }
    private void monitorCallback(Message msg) {
        mView.lockedPageTab(false);
        if (msg.arg1 == 0) {//ok
            mView.updatePreviewUIstatus();
        }
    }

    public boolean isRecording(){
        return mModel.isRecording();
    }

    /**
     * Does nothing when already in playback. While a recording runs, a confirm dialog is shown
     * instead and the mode is left unchanged in this call.
     */
    public void startPlayback() {
        if (mModel.getPlaymode() == ICameraP2P.PLAYMODE.PLAYBACK)
            return;
        if (isRecording()) {
            Dialog dialog = DialogUtil.createConfirmDialog(mContext,
                    mContext.getString(R.string.point_out),
                    mContext.getString(R.string.pps_video_shift_tip),
                    mContext.getString(R.string.Confirm),
                    mContext.getString(R.string.cancel),
                    "", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirm stops the recording; either button then asks the view to
                            // shift to monitor mode.
                            if (which == Dialog.BUTTON_POSITIVE) {
                                mModel.stopVideoRecord();
                            }
                            mView.shift2MoniterMode();
                        }
                    });
            dialog.show();
            return;
        }
        // The tab stays locked until a later status message unlocks it, and live play is stopped
        // before any playback request.
        mModel.setmMode(ICameraP2P.PLAYMODE.PLAYBACK);
        mView.lockedPageTab(true);
        CameraEventSender.sendSuccessEvent(mModel.getDevId(), CameraNotifyModel.ACTION.PREVIEW,
                CameraNotifyModel.SUB_ACTION.CONTROLBORAD_STOP_PLAY);

        // Only status 1 leads to a day request; any other value is broadcast as SD card status,
        // and the tab is unlocked at once.
        int status = mModel.stateSDCard();
        if (1 == status) {
            // A selected year of -3 is reset to the current day before the date is read.
            if (mCalendarManager.getSelectedYear() == -3) {
                mCalendarManager.resetSelectCurrentDay();
            }
            // The calendar manager formats the selected year, month and day, and the string is
            // sent as the payload of the day request.
            String day = mCalendarManager.getDayString(mCalendarManager.getSelectedYear(), mCalendarManager.getSelectedMonth(), mCalendarManager.getSelectedDay());
            mCameraView.togglevideoLoading(0,mContext.getString(R.string.ipc_status_stream));
            CameraEventSender.sendSuccessEvent(mModel.getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA,
                    CameraNotifyModel.SUB_ACTION.CONTROLBORAD_REQUEST_DAY, day);

        } else {
            CameraEventSender.sendSuccessEvent(mModel.getDevId(), CameraNotifyModel.ACTION.SDCARD,
                    CameraNotifyModel.SUB_ACTION.SDCARD_STATUS, status);
            mView.lockedPageTab(false);
        }
    }

    /**
     * Mirror of startPlayback for live mode: it does nothing when already LIVE and shows a confirm
     * dialog instead of switching while recording.
     */
    public void startPreview() {
        if (mModel.getPlaymode() == ICameraP2P.PLAYMODE.LIVE)
            return;
        if (isRecording()) {
            Dialog dialog = DialogUtil.createConfirmDialog(mContext,
                    mContext.getString(R.string.point_out),
                    mContext.getString(R.string.pps_video_shift_tip),
                    mContext.getString(R.string.Confirm),
                    mContext.getString(R.string.cancel),
                    "", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == Dialog.BUTTON_POSITIVE) {//确定
                                mModel.stopVideoRecord();
                            }
                            // Either button leads to shift2PlayBackMode; the recording is stopped
                            // only on the positive button.
                            mView.shift2PlayBackMode();
                        }
                    });
            dialog.show();
            return;
        }

        mModel.setmMode(ICameraP2P.PLAYMODE.LIVE);
        mView.lockedPageTab(true);
        // Playback is stopped before live play is started; a status message such as 2041 unlocks
        // the tab afterwards.
        CameraEventSender.sendSuccessEvent(mModel.getDevId(), CameraNotifyModel.ACTION.PREVIEW,
                CameraNotifyModel.SUB_ACTION.CONTROLBORAD_STOP_PLAYBACK);
        CameraEventSender.sendSuccessEvent(mModel.getDevId(), CameraNotifyModel.ACTION.PREVIEW,
                CameraNotifyModel.SUB_ACTION.CONTROLBORAD_START_PLAY);
    }

    /**
     * Both list getters return whatever the model builds, with nothing added by the presenter.
     */
    public List<ControlFuncBean> getDataPreviewList() {

        return mModel.getPreviewFuncList();
    }

    public List<ControlFuncBean> getPlaybackDataList() {
        return mModel.getPlaybackFuncList();
    }
}
