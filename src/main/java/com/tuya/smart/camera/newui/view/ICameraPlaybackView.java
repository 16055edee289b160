/*
 * Callbacks for a playback screen: loading, toasts, a timer ruler fed with camerasdk TimePieceBean
 * pieces and a millisecond time, day text, mute, play status, and error views, including an SD
 * card variant. isScreenOperatorVisible returns state to the caller.
 */
package com.tuya.smart.camera.newui.view;

import com.tuya.smart.camera.camerasdk.bean.TimePieceBean;

import java.util.List;

public interface ICameraPlaybackView {

    void hideLoading();

    void showLoading(int type);

    void showToast(int type, int resId);

    void updateTimerRuler(List<TimePieceBean> historyDays, long timeInMillisecond);

    void showFormatSDCardDialog();

    void startRecordRefresh();

    void stopRecordRefresh();

    void updateDayText(String infoText);

    void muteView(int isMute);

    void otherControllerBtnEableLiveState(boolean enable);

    void showCameraPlaybackUI();

    void errorCameraPlaybackUI(int flag);

    void errorBySdcardCameraPlaybackUI(int errorCode);

    void screenViewConfigurationChanged(boolean configurationChanged);

    void updatePlayUIStatus(boolean mPlaying);

    void showVideoLoading(int isShowProgress, int timeClick);

    void setCurrentTimeInMillisecond(long timeInMillisecond);

    /**
     * 屏幕工具栏显示/隐藏
     */
    void screenToolBarShow(boolean isMonitor);

    boolean isScreenOperatorVisible();
}
