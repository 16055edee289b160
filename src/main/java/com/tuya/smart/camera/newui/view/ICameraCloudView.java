/*
 * Callbacks a cloud-playback screen implements so other code can drive it. They cover the day
 * list, the time-range list and the timer ruler, loading and toasts, mute state, controller
 * buttons, live errors, configuration changes, and resume and pause.
 */
package com.tuya.smart.camera.newui.view;

import com.tuya.smart.camera.bean.TimeRangeBean;
import com.tuya.smart.cmera.uiview.bean.TimePieceBean;

import java.util.List;

public interface ICameraCloudView {

    void showFormatSDCardDialog();

    void updateDayListView();

    void updateTimeRangeListView(List<TimeRangeBean> list);

    void startRecordRefresh();

    void stopRecordRefresh();

    void dayListViewFirstAutoClick();

    /**
     * This TimePieceBean is the uiview type, not the camerasdk type used by ICameraPlaybackView,
     * so the two are not interchangeable.
     */
    void updateTimerRuler(List<TimePieceBean> list, long timeClick);

    void updateTimerRulerCurrentTime(long timeClick);

    void showToast(int type, int resId);

    void showLoading(int isShowProgress);

    void hideLoading();

    void showVideoLoading(int isShowProgress, int timeClick);

    void muteView(int isMute);

    void allControllerBtnEnableState(boolean enable);

    void otherControllerBtnEableState(boolean enable);

    void showCameraCloudLiveUI();

    void errorCameraCloudLiveUI(int errorCode);

    void screenViewConfigurationChanged(boolean fullScreen);

    void videoOnResume();

    void videoOnPause();

}
