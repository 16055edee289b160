/*
 * Model calls for the older camera panel. They cover connection and live play, playback by day and
 * month with seek, pause and resume, and SD card format and progress. They also cover talk,
 * recording and its timer, mute and clarity, pan/tilt movement, the chime, and temperature,
 * humidity and Wi-Fi queries. Start and stop calls come in pairs, with isTalking, isRecording,
 * isPlaying and isCameraMoving reporting the current state.
 */
package com.tuya.smart.camera.typlayer.model;

import com.tuya.smart.camera.camerasdk.CameraSdkProvider;
import com.tuya.smart.camera.camerasdk.bean.TimePieceBean;
import com.tuya.smart.camera.camerasdk.mode.PTZDirection;
import com.tuya.smart.camera.camerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.factory.base.model.IPanelModel;

import java.util.List;
import java.util.Map;

/** The contract of TYCameraPanelModel: what its presenter calls. */
public interface ITYCameraPanelModel extends IPanelModel {
    boolean isInitCamera();
    boolean inOnline();
    CameraSdkProvider getSdkProvider();
    String getDeviceName();
    void queryTemperature();
    int callMode();
    void queryHumidity();
    void requestCameraInfo();
    int stateSDCard();
    void getMuteValue();
    boolean isSupportPTZ();
    boolean isCameraMoving();
    void stopCameraMove();
    void startCameraMove(PTZDirection direction);
    boolean isMuting();
    void setMuteValue(ICameraP2P.PLAYMODE mode);
    void setVideoClarity();
    Object getCameraChime();
    boolean isSupportCameraChime();
    void stopRecordTime();
    void stopVideoRecord();
    void addRecordTimeCount();
    String getCurrentRecordTime();
    void getVideoClarity();
    /**
     * The view is typed Object, so the contract names no view class and any view compiles here.
     */
    void generateMonitor(Object view);
    boolean isConnect();
    void connect();
    void disconnect();
    void startPlay();
    void stopPlay();
    void requestWifiSignal();
    void stopPlayback();
    void formatSDCard();
    void playbackPause();
    void playbackResume();
    void backDataInquiryByDay(String day);
    void backDataInitInquiryByMonth(int year, int month);
    void requestSDFormatPercent();
    String getCurrentPlaybackDay();
    Map<String, List<String>> getBackDataCache();
    void seekBackVideo(TimePieceBean bean);
    List<TimePieceBean> getPlaybackDataInDay();
    void startPlayback(TimePieceBean bean);
    void startTalk();
    void stopTalk();
    void onPause();
    void onResume();
    boolean isPlaying();
    boolean isRecording();
    int playbackState();
    ICameraP2P.PLAYMODE mode();
    void onDestroy();
    boolean isTalking();
}
