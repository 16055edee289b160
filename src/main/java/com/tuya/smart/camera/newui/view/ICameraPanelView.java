/*
 * Methods a live camera panel screen provides: toasts, talkback and record state, mute, clarity,
 * the motion list, loading and error views, tool bar visibility, the title, the system bar colour,
 * and navigation by Intent. isScreenOperatorVisible is the one method that reports state back to
 * the caller.
 */
package com.tuya.smart.camera.newui.view;

import android.content.Intent;

import com.tuya.smart.camera.bean.TimeRangeBean;

import java.util.List;

public interface ICameraPanelView {
    void showToast(int type, int resId);

    void changeBtTalkbackStatus(boolean isRecording);

    void startRecordRefresh();

    void stopRecordRefresh();

    void muteView(int isMute);

    void showFormatSDCardDialog();

    void updateMotionRecycleView(List<TimeRangeBean> list);

    void setClarityView(int clarity);

    void showCameraLiveUI();

    void gotoActivity(Intent intent);

    void showVideoLoading(int isShowProgress, int timeClick);

    void allControllerBtnEnableState(boolean enable);

    void otherControllerBtnEableByRecordState(boolean enable);

    /**
     * Both error methods take an error code plus a separate flag.
     */
    void errorCameraLiveUI(int errorCode, int flag);

    void screenViewConfigurationChanged(boolean configurationChanged);

    void errorMonitorUI(int errorCode, int flag);

    void noDeviceOnline();

    void updateTitle(String memo);

    boolean isScreenOperatorVisible();

    /**
     * 屏幕工具栏显示/隐藏
     */
    void screenToolBarShow(boolean isMonitor);

    void updateCloudMotionLayout(int value);

    void initSystemBarColor();
}
