package com.tuya.smart.camera.typlayer.view;

/** The older camera panel's control board (its button strip and the live/playback tabs). */
public interface ITYControlBoardView {
    void lockedPageTab(boolean locked);

    void updatePreviewUIstatus();

    void updatePlayBackUIstatus();

    void shift2MoniterMode();

    void shift2PlayBackMode();

    void gotoMonitionMonitorActivity(String devId);
}
