/*
 * Screen calls for the older panel: live and playback layouts, loading and error states, and
 * full-screen changes. They also drive the playback calendar and time ruler, the record timer,
 * dialogs, toasts, and the title, Wi-Fi, temperature and humidity readouts.
 */
package com.tuya.smart.camera.typlayer.view;

import com.tuya.smart.camera.camerasdk.bean.TimePieceBean;
import com.tuya.smart.camera.camerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.widget.CalendarManager;

import java.util.List;
import java.util.Map;

/** The older camera panel's screen, as its two presenters drive it. */
public interface ITYCameraPanelView {
    void changeBtTalkbackStatus(boolean isFullScreen);
    /**
     * Hands out the calendar helper itself, so callers can drive it directly.
     */
    CalendarManager getCalendManager();
    void gotoCameraChimeActivity();
    void hideLoading();
    void hidePlaybackUI(int state, int errorCode);
    void hidePreviewUI(int errorCode);
    /**
     * The only yes/no query here: whether the on-screen controls are visible.
     */
    boolean isScreenOperatorVisible();
    void muteView(int status, boolean enable);
    void noDeviceOnline();
    void screenToolBarShow(boolean isShow);
    void screenViewShift(boolean isFullScreen);
    void setCalanderManageDate(int year, int month, int day);
    void setClarityView(int quality);
    void showCalander();
    void showFormatSDCardDialog();
    void showLoading();
    void showPTZDialog();
    void showPlaybackOverUI(int textResId);
    void showPlaybackUI();
    void showPreviewUI();
    void showToast(int resId);
    void startRecordRefresh(ICameraP2P.PLAYMODE mode);
    void stopRecordRefresh();
    void togglevideoLoading(int state, String msg);
    void updateCalender(Map<String, List<String>> data);
    void updateHumiditySignal(String humidity);
    void updatePlayUIStatus(boolean isPlaying);
    void updateRecordTime(String recordTime);
    void updateTemperatureSignal(String tempeature);
    void updateTimerRuler(List<TimePieceBean> timepieces, long position);
    void updateTitle(String title);
    void updateWifiSignal(String wifi);
}
