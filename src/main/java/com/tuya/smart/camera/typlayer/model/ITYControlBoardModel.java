/*
 * Model calls behind the control board: the bean lists for the live and playback buttons, a button
 * tap by action id, talk, record with its timer, snapshot and mute, and live play into a
 * SurfaceView with its frame width and height.
 */
package com.tuya.smart.camera.typlayer.model;

import android.view.SurfaceView;
import com.tuya.smart.camera.bean.ControlFuncBean;
import com.tuya.smart.camera.camerasdk.p2p.ICameraP2P;

import java.util.List;

/** The contract of TYControlBoardModel: what its presenter calls. */
public interface ITYControlBoardModel {
    List<ControlFuncBean> getPreviewFuncList();
    List<ControlFuncBean> getPlaybackFuncList();
    int callMode();
    void onDestroy();
    void onFuncClick(String actionID);
    void setUnMute(ICameraP2P.PLAYMODE mode);
    boolean isRecording();
    void startTalkBack();
    void stopTalkBack();
    boolean isTalkBacking();
    void stopVideoRecord();
    void snapShoot(String filename);
    /**
     * Recording takes a name and a folder path, while snapShoot takes a single file name.
     */
    void startVideoRecord(String name, String recordFilePath);
    void setmMode(ICameraP2P.PLAYMODE mMode);
    void play(SurfaceView mVideoView, String cid);
    void stop();
    int getWidth();
    int getHeight();
    void backDataInquiryByDay(String day);
    ICameraP2P.PLAYMODE getPlaymode();
    boolean isMuting();
    void requestWifiSignal();
    void playMonitor(SurfaceView mVideoView);
    void stopPlayMonitor();
    String getDevId();
    int stateSDCard();
    String getCurrentRecordTime();
    void addRecordTimeCount();
}
