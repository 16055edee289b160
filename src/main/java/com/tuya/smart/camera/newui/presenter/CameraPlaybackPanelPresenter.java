/*
 * Drives a camera's SD-card playback screen by relaying between a view and a playback model. Calls
 * from the UI go to the model, and the model's results come back as handler messages that
 * handleMessage sends to the view. A CalendarManager chooses the day, and a per-month cache from
 * the model decides whether a month must be queried again. The muteNoToast flag links the
 * lifecycle methods to mute feedback: mute changes made by onResume or onPause show no toast,
 * while those made by setMuteValue do.
 */
package com.tuya.smart.camera.newui.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Message;
import android.util.Log;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.CameraSdkProvider;
import com.tuya.smart.camera.camerasdk.bean.TimePieceBean;
import com.tuya.smart.camera.camerasdk.bean.TuyaVideoFrameInfo;
import com.tuya.smart.camera.camerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.factory.base.presenter.CameraBasePresenter;
import com.tuya.smart.camera.newui.model.INewUICameraPalybackModel;
import com.tuya.smart.camera.newui.model.NewUICameraPlaybackPanelModel;
import com.tuya.smart.camera.newui.view.ICameraPlaybackView;
import com.tuya.smart.camera.utils.Constants;
import com.tuya.smart.camera.widget.Calendar;
import com.tuya.smart.camera.widget.CalendarManager;
import com.tuya.smart.utils.DialogUtil;

import java.util.List;
import java.util.Map;

public class CameraPlaybackPanelPresenter extends CameraBasePresenter {
    private final static String TAG = "CameraPlaybackPanelPresenter";

    private static final int WAITING_WAKE_UP_DELAY_TIME = 10000;

    private boolean isPortrait = true;
    private ICameraPlaybackView mView;
    private INewUICameraPalybackModel mModel;
    private Context mContext;
    private boolean muteNoToast = false;
    private CalendarManager calendarManager;

