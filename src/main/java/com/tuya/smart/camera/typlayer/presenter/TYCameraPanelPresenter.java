/*
 * Presenter for a camera panel that turns view actions into model calls and model results into
 * view updates. The model is built with the shared mHandler and reports back by posting Messages,
 * which handleMessage dispatches by their what code. A normal start runs checkDeviceOnline, then
 * requestCameraInfo (2053), then connect (2033), then either startPlay (2041) or a playback day
 * query (2045/2046) that leads to startPlayback (2025). The presenter also posts timed messages to
 * itself for a per-second record timer, SD card format progress polling and hiding the full-screen
 * toolbar. onResume, onPause and onDestroy must be called from the hosting screen's lifecycle to
 * restart, release and disconnect the stream.
 */
package com.tuya.smart.camera.typlayer.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Message;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.CameraSdkProvider;
import com.tuya.smart.camera.camerasdk.bean.TimePieceBean;
import com.tuya.smart.camera.camerasdk.mode.PTZDirection;
import com.tuya.smart.camera.camerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.factory.base.presenter.CameraBasePresenter;
import com.tuya.smart.camera.typlayer.model.ITYCameraPanelModel;
import com.tuya.smart.camera.typlayer.model.TYCameraPanelModel;
import com.tuya.smart.camera.typlayer.view.ITYCameraPanelView;
import com.tuya.smart.camera.utils.Constants;
import com.tuya.smart.camera.widget.CalendarUtils;
import com.tuya.smart.utils.DialogUtil;

import java.util.List;

import unnamed.ToastUtil;

/**
 * Holds no stream state of its own apart from mIsAllScreen; connection, play mode, recording, talk
 * and mute state all live in the model and are re-read on each decision.
 */
public class TYCameraPanelPresenter extends CameraBasePresenter {
    private static final String TAG = "TYCameraPanelPresenter";
    /**
     * Three-second delay used for the full-screen toolbar auto-hide and for re-polling format
     * progress after a failed progress reply.
     */
    private static final int MESSAGE_DELAY_LONG = 3000;
    /**
     * One-second delay used for each record timer tick, for normal format progress polls and for
     * the quick toolbar hide in hideOperateAction.
     */
    private static final int MESSAGE_DELAY_SHORT = 1000;
    /**
     * Progress value at or above which formatting is treated as finished and polling stops.
     */
    private static final int FULL_PERCENT = 100;
    private Context mContext;
    private ITYCameraPanelView mView;
    private ITYCameraPanelModel mModel;
    /**
     * True only while the last configuration change was landscape; it enables toggling on tap and
     * automatic hiding of the toolbar.
     */
    private boolean mIsAllScreen = false;
    private static final int TIME_SPACE = 150;
    /**
     * Self-posted code whose handling asks the model for format progress; format callbacks keep
     * rescheduling it until the progress reaches FULL_PERCENT.
     */
    private static final int MSG_REQUEST_SD_FORMAT_PERCENT = 1025;
    /**
     * Posted with a delay to hide the full-screen toolbar; removing it cancels a pending hide.
     */
    private static final int MSG_HIDE_SCREEN_OPERATE = 9012;
    private static final int MONTH_IN_YEAR = 12;

    public TYCameraPanelPresenter(Context context, String devId, ITYCameraPanelView view) {
        super(context);
        this.mContext = context;
        this.mView = view;
        // Passing mHandler to the model is what routes every asynchronous model result into
        // handleMessage below.
        mModel = new TYCameraPanelModel(context, mHandler, devId);
    }

    @Override
    public String getDevId() {
        return mModel.getDevId();
    }

    @Override
    public String getProductId() {
        return mModel.getProductId();
    }

    @Override
    public String getDeviceName() {
        return mModel.getDeviceName();
    }

    public void initCameraInfo() {
        // Loading is shown with code 0 and a status text while waiting; once a stream is up it is
        // cleared with code 1 and an empty text.
        mView.togglevideoLoading(0, mContext.getResources().getString(
                R.string.ipc_errmsg_stream_connect));
        // The reply is handled by handleGetCameraInfo, which calls connect on success.
        mModel.requestCameraInfo();
    }

