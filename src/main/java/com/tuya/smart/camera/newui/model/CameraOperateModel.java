/*
 * Connects the screen's camera controls to the camera object in mSyteNoCamera. Calls from the UI
 * are passed on to that camera. Camera notifications reach onEventMainThread, which routes them by
 * action to one handler per topic. Each handler turns the notification into a numbered message
 * posted on mHandler, or into a resultSuccess or resultError call. In the handlers, a status of 1
 * takes the success branch and 2 the failure branch. For SD card status and format, any status
 * other than 1 counts as failure. The playback-paused, playback-over and activity-paused flags are
 * set by notifications or lifecycle calls and read back by the query methods.
 */
package com.tuya.smart.camera.newui.model;

import android.content.Context;
import android.view.SurfaceView;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.camerasdk.TuyaSmartCameraFactory;
import com.tuya.smart.camera.camerasdk.bean.TimePieceBean;
import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.camera.camerasdk.mode.PTZDirection;
import com.tuya.smart.camera.utils.TimerFormatCounter;
import com.tuya.tutk.view.TutkMoniterVideoView;
import com.syteno.stencil.utils.MessageUtil;

import java.util.List;
import java.util.Map;

public class CameraOperateModel extends BaseCameraModel implements ICameraOperateMode {

    private static final String TAG = "CameraOperateModel";
    private static final int CAMERA_VIEW_WIDTH = 200;
    private static final int CAMERA_VIEW_HEIGHT = 200;
    /**
     * 升级进度满值
     */
    private static final int FULL_VALUE = 100;
    /**
     * 一年12个月
     */
    private static final int MONTH_IN_YEAR = 12;

    /**
     * 是否有回放数据
     */
    private boolean isPlaybackData;
    /**
     * 回放的暂停
     */
    private boolean isPlaybackPause;
    /**
     * 界面是否处于 onPause，暂停时不请求固件升级进度
     */
    private boolean isActivityPause;
    /**
     * 回放的结束
     */
    private boolean isPlaybackOver;
    /**
     * Starts at -1, which is outside the 0 to FULL_VALUE-1 range that onResume re-reports, so
     * nothing is reported until this holds a value in that range.
     */
    private int upgradeValue = -1;

    /**
     * 一些传入参数记录
     */
    private int mInitInquiryYear = -1;
    /**
     * Both stay at -1 until set. A successful REQUEST_MONTH_DATE result reads them and puts both
     * back to -1, so a stored pair is used by at most one month result.
     */
    private int mInitInquiryMonth = -1;

    /**
     * 录制视频时的计时器
     */
    protected TimerFormatCounter mTimerFormatCounter = new TimerFormatCounter();

    @Override
    public void checkCameraVersion() {
        mSyteNoCamera.checkFirmwareVersionUpdate();
    }

    public CameraOperateModel(Context context, SafeHandler mHandler, String devId) {
        // The base constructor takes (context, devId, handler), which is a different order from
        // this constructor's (context, handler, devId).
        super(context, devId, mHandler);
        // The four flags are cleared so a new instance starts with playback neither paused nor
        // over and the screen treated as active.
        isPlaybackData = false;
        isPlaybackPause = false;
        isActivityPause = false;
        isPlaybackOver = false;
    }


    /**
     * 连接回调处理
     *
     * @param cameraNotifyModel
     */
    private void connectEventDeal(CameraNotifyModel cameraNotifyModel) {
        // Both outcomes post 2033, and the first argument tells them apart: 0 for success, 1 for
        // failure, with the error message added on failure. Other statuses post nothing.
        switch (cameraNotifyModel.getStatus()) {
            case 1:
                mHandler.sendMessage(MessageUtil.getMessage(2033, 0));
                break;
            case 2:
                mHandler.sendMessage(MessageUtil.getMessage(2033, 1, cameraNotifyModel.getErrorMsg()));
                break;
        }
    }

