/*
 * What the control board presenter asks of its model: preview and playback button lists, live view
 * and playback on a SurfaceView, talk-back, snapshots, video recording with a running time,
 * day-by-day playback queries, connection and SD card state, and the lifecycle calls onPause,
 * onResume and stop.
 */
package com.tuya.smart.camera.newui.model;

import android.view.SurfaceView;
import com.tuya.smart.camera.bean.ControlFuncBean;
import com.tuya.smart.camera.camerasdk.bean.TimePieceBean;

import java.util.List;

/** The contract of ControlBoardModel: the newer panel's control board. */
public interface IControlBoardModel {
    List<ControlFuncBean> getPreviewFuncList();
    List<ControlFuncBean> getPlaybackFuncList();
    void onFuncClick(String floatTag);
    void play(SurfaceView renderView, String devId);
    void playMonitor(SurfaceView renderView);
    void stopPlayMonitor();
    void startTalkBack();
    void stopTalkBack();
    boolean isTalkBacking();
    void snapShoot(String filePath, String fileName);
    String getCurrentRecordTime();
    void addRecordTimeCount();
    void startVideoRecord(String filePath, String fileName);
    void stopVideoRecord();
    void requestCurrentBackDataTime();
    void operateBulb();
    void requestWifiSignal();
    boolean isCalenderDate();
    boolean isBackPlaying();
    boolean isRecording();
    /**
     * The recorded time pieces for the day named by dateKey.
     */
    List<TimePieceBean> getBackDataTimePiece(String dateKey);
    void backDataInquiryByDay(int year, int month, int day);
    boolean isCurrentDataBackDataStart(int year, int month, int day);
    boolean isConnect();
    int stateSDCard();
    void onPause();
    void onResume();
    void stop();
    int getWidth();
    int getHeight();
    boolean isMonitoring();
}