    public void checkDeviceOnline() {
        if (mModel.inOnline()) {
            initCameraInfo();
        } else {
            mView.noDeviceOnline();
        }
    }


    public boolean checkCameraChime() {
        // Because of short-circuit evaluation, the chime value is read and parsed only when the
        // device is online and supports chime; a value of 0 sends the user to the chime screen.
        if (mModel.inOnline() && mModel.isSupportCameraChime() && Integer.parseInt((String) mModel.getCameraChime()) == 0) {
            mView.gotoCameraChimeActivity();
            // Returning true tells the caller that the chime screen was opened in place of the
            // panel.
            return true;
        }
        return false;
    }

    public boolean checkCameraInit() {
        return mModel.isInitCamera();
    }

    public void backVideoSeek(TimePieceBean bean) {
        mView.togglevideoLoading(0, mContext.getResources().getString(R.string.ipc_status_stream));
        mModel.seekBackVideo(bean);
    }

    public void chooseCalenderData(int year, int month, int dayOfMonth) {
        mView.togglevideoLoading(0, mContext.getResources().getString(R.string.ipc_status_stream));
        // The day key is year, month and day concatenated with no separator; any padding comes
        // from Constants.formatCalender.
        String day = String.valueOf(year) + Constants.formatCalender(month) + Constants.formatCalender(dayOfMonth);
        mModel.backDataInquiryByDay(day);
        // The title is read back from the model's current playback day, not from the arguments
        // passed in.
        mView.updateTitle(CalendarUtils.parseDay(mModel.getCurrentPlaybackDay()));
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every case, including default, ends by delegating to super.handleMessage, so the base
        // presenter sees each message as well.
        switch (msg.what) {
            case 1999:
                // Code 1999 clears the Wi-Fi display by passing null, while 2000 carries a Result
                // to show.
                updateWifiSignalCallback(null);
                break;
            case 2000:
                updateWifiSignalCallback(msg);
                break;
            case 2001:
            // Two codes share each sensor handler: 2001 and 2003 go to temperature, and 2002 and
            // 2004 go to humidity.
            case 2003:
                updateTemperatureSignalCallback(msg);
                break;
            case 2002:
            case 2004:
                updateHumiditySignalCallback(msg);
                break;
            case 2017:
                handleMsgSnapShot(msg);
                break;
            case 2018:
                // recording failed: stop the record timer
                mView.hideLoading();
                mView.showToast(R.string.fail);
                mView.stopRecordRefresh();
                // Removing the pending 2036 ends the self-rescheduling record timer loop.
                mHandler.removeMessages(2036);
                break;
            case 2019:
                // recording started: start the record timer
                mView.hideLoading();
                mView.startRecordRefresh(playMode());
                // Starts the timer loop; each 2036 then posts the next one.
                mHandler.sendEmptyMessageDelayed(2036, MESSAGE_DELAY_SHORT);
                break;
            case 2020:
                // recording stopped
                mView.hideLoading();
                mModel.stopRecordTime();
                mView.stopRecordRefresh();
                mHandler.removeMessages(2036);
                if (msg.arg1 == 0) {
                    mView.showToast(R.string.pps_video_saved);
                } else {
                    mView.showToast(R.string.ipc_errmsg_record_failed);
                }
                break;
            case 2021:
                mView.changeBtTalkbackStatus(false);
                mView.showToast(R.string.fail);
                break;
            case 2022:
                mView.changeBtTalkbackStatus(true);
                mView.showToast(R.string.success);
                break;
            case 2023:
                mView.changeBtTalkbackStatus(false);
                break;
            case 2024:
                handleMute(msg);
                break;
            case 2025:
                handleVideoPlayBack(msg);
                break;
            case 2026:
                // A playbackState of 1 is treated as playing here and in videoPlaybackClick; any
                // other value shows the paused UI.
                boolean isPlayingState = mModel.playbackState() == 1;
                mView.updatePlayUIStatus(isPlayingState);
                break;
            case 2035:
                mView.updateCalender(mModel.getBackDataCache());
                break;
            case 2036:
                // record timer tick, repeats every second
                mModel.addRecordTimeCount();
                mView.updateRecordTime(mModel.getCurrentRecordTime());
                // The next tick is posted before returning, so the count keeps rising once a
                // second until 2018 or 2020 removes the pending tick.
                mHandler.sendEmptyMessageDelayed(2036, MESSAGE_DELAY_SHORT);
                break;
            case 2040:
                handleVideoPlaybackOver(msg);
                break;
            case 2041:
                handlePlayMonitor(msg);
                break;
            case 2045:
                handlebackDataByDayCallbackSucc(msg);
                break;
            case 2046:
                backDataByDayCallbackFail(msg);
                break;
            case 2052:
                mView.togglevideoLoading(1, "");
                break;
            case 2053:
                handleGetCameraInfo(msg);
                break;
            case 2054:
                handleClarity(msg);
                break;
            case 2055:
                // Switches the panel from playback back to live preview, resets the title to the
                // device name and shows the streaming text until the live stream reports back.
                mView.hidePlaybackUI(-1, -1);
                mView.updateTitle(getDeviceName());
                mView.showPreviewUI();
                mView.togglevideoLoading(0, mContext.getString(R.string.ipc_status_stream));
                break;
            case 2056:
                mView.hidePreviewUI(R.string.ipc_status_stream_failed);
                break;
            case 2057:
                mView.updateTitle(CalendarUtils.parseDay(mModel.getCurrentPlaybackDay()));
                mView.togglevideoLoading(0, mContext.getString(R.string.ipc_status_stream));
                break;
            case 2058:
                mModel.requestWifiSignal();
                break;
            case 2061:
                // msg.obj is unboxed to int and fills the same hidePlaybackUI slot that onResume
                // fills with stateSDCard().
                int sdTotal = (int) msg.obj;
                mView.hidePlaybackUI(-1, sdTotal);
                break;
            case 2062:
                updateSDFormatCallback(msg);
                break;
            case 2063:
                // SD card format: show the error, or poll the format progress
                if (msg.arg1 == 1) {
                    ToastUtil.showShortToast(mContext, (String) msg.obj);
                } else {
                    mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, MESSAGE_DELAY_SHORT);
                }
                break;
            case MSG_REQUEST_SD_FORMAT_PERCENT:
                mModel.requestSDFormatPercent();
                break;
            case 2033:
                handleConnect(msg);
                break;
            case 2070:
                handleupdateDeviceName();
                break;
            case MSG_HIDE_SCREEN_OPERATE:
                mView.screenToolBarShow(false);
                break;
            default:
                break;
        }
        // The return value comes only from the base class; the switch above never decides it.
        return super.handleMessage(msg);
    }

    private void backDataByDayCallbackFail(Message msg) {
        // With no records for the chosen day, playback is stopped and the no-records message
        // replaces the playback area.
        mModel.stopPlayback();
        mView.hidePlaybackUI(R.string.ipc_playback_no_records_today, -1);
    }

    private void updateTemperatureSignalCallback(Message msg) {
        // Sensor replies that arrive while recording are dropped, not queued; the display changes
        // only on a later query.
        if (mModel.isRecording()) {
            return;
        }
        if (msg == null) {
            mView.updateTemperatureSignal(null);
        } else {
            Result result = (Result) msg.obj;
            String temperature = Constants.translateTemperatureUnit(mContext, String.valueOf(result.getObj()));
            mView.updateTemperatureSignal(temperature);
        }
    }

    private void updateHumiditySignalCallback(Message msg) {
        if (mModel.isRecording()) {
            return;
        }
        if (msg == null) {
            mView.updateHumiditySignal(null);
        } else {
            Result result = (Result) msg.obj;
            String humidity;
            // A reading of exactly "0%" is treated as no sensor data, so both humidity and
            // temperature show "--".
            if ("0%".equals(String.valueOf(result.getObj()))) {
                humidity = "--";
                mView.updateTemperatureSignal("--");
            } else {
                humidity = String.valueOf(result.getObj());
            }
            mView.updateHumiditySignal(humidity);
        }
    }

    private void updateSDFormatCallback(Message msg) {
        // With arg1 0, obj holds the percent. A value from 0 to 99 polls again after one second,
        // for example 40 leads to another request. Any other value, such as 100 or a negative
        // number, shows the success toast and ends polling. A non-zero arg1 retries after three
        // seconds.
        if (msg.arg1 == 0) {
            int percent = Integer.parseInt(String.valueOf(msg.obj));
            if (percent >= 0 && percent < FULL_PERCENT) {
                mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, MESSAGE_DELAY_SHORT);
            } else {
                ToastUtil.showShortToast(mContext, R.string.pps_format_succeed);
            }
        } else {
            mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, MESSAGE_DELAY_LONG);
        }
    }

    public void formatSDcard() {
        mModel.formatSDCard();
    }

    private void updateWifiSignalCallback(Message msg) {
        // A null message or null obj clears the display. A Result whose getObj() is null changes
        // nothing, so the last shown value stays.
        if (null != msg && msg.obj != null) {
            Result result = (Result) msg.obj;
            if (result.getObj() != null) {
                mView.updateWifiSignal(String.valueOf(result.getObj()));
            }
        } else {
            mView.updateWifiSignal(null);
        }
    }

    private void handleVideoPlaybackOver(Message msg) {
        // Only arg1 0 shows the end-of-video UI; other values are ignored.
        if (msg.arg1 == 0) {
            mView.showPlaybackOverUI(R.string.ipc_video_end);
        }
    }

    public CameraSdkProvider getSdkProvider() {
        return mModel.getSdkProvider();
    }

    public ICameraP2P.PLAYMODE playMode() {
        return mModel.mode();
    }

    public void refresh() {
        // When not connected, a full connect runs and handleConnect later starts the stream. When
        // connected, the stream for the current mode restarts directly, and playback is restarted
        // with null instead of a time piece.
        if (!mModel.isConnect()) {
            connect();
        } else {
            mView.togglevideoLoading(0, mContext.getResources().getString(R.string.ipc_status_stream));
            if (playMode() == ICameraP2P.PLAYMODE.LIVE) {
                mModel.startPlay();
            } else {
                mModel.startPlayback(null);
            }
        }
    }

    /**
     * 横屏视频全屏时，点击视频界面显示工具条。
     */
    public void videoViewClick() {
        // Ignored while recording. Each tap cancels any pending hide before posting a new one, so
        // only one hide is pending and it fires three seconds after the last tap.
        if (mIsAllScreen && !mModel.isRecording()) {
            mView.screenToolBarShow(!mView.isScreenOperatorVisible());
            mHandler.removeMessages(MSG_HIDE_SCREEN_OPERATE);
            mHandler.sendEmptyMessageDelayed(MSG_HIDE_SCREEN_OPERATE, MESSAGE_DELAY_LONG);
        }
    }

    public void updateCache(int position, int back, boolean isPre) {
        // Forwards to the same month query as showBackDataCalender, with position and back as its
        // two arguments; isPre is not passed on.
        mModel.backDataInitInquiryByMonth(position, back);
    }

    private void handleVideoPlayBack(Message msg) {
        if (msg.arg1 == 0) {
            mView.togglevideoLoading(1, "");
            mView.showPlaybackUI();
            mView.updatePlayUIStatus(true);
            mModel.getMuteValue();
            // The ruler position comes from the static TYCameraPanelModel.mCurrentTimePieceBean
            // play time multiplied by 1000L, so the product is computed in long arithmetic.
            mView.updateTimerRuler(mModel.getPlaybackDataInDay(), TYCameraPanelModel.mCurrentTimePieceBean.getPlayTime() * 1000L);
        } else {
            mView.hidePlaybackUI(R.string.ipc_status_stream_failed, -1);
        }
    }

    private void handleMsgSnapShot(Message msg) {
        if (msg.arg1 == 0) {
            mView.showToast(R.string.success);
        } else {
            mView.showToast(R.string.fail);
        }
    }

    private void handlebackDataByDayCallbackSucc(Message msg) {
        List<TimePieceBean> backDatas = mModel.getPlaybackDataInDay();
        // Playback starts at the first time piece in the model's list for the day.
        mModel.startPlayback(backDatas.get(0));
    }

    private void handleConnect(Message msg) {
        // The connection result is read from mModel.isConnect(), not from the message. In live
        // mode startPlay is answered through handlePlayMonitor; in playback mode the current day
        // is queried again, which leads to 2045 or 2046.
        if (mModel.isConnect()) {
            L.d(TAG, "p2p connect success");
            mView.togglevideoLoading(0, mContext.getResources().getString(
                    R.string.ipc_status_stream));
            if (playMode() == ICameraP2P.PLAYMODE.LIVE) {
                mModel.startPlay();
            } else {
                mModel.backDataInquiryByDay(mModel.getCurrentPlaybackDay());
            }
        } else {
            L.d(TAG, "p2p connect failure");
            mView.hidePreviewUI(R.string.ipc_errmsg_stream_connectfail);
        }
    }

    private void handleMute(Message msg) {
        if (msg.arg1 == 0) {
            int type = (int) msg.obj;
            // The second muteView argument is true in live mode and false in playback, so the view
            // can tell which mute control the type applies to.
            if (playMode() == ICameraP2P.PLAYMODE.LIVE) {
                mView.muteView(type, true);
            } else {
                mView.muteView(type, false);
            }
        } else {
            mView.showToast(R.string.fail);
        }
    }

    private void handleClarity(Message msg) {
        if (msg.arg1 == 0) {
            int clarity = (int) msg.obj;
            mView.setClarityView(clarity);
        } else {
            mView.showToast(R.string.fail);
        }
    }

    public void talkBackClick() {
        // Acts as a toggle. Starting talk needs record permission, and when callMode() is 1 and
        // the model is not muting, setMuteValue follows startTalk. This mirrors setMuteValue(),
        // which stops talk in that same call mode.
        if (mModel.isTalking()) {
            mModel.stopTalk();
        } else {
            if (Constants.hasRecordPermission()) {
                mModel.startTalk();
                if (mModel.callMode() == 1
                        && !mModel.isMuting()) {
                    mModel.setMuteValue(playMode());
                }
            } else {
                ToastUtil.showShortToast(mContext, R.string.pps_not_recording);
            }
        }
    }

    private void handleupdateDeviceName() {
        // The title changes only in live mode, because in playback mode it shows the playback day.
        if (playMode() == ICameraP2P.PLAYMODE.LIVE) {
            mView.updateTitle(getDeviceName());
        }
    }


    public void showBackDataCalender(int year, int month) {
        mModel.backDataInitInquiryByMonth(year, month);
    }

    public void startCameraMove(PTZDirection direction) {
        // Movement starts only in live mode, when no move is in progress and PTZ is supported; any
        // direction other than the four listed is ignored.
        if ((ICameraP2P.PLAYMODE.LIVE == playMode()) && !mModel.isCameraMoving() && mModel.isSupportPTZ()) {
            switch (direction) {
                case LEFT:
                    mModel.startCameraMove(PTZDirection.LEFT);
                    break;
                case RIGHT:
                    mModel.startCameraMove(PTZDirection.RIGHT);
                    break;
                case UP:
                    mModel.startCameraMove(PTZDirection.UP);
                    break;
                case DOWN:
                    mModel.startCameraMove(PTZDirection.DOWN);
                    break;
                default:
                    break;
            }
        }
    }

    public void setVideoClarity() {
        mModel.setVideoClarity();
    }

    private void getVideoClarity() {
        mModel.getVideoClarity();
    }

    private void handlePlayMonitor(Message msg) {
        // After a successful live stream, follow-up queries run for Wi-Fi (through message 2058),
        // clarity, mute, temperature and humidity; each reply returns as its own message.
        if (msg.arg1 == 0) {
            L.d(TAG, "payMonitor success");
            mView.togglevideoLoading(1, "");
            mView.showPreviewUI();
            displayWifi();
            getVideoClarity();
            getMuteValue();
            getTempAndHumidity();
        } else {
            L.d(TAG, "payMonitor failure");
            mView.hidePreviewUI(R.string.ipc_status_stream_failed);
        }
    }

    private void getTempAndHumidity() {
        mModel.queryTemperature();
        mModel.queryHumidity();
    }

    public void videoPlaybackClick() {
        // A state of 1 pauses; every other state, including 0, calls playbackResume.
        if (mModel.playbackState() == 1) {
            mModel.playbackPause();
        } else {
            mModel.playbackResume();
        }
    }

    public void stopCameraMove() {
        if (mModel.isSupportPTZ()) {
            mModel.stopCameraMove();
        }
    }

    public void playbackDataInqueryBypreDay() {
        // While recording, changing the day only shows a confirm dialog. Confirming stops the
        // recording but does not move to the previous day, so the user must tap again; cancelling
        // does nothing.
        if (mModel.isRecording()) {
            DialogUtil.createConfirmDialog(mContext, mContext.getString(R.string.point_out), mContext.getString(R.string.pps_video_shift_tip), mContext
                            .getString(R.string.Confirm), mContext.getString(R.string.cancel), "", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                mModel.stopVideoRecord();
                            }
                        }
                    }
            ).show();
        } else {
            // The calendar widget and the title are both updated from the new day so they stay in
            // step with the model's query.
            String preDay = CalendarUtils.preDay(mModel.getCurrentPlaybackDay());
            mModel.backDataInquiryByDay(preDay);
            int[] dayArr = CalendarUtils.getCurrentDateArray(preDay);
            mView.setCalanderManageDate(dayArr[0], dayArr[1], dayArr[2]);
            mView.updateTitle(CalendarUtils.parseDay(mModel.getCurrentPlaybackDay()));
        }
    }

    public void playbackDataInqueryNextDay() {
        if (mModel.isRecording()) {
            DialogUtil.createConfirmDialog(mContext, mContext.getString(R.string.point_out), mContext.getString(R.string.pps_video_shift_tip), mContext
                    .getString(R.string.Confirm), mContext.getString(R.string.cancel), "", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            mModel.stopVideoRecord();
                        }
                    }
                }
            }).show();
        } else {
            // A null next day is taken as moving past the allowed date range, and the out-of-date
            // toast is shown without any query.
            String nextDay = CalendarUtils.nextDay(mModel.getCurrentPlaybackDay());
            if (nextDay != null) {
                mModel.backDataInquiryByDay(nextDay);
                int[] dayArr = CalendarUtils.getCurrentDateArray(nextDay);
                mView.setCalanderManageDate(dayArr[0], dayArr[1], dayArr[2]);
                mView.updateTitle(CalendarUtils.parseDay(mModel.getCurrentPlaybackDay()));
            } else {
                mView.showToast(R.string.ipc_errmsg_overdate);
            }
        }
    }

    public void setMuteValue() {
        // In call mode 1, when the model is both muting and talking, talk is stopped before the
        // mute toggle is applied.
        if (mModel.callMode() == 1 && mModel.isMuting() && mModel.isTalking()) {
            mModel.stopTalk();
        }
        mModel.setMuteValue(playMode());
    }

    private void getMuteValue() {
        mModel.getMuteValue();
    }

    private void handleGetCameraInfo(Message msg) {
        if (msg.arg1 == 0) {
            L.d(TAG, "getCameraInfo success");
            // Once camera info is ready, connect shows the connecting text again; the result
            // arrives as message 2033 in handleConnect.
            connect();
        } else {
            L.d(TAG, "getCameraInfo failure");
            mView.hidePreviewUI(R.string.ipc_errmsg_stream_connectfail);
        }
    }

    public void connect() {
        mView.togglevideoLoading(0, mContext.getResources().getString(
                R.string.ipc_errmsg_stream_connect));
        mModel.connect();
    }

    public void displayWifi() {
        // The Wi-Fi request goes through the handler, so it runs from the 2058 case in
        // handleMessage rather than inside the caller.
        mHandler.sendEmptyMessage(2058);
    }

    public void generateMonitor(Object o) {
        mModel.generateMonitor(o);
    }

    public void disconnect() {
        mModel.disconnect();
    }

    public void startPlay() {
        mModel.startPlay();
    }

    public void onConfigurationChanged(final Configuration newConfig) {
        // Posting to mHandler runs the view change after the current handler work finishes.
        // Portrait cancels any pending toolbar hide; landscape schedules one after three seconds.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
                mView.screenViewShift(isPortrait);
                mIsAllScreen = !isPortrait;
                if (mIsAllScreen) {
                    mHandler.sendEmptyMessageDelayed(MSG_HIDE_SCREEN_OPERATE, MESSAGE_DELAY_LONG);
                } else {
                    mHandler.removeMessages(MSG_HIDE_SCREEN_OPERATE);
                }
            }
        });
    }

    public boolean isAllScreenStatus() {
        return mIsAllScreen;
    }

    public void removeHideOperateAction() {
        mHandler.removeMessages(MSG_HIDE_SCREEN_OPERATE);
    }

    public void hideOperateAction() {
        if (mIsAllScreen) {
            // Does nothing outside full screen. It hides after one second, sooner than the three
            // seconds used after a tap.
            mHandler.sendEmptyMessageDelayed(MSG_HIDE_SCREEN_OPERATE, MESSAGE_DELAY_SHORT);
        }
    }

    public void onResume() {
        // In live mode the stream restarts only if the model is still connected. In playback mode
        // the SD card state is shown, and only state 1 shows loading and re-queries the current
        // day; if not connected, a connect error is shown instead.
        mModel.onResume();
        if (playMode() == ICameraP2P.PLAYMODE.LIVE) {
            if (mModel.isConnect()) {
                startPlay();
            }
        } else {
            if (mModel.isConnect()) {
                final int state = mModel.stateSDCard();
                mView.hidePlaybackUI(-1, state);
                if (1 == state) {
                    mView.togglevideoLoading(0, mContext.getResources().getString(R.string.ipc_status_stream));
                    final String currentPlaybackDay = mModel.getCurrentPlaybackDay();
                    mModel.backDataInquiryByDay(currentPlaybackDay);
                }
            } else {
                mView.hidePlaybackUI(R.string.ipc_errmsg_stream_connectfail, -1);
            }
        }
    }

    public void onPause() {
        // Releases each active feature in turn: recording, sound, talk, live stream and playback.
        // Each step is guarded by the model's current state, so a repeated call is skipped
        // wherever that feature already reports inactive.
        mModel.onPause();
        if (mModel.isRecording()) {
            mModel.stopVideoRecord();
        }

        if (!mModel.isMuting()) {
            // setMuteValue runs only when the model reports it is not muting, so sound is changed
            // only if it is still on when the screen leaves.
            mModel.setMuteValue(playMode());
        }

        if (mModel.isTalking()) {
            mModel.stopTalk();
        }
        // Stop monitor
        if (mModel.isPlaying()) {
            mModel.stopPlay();
        }

        // Stop playback
        if (mModel.playbackState() != 0) {
            // Any non-zero playback state, whether playing or paused, is stopped.
            mModel.stopPlayback();
        }
    }

    @Override
    public void onDestroy() {
        // The connection is closed before the model's own onDestroy runs.
        disconnect();
        mModel.onDestroy();
    }
}
