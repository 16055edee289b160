/*
 * Declares, on top of IPanelModel, the model for an SD-card playback screen: connection, play mode
 * and mute per PLAYMODE, pause and resume, recording and snapshots, SD-card state and formatting,
 * video clarity, and device sleep or wireless wake. Recorded footage is reached by querying a
 * month, then a day, then choosing a TimePieceBean to start, seek or stop. A playback mute value
 * is stored on its own and can be applied again through resumeMuteValue.
 */
package com.tuya.smart.camera.newui.model;

import com.tuya.smart.camera.bean.TimeRangeBean;
import com.tuya.smart.camera.camerasdk.bean.TimePieceBean;
import com.tuya.smart.camera.camerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.factory.base.model.IPanelModel;

import java.util.List;
import java.util.Map;

public interface INewUICameraPalybackModel extends IPanelModel {
    void connect();

    void disconnect();

    void setPlayMode(ICameraP2P.PLAYMODE playmode);

    void getMuteValue();

    void setMuteValue(ICameraP2P.PLAYMODE playmode);

    void resumeMuteValue(ICameraP2P.PLAYMODE playmode, int muteValue);

    ICameraP2P.PLAYMODE mode();

    void generateMonitor(Object surfaceObj);

    boolean isPlaying();

    boolean isMuting();

    void playbackPause();

    void playbackResume();

    int playbackState();

    void requestSDFormatPercent();

    void startVideoRecord(String filePath, String fileName);

    void stopVideoRecord();

    void stopRecordTime();
    void addRecordTimeCount();

    void snapShoot(String filePath);

    int stateSDCard();

    void formatSDCard();

    boolean isRecording();

    void getVideoClarity();

    void setVideoClarity();

    void requestCameraInfo();

    @Override
    void onDestroy();

    void enableDeviceSleep(boolean isSleep);

    boolean isDeviceSleep();

    boolean isSupportWirelessWake();

    void enableWirelessWake();

    boolean isWirelessWake();

    boolean isFont();

    void setPlaybackLastMuteValue(int value);

    int getPlaybackLastMuteValue();

    List<TimeRangeBean> getTimeRangeBeanList();

    void backDataInitInquiryByMonth(int year, int month);

    int callMode();

    Map<String, List<String>> getBackDataCache();

    List<TimePieceBean> getPlaybackDataInDay(String date);

    TimePieceBean checkExistTimepiece(int timeStamp);

    TimePieceBean getCurrentTimePieceBean();

    void backDataInquiryByDay(String date, boolean isDay);

    void seekBackVideo(TimePieceBean timePieceBean);

    void startPlayback(TimePieceBean timePieceBean);

    void stopPlayback();

    int waitTimePieceListIndexOf();

    String getCurrentPlaybackDay();

    String getCurrentRecordTime();
}