    public CameraPlaybackPanelPresenter(Context context, String devId, ICameraPlaybackView view) {
        super(context);
        mContext = context;
        mView = view;
        // The model gets the base presenter's mHandler, so its asynchronous results come back
        // through handleMessage on this presenter.
        mModel = new NewUICameraPlaybackPanelModel(context, mHandler,devId);
        calendarManager = new CalendarManager(context);
        // The current day is selected before the listeners are attached, so this initial selection
        // does not fire onSingleChoose or start a day query.
        calendarManager.resetSelectCurrentDay();
        calendarManager.setOnChooseListener(mOnChooseListener);
        calendarManager.setOnCalenderShiftListener(mOnCalenderOperateListener);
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

    public boolean checkCameraInit(){
        return mModel.isInitCamera();
    }

    /**
     * Does nothing beyond the confirm dialog while a recording runs. With no cached month data it
     * asks the model for the current calendar month. Message 2035 runs this method again through
     * handlePlaybackMonth, and once the cache holds data that pass clears the query flag and marks
     * the cached days as usable.
     */
    public void calendManagerShow(){
        if (!checkRecordingAction()){
            Map<String, List<String>> backDataCache = mModel.getBackDataCache();
            if (backDataCache==null || backDataCache.size()==0) {
                mModel.backDataInitInquiryByMonth(calendarManager.getCurYear(), calendarManager.getCurMonth());
            }else {
                calendarManager.setQuery(false);
                calendarManager.addUsableDays(backDataCache);
            }
        }
    }

    public void chooseCalenderData(String date){
        // loading state 1: loading
        mView.showVideoLoading(1,R.string.ipc_status_stream);
        mModel.backDataInquiryByDay(date,true);
    }

    public void onResume() {
        // Mute callbacks caused by switching to playback here should update the icon without a
        // toast; handleMute checks this flag.
        muteNoToast = true;
        mModel.setPlayMode(ICameraP2P.PLAYMODE.PLAYBACK);
        mModel.onResume();
        if (mModel.isConnect()){
            // The state codes not listed (for example 3) leave the view as it is, with no loading
            // indicator and no query.
            int state = mModel.stateSDCard();
            // SD card states: 1 normal, 4 formatting, 5 no card, 2 needs formatting
            if (1 == state){
                mView.showVideoLoading(1, R.string.ipc_status_stream);
                mModel.backDataInquiryByDay(mModel.getCurrentPlaybackDay(), true);
            }else if (4 == state){
                mView.errorBySdcardCameraPlaybackUI(R.string.ipc_status_sdcard_format);
            }else if (5 == state){
                mView.errorBySdcardCameraPlaybackUI(R.string.ipc_status_nosdcard);
            }else if (2 == state){
                mView.errorCameraPlaybackUI(R.string.ipc_status_nosdcard);
                mView.showFormatSDCardDialog();
            }
        }else {
            mView.errorCameraPlaybackUI(R.string.ipc_errmsg_stream_connectfail);
            // connect shows its own loading state, and its result arrives as message 2033.
            // handleConnect then queries the current day once the link is up.
            connect();
        }
    }

    public void onPause() {
        muteNoToast = true;
        if (mModel.isRecording()){
            mModel.stopVideoRecord();
        }
        // Saves the current mute state as 1 for muted and 0 for unmuted. When sound is on, it also
        // calls setMuteValue before leaving. On the next day query,
        // handlebackDataByDayCallbackSucc restores the saved value with resumeMuteValue.
        if (!mModel.isMuting()){
            mModel.setPlaybackLastMuteValue(0);
            mModel.setMuteValue(playMode());
        }else{
            mModel.setPlaybackLastMuteValue(1);
        }
        int state = mModel.playbackState();
        // Playback is stopped for every state except 0 and 3. For example, state 1 (playing) or 2
        // (paused) is stopped before the model pauses.
        if (0 != state && 3 != state){
            mModel.stopPlayback();
        }
        mModel.onPause();
    }
    public void formatSDcard(){
        mModel.formatSDCard();
    }
    private Calendar.OnChooseListener mOnChooseListener = new Calendar.OnChooseListener() {

        @Override
        public void onSingleChoose(int year, int month, int day, boolean overdue, int last, int next) {
            L.d(TAG, "onSingleChoosee year:"+year+" month"+month+" day "+day+" overdue "+overdue);
            // Days flagged overdue are ignored. For any other day the selection, the dashed label
            // and the day query all use the same CalendarManager state.
            if (!overdue) {
                calendarManager.setCurrentSelectedDay(year, month, day);
                mView.updateDayText(calendarManager.getChooseDayDashedString());
                chooseCalenderData(calendarManager.getChooseDayString());
            }
        }
    };

    private CalendarManager.OnCalenderOperateListener mOnCalenderOperateListener = new CalendarManager.OnCalenderOperateListener() {
        @Override
        public void onPreMonthClick(int year, int toMonth) {
            // The query flag is set before the lookup, and queryCalendData clears it again only
            // when the month can be served from the cache.
            calendarManager.setQuery(true);
            queryCalendData(year, toMonth);
        }

        @Override
        public void onNextMonthClick(int year, int toMonth) {
            calendarManager.setQuery(true);
            queryCalendData(year, toMonth);
        }

        @Override
        public void cancel() {

        }
    };

    private void queryCalendData(int year,int month){
        Map<String, List<String>> backDataCache = mModel.getBackDataCache();
        // The cache key is the year and month written as decimal strings with no padding, so year
        // 2024 and month 3 give "20243".
        String query = String.valueOf(year) + String.valueOf(month);
        if (backDataCache==null || backDataCache.size()==0) {
            mModel.backDataInitInquiryByMonth(year, month);
        }else {
            List<String> bean = backDataCache.get(query);
            // Only a missing or empty list for that month triggers a month query. If any entry
            // exists, the whole cache is handed to the calendar.
            if (bean==null || bean.size()==0){
                mModel.backDataInitInquiryByMonth(year, month);
            }else {
                calendarManager.setQuery(false);
                calendarManager.addUsableDays(backDataCache);
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig){
        // Every orientation other than portrait, including an undefined one, counts as landscape.
        isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        mView.screenViewConfigurationChanged(isPortrait);
    }

    public void cameraPlaybackPauseOrResume(){
        // playback state 1: playing, 2: paused
        if (mModel.playbackState() == 1){
            mModel.playbackPause();
        }else if (mModel.playbackState() == 2){
            mModel.playbackResume();
        }

    }

    public void backVideoSeek(TimePieceBean bean){
        Log.d(TAG,"backVideoSeek "+bean);
        // The loading indicator is shown even when bean is null, and in that case no seek is
        // issued to clear it.
        mView.showVideoLoading(1,R.string.ipc_status_stream);
        if (null != bean)
            mModel.seekBackVideo(bean);
    }

    public void connect(){
        Log.d("TuyaCameraPlayer", "connect --------------");
        mView.showVideoLoading(1,R.string.ipc_errmsg_stream_connect);
        mModel.connect();
    }

    public void disconnect(){
        mModel.disconnect();
    }

    /**
     * Returns true while recording, so callers stop their own action. Confirming the dialog (which
     * == -1, Android's positive button) only stops the recording. The user then has to repeat the
     * original action.
     */
    public boolean checkRecordingAction(){
        if (mModel.isRecording()){
            DialogUtil.createConfirmDialog(mContext, mContext.getString(R.string.point_out), mContext.getString(R.string.pps_video_shift_tip),
                    mContext.getString(R.string.Confirm), mContext.getString(R.string.cancel),
                    "", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which==-1){
                                mModel.stopVideoRecord();
                            }

                        }
                    }).show();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        mModel.onDestroy();
    }

    public CameraSdkProvider getSdkProvider(){
        return mModel.getSdkProvider();
    }

    public void generateMonitor(Object video_view) {
        mModel.generateMonitor(video_view);
    }

    public String getCurrentPlaybackDay(){
        return calendarManager.getChooseDayDashedString();
    }

    public void videoViewClick(){
        // Applies only in landscape and when not recording. Before queuing a new auto-hide, any
        // pending hide message 2091 is removed, so the toolbar always hides 6000 ms after the
        // latest tap.
        if (!isPortrait && !mModel.isRecording()) {
            mView.screenToolBarShow(!mView.isScreenOperatorVisible());
            mHandler.removeMessages(2091);
            mHandler.sendEmptyMessageDelayed(2091, 6000);
        }
    }

    public ICameraP2P.PLAYMODE playMode(){
        return mModel.mode();
    }

    public boolean isPortrait() {
        return isPortrait;
    }

    private void getMuteValue(){
        mModel.getMuteValue();
    }

    public void setMuteValue(){
        // Clears muteNoToast so the mute result from this user action (message 2024) shows a
        // success toast.
        muteNoToast = false;
        mModel.setMuteValue(playMode());

    }

    public void snapshotClick(){
        // Continues only when Constants.requestPermission returns true for the storage permission
        // (request code 10). Otherwise nothing is captured.
        if (Constants.requestPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE", 10,
                R.string.pps_open_storage)) {
            String savePath = Constants.recordPath();
            mModel.snapShoot(savePath);
        }

    }
    public void handleRecordClick(){
        if (Constants.requestPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE", 10,
                R.string.pps_open_storage)) {
            if (mModel.isRecording()){
                mModel.stopVideoRecord();
            }else {
                String savePath = Constants.recordPath();
                // The record is named after the current epoch time in milliseconds, which keeps
                // recordings started in different milliseconds apart.
                mModel.startVideoRecord(savePath,String.valueOf(System.currentTimeMillis()));
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes not matched here fall through, and every message, handled or not, is also passed
        // to the base presenter's handleMessage, whose result is returned.
        switch (msg.what){
            case 2017:
                handleMsgSnapShot(msg);
                break;
            case 2018:
                handleRecordFail();
                break;
            case 2019:
                handleRecordBegin();
                break;
            case 2020:
                handleRecordOver(msg);
                break;
            case 2024:
                handleMute(msg);
                break;
            case 2025:
                handleVideoPlayBack(msg);
                break;
            case 2026:
                mView.updatePlayUIStatus(mModel.playbackState() == 1);
                break;
            case 2033:
                handleConnect(msg);
                break;
            case 2035:
                handlePlaybackMonth();
                break;
            case 2040:
                handleVideoPlaybackOver(msg);
                break;
            case 2045:
                handlebackDataByDayCallbackSucc(msg);
                break;
            case 2046:
                handlebackDataByDayCallbackFail(msg);
                break;
            case 2080:
                handleCloudVideoInfo(msg);
                break;
            case 2090:
                handlegetMute(msg);
                break;
            case 2091:
                // The delayed message queued by videoViewClick ends up here and hides the
                // landscape toolbar.
                mView.screenToolBarShow(false);
                break;
        }
        return super.handleMessage(msg);
    }

    private void handleVideoPlaybackOver(Message msg){
        // loading state 4: playback over
        mView.showVideoLoading(4,R.string.ipc_video_end);
        mView.updatePlayUIStatus(false);
        mView.otherControllerBtnEableLiveState(false);
    }

    private void handleCloudVideoInfo(Message msg) {
        // Frames arriving while isFont() is false are dropped, so the ruler and the seek logic
        // below do nothing.
        if (!mModel.isFont())
            return;
        TuyaVideoFrameInfo info = (TuyaVideoFrameInfo) msg.obj;
        // The frame timestamp is treated as seconds and multiplied by a long literal, so the
        // product is computed in long arithmetic. For example, 1700000000 becomes 1700000000000
        // ms, which is larger than an int can hold.
        mView.setCurrentTimeInMillisecond(info.nTimeStamp * 1000L);
        TimePieceBean currentTimePieceBean = mModel.getCurrentTimePieceBean();
        if ( null == currentTimePieceBean) {
            return;
        }

        // The timestamp is compared directly with the piece's end time, so both use the same unit.
        // Once the current piece has been played through, playback either jumps to the index the
        // model reports, starting from that piece's start time, or shows the end state when the
        // index is -1.
        if (info.nTimeStamp >= currentTimePieceBean.getEndTime()) {
            int index = mModel.waitTimePieceListIndexOf();
            if (index != -1) {
                List<TimePieceBean> list = mModel.getPlaybackDataInDay(mModel.getCurrentPlaybackDay());
                if (null == list || list.size() == 0)
                    return;
                TimePieceBean timeBean = list.get(index);
                timeBean.setPlayTime(timeBean.getStartTime());
                mModel.seekBackVideo(timeBean);
            } else {
                mView.showVideoLoading(4, R.string.ipc_video_end);
            }
        }
    }

    private void handlePlaybackMonth(){
       calendManagerShow();
    }

    private void handleVideoPlayBack(Message msg){
        mView.hideLoading();
        // An arg1 of 0 means the stream started. The view's play state follows the model's state
        // 1, and the ruler is drawn only when both the day's list and the current piece exist.
        if (msg.arg1 == 0) {
            mView.showCameraPlaybackUI();
            boolean playState = mModel.playbackState() == 1;
            mView.updatePlayUIStatus(playState);

            List<TimePieceBean> timePieceBeens = mModel.getPlaybackDataInDay(mModel.getCurrentPlaybackDay());
            TimePieceBean timePieceBean = mModel.getCurrentTimePieceBean();
            if (null == timePieceBeens || null == timePieceBean) {
                return;
            }
            mView.updateTimerRuler(mModel.getPlaybackDataInDay(mModel.getCurrentPlaybackDay()), timePieceBean.getStartTimeInMillisecond());
        } else {
            mView.errorCameraPlaybackUI(R.string.ipc_status_stream_failed);
        }
    }

    private void resumeLastMute(){
        mModel.resumeMuteValue(playMode(),mModel.getPlaybackLastMuteValue());
    }

    private void handlebackDataByDayCallbackFail(Message msg){
        mView.hideLoading();
        mView.errorBySdcardCameraPlaybackUI(R.string.ipc_playback_no_records_today);
    }

    private void handlebackDataByDayCallbackSucc(Message msg){
        // Playback always starts from the first piece of the selected day. An empty or missing
        // list leaves the loading indicator up, because nothing is hidden or shown here.
        List<TimePieceBean> dayList = mModel.getPlaybackDataInDay(mModel.getCurrentPlaybackDay());
        if ( null != dayList && dayList.size() > 0) {
            mModel.startPlayback(dayList.get(0));
            mView.updateTimerRuler(dayList,dayList.get(0).getStartTimeInMillisecond());

            // onPause only ever stores 0 or 1. A value of -1 therefore means no mute value has
            // been saved yet, so the device's value is queried and shown through message 2090
            // rather than restored.
            if (mModel.getPlaybackLastMuteValue()==-1){
                getMuteValue();
            }else {
                resumeLastMute();
            }
        }
    }

    private void handleRecordOver(Message msg){
        mView.stopRecordRefresh();
        mView.otherControllerBtnEableLiveState( true);
        // An arg1 of 0 means the file was saved. In either case the other controls have already
        // been re-enabled above.
        if (msg.arg1 == 0)
            mView.showToast(R.string.pps_video_saved,0);
        else
            mView.showToast(R.string.ipc_errmsg_record_failed,1);
    }

    private void handleRecordFail(){
        mView.stopRecordRefresh();
        mView.showToast(R.string.fail,1);
        mView.otherControllerBtnEableLiveState( true);
    }

    private void handleRecordBegin(){
        mView.startRecordRefresh();
        mView.otherControllerBtnEableLiveState(false);
    }

    private void handleConnect(Message msg){
        // Connection results that arrive while the model is in another play mode are ignored.
        // Unlike onResume, the day query here runs without checking the SD-card state.
        if (mModel.mode() == ICameraP2P.PLAYMODE.PLAYBACK) {
            if (mModel.isConnect()) {
                L.d(TAG, "p2p connect success");
                mView.showVideoLoading(1,R.string.ipc_status_stream);
                mModel.backDataInquiryByDay(mModel.getCurrentPlaybackDay(), true);
            } else {
                L.d(TAG, "p2p connect failure");
                mView.errorCameraPlaybackUI(R.string.ipc_errmsg_stream_connectfail);
            }
        }
    }

    private void getplaybackDays(){
        int state = mModel.stateSDCard();
        if (1 == state){
            mModel.backDataInquiryByDay(mModel.getCurrentPlaybackDay(), true);
        }
    }

    private void handleMute(Message msg){
        // A non-zero arg1 shows only a failure toast and leaves the mute icon unchanged. On
        // success, msg.obj holds the boxed mute value, which is unboxed as an int.
        if (msg.arg1 == 0){
            int mute = (int) msg.obj;
            mView.muteView(mute);
            if (muteNoToast){
                return;
            }
            // The toast reports the mute state the model holds after the change, not the value
            // carried in the message.
            if (mModel.isMuting())
                mView.showToast(R.string.ipc_tips_sound_closed_success,0);
            else
                mView.showToast(R.string.ipc_tips_sound_open_success,0);


        }else{
            mView.showToast(R.string.fail,1);
        }
    }

    private void handlegetMute(Message msg){
        // Unlike handleMute, a failed read is ignored, with no icon update and no toast.
        if (msg.arg1 == 0){
            int mute = (int) msg.obj;
            mView.muteView(mute);
        }
    }

    private void handleMsgSnapShot(Message msg){
        // An arg1 of 0 means the snapshot succeeded, and any other value shows the failure toast.
        if (msg.arg1 == 0){
            mView.showToast(R.string.success,0);
        }else{
            mView.showToast(R.string.fail,1);
        }
    }

}