    /**
     * 预览回调处理
     *
     * @param cameraNotifyModel
     */
    private void previewEventDeal(CameraNotifyModel cameraNotifyModel) {
        switch (cameraNotifyModel.getSubAction()) {
            case START:
                switch (cameraNotifyModel.getStatus()) {
                    case 1:
                        mHandler.sendMessage(MessageUtil.getMessage(2041, 0));
                        // After a successful preview start, the playback connection is opened
                        // straight away, so it is set up only once live preview is running.
                        mSyteNoCamera.connectPlayback();
                        break;
                    case 2:
                        mHandler.sendMessage(MessageUtil.getMessage(2041, 1, cameraNotifyModel.getErrorMsg()));
                        break;
                }
                break;
        }
    }

    /**
     * 快照回调处理
     *
     * @param cameraNotifyModel
     */
    private void snapEventDeal(CameraNotifyModel cameraNotifyModel) {
        // The notification object goes out with both outcomes, with arg 0 on success and 1 on
        // failure.
        switch (cameraNotifyModel.getStatus()) {
            case 1:
                mHandler.sendMessage(MessageUtil.getMessage(2017, 0, cameraNotifyModel.getObj()));
                break;
            case 2:
                mHandler.sendMessage(MessageUtil.getMessage(2017, 1, cameraNotifyModel.getObj()));
                break;
        }
    }


    /**
     * 录制回调处理
     *
     * @param cameraNotifyModel
     */
    private void recordEventDeal(CameraNotifyModel cameraNotifyModel) {
        // Record start success and failure use two separate empty message codes, not an argument.
        // A failed stop posts nothing.
        switch (cameraNotifyModel.getSubAction()) {
            case START:
                switch (cameraNotifyModel.getStatus()) {
                    case 1:
                        mHandler.sendEmptyMessage(2019);
                        break;
                    case 2:
                        mHandler.sendEmptyMessage(2018);
                        break;
                }
                break;
            case STOP:
                switch (cameraNotifyModel.getStatus()) {
                    case 1:
                        mHandler.sendMessage(MessageUtil.getMessage(2020, cameraNotifyModel.getObj()));
                        break;
                    case 2:
                        break;
                }
                break;
        }
    }

    /**
     * 对讲回调
     *
     * @param cameraNotifyModel
     */
    private void talkEventDeal(CameraNotifyModel cameraNotifyModel) {
        // Talk start and stop follow the same pattern as recording. VOICE notifications are passed
        // on with their object whatever their status.
        switch (cameraNotifyModel.getSubAction()) {
            case START:
                switch (cameraNotifyModel.getStatus()) {
                    case 1:
                        mHandler.sendEmptyMessage(2022);
                        break;
                    case 2:
                        mHandler.sendEmptyMessage(2021);
                        break;
                }
                break;
            case STOP:
                switch (cameraNotifyModel.getStatus()) {
                    case 1:
                        mHandler.sendEmptyMessage(2023);
                        break;
                    case 2:
                        break;
                }
                break;
            case VOICE:
                mHandler.sendMessage(MessageUtil.getMessage(2015, cameraNotifyModel.getObj()));
                break;
        }
    }

    /**
     * 回放回调处理
     *
     * @param cameraNotifyModel
     */
    private void playbackEventDeal(CameraNotifyModel cameraNotifyModel) {
        switch (cameraNotifyModel.getSubAction()) {
            case START:
                switch (cameraNotifyModel.getStatus()) {
                    case 1:
                        // Cleared on each successful start, so an OVER from an earlier session
                        // does not carry into this one.
                        isPlaybackOver = false;
                        mHandler.sendMessage(MessageUtil.getMessage(2025, cameraNotifyModel.getObj()));
                        break;
                    case 2:
                        resultError(2039, "", "play error");
                        break;
                }
                break;
            case STOP:
                switch (cameraNotifyModel.getStatus()) {
                    case 1:
                        // A successful playback stop posts 2023, the same code that talkEventDeal
                        // posts for a successful talk stop.
                        mHandler.sendEmptyMessage(2023);
                        break;
                    case 2:
                        break;
                }
                break;
            case SEEK:
                switch (cameraNotifyModel.getStatus()) {
                    case 1:
                        mHandler.sendMessage(MessageUtil.getMessage(2027, 0));
                        break;
                    case 2:
                        mHandler.sendMessage(MessageUtil.getMessage(2027, 1));
                        break;
                }
                break;
            case PAUSE:
                switch (cameraNotifyModel.getStatus()) {
                    case 1:
                        // Set only when the camera confirms the pause, so isPlaybackPause follows
                        // the device and not the request.
                        isPlaybackPause = true;
                        mHandler.sendEmptyMessage(2026);
                        break;
                    case 2:
                        break;
                }
                break;
            case RESUME:
                switch (cameraNotifyModel.getStatus()) {
                    case 1:
                        // Cleared only on a confirmed resume. A failed resume leaves the paused
                        // flag set and reports error 2039 with the camera's error code.
                        isPlaybackPause = false;
                        mHandler.sendEmptyMessage(2053);
                        break;
                    case 2:
                        resultError(2039, cameraNotifyModel.getErrorCode(), "play error");
                        break;
                }
                break;
            case REQUEST_DAY_DATE:
                switch (cameraNotifyModel.getStatus()) {
                    case 1:
                        resultSuccess(2045, cameraNotifyModel.getObj());
                        break;
                    case 2:
                        // The notification object is passed as the error code and must be a
                        // String. Any other type throws ClassCastException here.
                        resultError(2046, (String) cameraNotifyModel.getObj(), cameraNotifyModel.getErrorMsg());
                        break;
                }
                break;
            case REQUEST_MONTH_DATE:
                switch (cameraNotifyModel.getStatus()) {
                    case 1:
                        // If either stored inquiry value is still -1, 2035 is posted. Otherwise
                        // the stored pair is used once and reset, so the next month result goes
                        // down the 2035 path.
                        if (mInitInquiryMonth == -1 || mInitInquiryYear == -1) {
                            mHandler.sendEmptyMessage(2035);
                        } else {
                            int month = mInitInquiryMonth - 1;
                            int year = mInitInquiryYear;
                            mInitInquiryMonth = -1;
                            mInitInquiryYear = -1;
                        }
                        break;
                    case 2:
                        break;
                }
                break;
            case OVER:
                // Set on every OVER, whatever its status, and cleared only by the next successful
                // playback START.
                isPlaybackOver = true;
                mHandler.sendEmptyMessage(2040);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isPlaybackOver() {
        return isPlaybackOver;
    }

    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        L.d(TAG, "CameraNotifyModel " + cameraNotifyModel.toString());
        // The base class handles every notification first, before this class routes it by action.
        super.onEventMainThread(cameraNotifyModel);
        switch (cameraNotifyModel.getAction()) {
            case CONNECT:
                connectEventDeal(cameraNotifyModel);
                break;
            case PREVIEW:
                previewEventDeal(cameraNotifyModel);
                break;
            case FRAME_DATA:
                // Posted once per frame-data notification with no payload, so the receiver gets
                // only the fact that a frame arrived.
                mHandler.sendEmptyMessage(2052);
                break;
            case SNAP:
                snapEventDeal(cameraNotifyModel);
                break;
            case RECORD:
                recordEventDeal(cameraNotifyModel);
                break;
            case PLAYBACK_DATA:
                playbackEventDeal(cameraNotifyModel);
                break;
            case TALK:
                talkEventDeal(cameraNotifyModel);
                break;
            case PLAYBACK_TIME:
                // The playback time object is passed on as is, with no status check.
                mHandler.sendMessage(MessageUtil.getMessage(2043, cameraNotifyModel.getObj()));
                break;
            case HD_STATUS:
                // For HD status, only a failed SET_STATUS is reported (2016 with arg 1). A
                // successful set and REQUEST_STATUS post nothing.
                switch (cameraNotifyModel.getSubAction()) {
                    case SET_STATUS:
                        switch (cameraNotifyModel.getStatus()) {
                            case 2:

                                mHandler.sendMessage(MessageUtil.getMessage(2016, 1));
                                break;
                        }
                        break;
                    case REQUEST_STATUS:
                        break;
                }
                break;
            case WIFI_SIGNAL:
                parseWifiSignal(cameraNotifyModel);
                break;
            case ELECTRIC:
                parseElectricSignal(cameraNotifyModel);
                break;
            case WIRELESS_AWAKE:
                parseWirelessAwake(cameraNotifyModel);
                break;
            case FIRMWARE_UPGRADE:
                firmwareVersionDeal(cameraNotifyModel);
                break;
            case SDCARD:
                sdcardEventDeal(cameraNotifyModel);
                break;
        }
    }

    /**
     * sdcard相关通知处理
     *
     * @param cameraNotifyModel
     */
    private void sdcardEventDeal(CameraNotifyModel cameraNotifyModel) {
        switch (cameraNotifyModel.getSubAction()) {
            case SDCARD_STATUS:
                // Any status other than 1 takes the failure branch here, unlike the PROGRESS case
                // below, which ignores statuses other than 1 and 2.
                if (cameraNotifyModel.getStatus() == 1) {
                    mHandler.sendMessage(MessageUtil.getMessage(2061, 0, cameraNotifyModel.getObj()));
                } else {
                    mHandler.sendMessage(MessageUtil.getMessage(2061, 1, cameraNotifyModel.getObj()));
                }
                break;
            case FORMAT:
                if (cameraNotifyModel.getStatus() == 1) {
                    mHandler.sendMessage(MessageUtil.getMessage(2063, 0));
                } else {
                    mHandler.sendMessage(MessageUtil.getMessage(2063, 1, cameraNotifyModel.getErrorMsg()));
                }
                break;
            case PROGRESS:
                switch (cameraNotifyModel.getStatus()) {
                    case 1:
                        mHandler.sendMessage(MessageUtil.getMessage(2062, 0, cameraNotifyModel.getObj()));
                        break;
                    case 2:
                        mHandler.sendMessage(MessageUtil.getMessage(2062, 1, cameraNotifyModel.getErrorMsg()));
                        break;
                }
                break;
        }
    }

    /**
     * 固件更新相关通知
     *
     * @param cameraNotifyModel
     */
    private void firmwareVersionDeal(CameraNotifyModel cameraNotifyModel) {
        switch (cameraNotifyModel.getSubAction()) {
            case REQUEST_STATUS:
                L.d(TAG, "get a firmwareVersionDeal REQUEST_STATUS");
                // Only REQUEST_STATUS is handled. The notification object is passed to
                // resultSuccess with code 2081, and other sub-actions are ignored.
                resultSuccess(2081, cameraNotifyModel.getObj());
                break;
        }
    }

    @Override
    public void requestSDFormatPercent() {
        mSyteNoCamera.requestFormatStatus();
    }

    @Override
    public void requestFirmwareUpgradeProcess() {
        // No request is made while onPause has set isActivityPause. onResume clears the flag and
        // re-reports any partial progress it holds.
        if (!isActivityPause) {
            mSyteNoCamera.requestFirmwareUpgradePercent();
        }
    }

    @Override
    public void firmwareUpgrade() {
        mSyteNoCamera.requestFirmwareUpgrade();
    }

    private void parseWirelessAwake(CameraNotifyModel cameraNotifyModel) {
        switch (cameraNotifyModel.getSubAction()) {
            case REQUEST_STATUS:
                break;
            case SET_STATUS:
                switch (cameraNotifyModel.getStatus()) {
                    case 1:
                        // On success, the reported value is read back from the camera, not taken
                        // from the notification object.
                        resultSuccess(2050, mSyteNoCamera.isWirelessAwakeValue());
                        break;
                    case 2:
                        resultError(2051, cameraNotifyModel.getErrorCode(), cameraNotifyModel.getErrorMsg());
                        break;
                }
        }
    }

    private void parseElectricSignal(CameraNotifyModel cameraNotifyModel) {
        L.d(TAG, "parseElectricSignal" + cameraNotifyModel);
        // Posts 2049 with no payload, so the receiver has to call getElectricValue to read the
        // current level.
        mHandler.sendEmptyMessage(2049);
    }

    @Override
    public boolean isSupportWifi() {
        return mSyteNoCamera.isSupportWifi();
    }

    private void parseWifiSignal(CameraNotifyModel cameraNotifyModel) {
        switch (cameraNotifyModel.getStatus()) {
            case 1:

                // A percent sign is added to the signal value, so an object of 75 is reported as
                // "75%".
                resultSuccess(2000, cameraNotifyModel.getObj() + "%");
                break;
            case 2:

                // Reports failure with code 1999 and the camera's own error code and message.
                resultError(1999, cameraNotifyModel.getErrorCode(), cameraNotifyModel.getErrorMsg());
                break;
        }
    }

    private void getTemperatureSignal() {
        Object temperatureSignalValue = mSyteNoCamera.getTemperatureSignalValue();
        if (temperatureSignalValue != null) {
            // The value is sent as its string form, with no unit added, unlike humidity.
            resultSuccess(2001, String.valueOf(temperatureSignalValue));
        } else {
            // A null reading is reported as code 2003 with a fixed error code and message, not
            // with anything from the camera.
            resultError(2003, "temperature_error", "null");
        }
    }

    private void getHumiditySignal() {
        Object humiditySignalValue = mSyteNoCamera.getHumiditySignalValue();
        if (humiditySignalValue != null) {
            // Humidity gets a percent sign, so a reading of 60 becomes "60%". A null reading goes
            // to the 2004 error branch instead.
            resultSuccess(2002, humiditySignalValue + "%");
        } else {
            resultError(2004, "humidity_error", "null");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After the base teardown, the camera instance held by the factory is destroyed as well.
        TuyaSmartCameraFactory.onDestroySyteNoCamera();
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
    public void stopVideoRecord(int pos) {
        // pos is not used, so stopping a recording does the same thing for every position.
        mSyteNoCamera.stopRecordLocalMp4();
    }

    @Override
    public void startTalkBack() {
        mSyteNoCamera.startAudioTalk();
    }

    @Override
    public boolean isTalkBacking() {
        return mSyteNoCamera.isTalking();
    }

    @Override
    public void playMonitor(SurfaceView cameraView) {
        // The SurfaceView argument is not passed on. Only startPreview is called on the camera.
        mSyteNoCamera.startPreview();
    }

    @Override
    public void stopPlayMonitor() {
        mSyteNoCamera.stopPreview();
    }

    @Override
    public void resume() {
        mSyteNoCamera.resumePlayBack();
    }

    @Override
    public void stop() {
        mSyteNoCamera.stopPlayBack();
    }

    @Override
    public void seekBackVideoToTimePiece(TimePieceBean timePieceBean) {
        // Seeking starts playback again with the piece's start, end and play times, and does not
        // move within a running stream.
        mSyteNoCamera.startPlayBack(timePieceBean.getStartTime(), timePieceBean.getEndTime(), timePieceBean.getPlayTime());
    }

    @Override
    public void connectIPC() {
        mSyteNoCamera.connect();
    }

    @Override
    public void disconnectIPC() {
        // Unlike the other forwarding methods, this one checks for a null camera before calling
        // it.
        if (mSyteNoCamera != null) {
            mSyteNoCamera.disconnect();
        }
    }

    @Override
    public boolean isRecording() {
        return mSyteNoCamera.isRecording();
    }

    @Override
    public boolean isSupportPTZ() {
        return mSyteNoCamera.isSupportPTZ();
    }

    @Override
    public void startCameraMove(PTZDirection ptzDirection) {
        mSyteNoCamera.startPtz(ptzDirection);
    }

    @Override
    public void stopCameraMove() {
        mSyteNoCamera.stopPtz();
    }

    @Override
    public void addRecordTimeCount() {
        // Each call adds one second to the record counter. getCurrentRecordTime formats the
        // running total, and stopRecordTime resets it.
        mTimerFormatCounter.addSecond();
    }

    @Override
    public String getCurrentRecordTime() {
        return mTimerFormatCounter.getTime();
    }

    @Override
    public boolean isPlaybackPause() {
        return isPlaybackPause;
    }

    @Override
    public void generateCameraView(TutkMoniterVideoView glcameraView) {
        mSyteNoCamera.generateCameraView(glcameraView);
    }

    @Override
    public int currentP2pState() {
        return -1;
    }

    @Override
    public TutkMoniterVideoView generateCameraView() {
        return null;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public void play(SurfaceView surfaceView, String url) {

    }

    @Override
    public void mute() {

    }

    @Override
    public void pause() {
    }

    @Override
    public void pauseNoCallBack() {
    }

    @Override
    public boolean isMuting() {
        return false;
    }

    @Override
    public boolean isMonitoring() {
        return false;
    }

    @Override
    public void snap() {

    }

    @Override
    public void stopTalkBack() {
    }

    @Override
    public void backDataInquiry(int year, int month) {

    }

    @Override
    public void backDataInquiryByDay(int month, int year, int day) {

    }

    @Override
    public void backDataInitInquiry(int month, int year) {

    }

    @Override
    public void monitorQualityShift(SurfaceView glCameraView) {

    }

    @Override
    public void requestWifiSignal() {
        mSyteNoCamera.requestWifiSignal();
    }

    @Override
    public boolean hasBackDataCache() {
        return false;
    }

    @Override
    public void clearBackDataCache() {

    }

    @Override
    public Map<String, List<String>> getBackDataCache() {
        return null;
    }

    @Override
    public String getCurrentDataBackDataStart(int year, int month, int day) {
        return "";
    }

    @Override
    public void seekBackVideo(String target) {

    }

    @Override
    public List<TimePieceBean> getBackDataTimePiece(String day) {
        return null;
    }

    @Override
    public boolean isBackPlaying() {
        return false;
    }

    @Override
    public void requestCurrentBackDataTime() {
    }

    @Override
    public void operateBulb(boolean isOpen) {
        mSyteNoCamera.enableBulbSwitch(isOpen);
    }

    @Override
    public void queryTemperature() {
        getTemperatureSignal();
    }

    @Override
    public void queryHumidity() {
        getHumiditySignal();
    }

    @Override
    public void stopRecordTime() {
        mTimerFormatCounter.reset();
    }

    @Override
    public Object getElectricValue() {
        return mSyteNoCamera.getElectricValue();
    }

    @Override
    public boolean isSupportElectric() {
        return mSyteNoCamera.isSupportElectric();
    }

    @Override
    public boolean isSupportWirelessWake() {
        return mSyteNoCamera.isSupportWirelessAwake();
    }

    @Override
    public boolean isWirelessWake() {
        // The camera value is unboxed through a Boolean cast. A null throws NullPointerException
        // and a non-Boolean throws ClassCastException.
        return (Boolean) mSyteNoCamera.isWirelessAwakeValue();
    }

    @Override
    public void enableWirelessWake() {
        mSyteNoCamera.enableWirelessWake();
    }

    @Override
    public boolean isSupportTemperature() {
        return mSyteNoCamera.isSupportTemperature();
    }

    @Override
    public int getElectricModelValue() {
        // The camera value is converted through its string form, so Integer 2 becomes "2" and then
        // 2. A null becomes "null" and throws NumberFormatException.
        return Integer.parseInt(String.valueOf(mSyteNoCamera.getElectricModeValue()));
    }

    @Override
    public boolean isCameraMoving() {
        return false;
    }

    @Override
    public boolean isSupportHumidity() {
        return mSyteNoCamera.isSupportHumidity();
    }

    @Override
    public void setExistPlaybackData(boolean existPlaybackData) {
        isPlaybackData = existPlaybackData;
    }

    @Override
    public boolean isExistPlaybackData() {
        return isPlaybackData;
    }

    @Override
    public void formatSDCard() {
        mSyteNoCamera.formatSdcard();
    }

    @Override
    public void onPause() {
        // While this flag is set, requestFirmwareUpgradeProcess sends nothing.
        this.isActivityPause = true;
    }

    @Override
    public void onResume() {
        isActivityPause = false;
        // Re-posts the last upgrade progress only while an upgrade is part done. For example, 40
        // is reported, but -1 (none) and 100 (FULL_VALUE, finished) are not.
        if (upgradeValue < FULL_VALUE && upgradeValue >= 0) {
            resultSuccess(2085, upgradeValue);
        }
    }
}
