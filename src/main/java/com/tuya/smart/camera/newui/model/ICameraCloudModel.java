/*
 * Declares, on top of IPanelModel, what a cloud-storage playback model offers: loading stored
 * days, time pieces and time ranges for a bucket, choosing the current day, playing stored video
 * from a given time with pause, resume and stop, and taking snapshots or local MP4 recordings of
 * that playback. Mute is read and set per ICameraP2P.PLAYMODE.
 */
package com.tuya.smart.camera.newui.model;

import com.tuya.smart.camera.bean.CloudDayBean;
import com.tuya.smart.camera.bean.TimeRangeBean;
import com.tuya.smart.camera.camerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.factory.base.model.IPanelModel;
import com.tuya.smart.cmera.uiview.bean.TimePieceBean;

import java.util.List;

public interface ICameraCloudModel extends IPanelModel {
    public List<TimePieceBean> getmTimePieceList();

    public List<TimeRangeBean> getmTimeRangeList();

    void getPrefixsInfo(String bucket);

    TimePieceBean getWaitingTimePiece();

    void getMuteValue();

    public void setMuteValue(ICameraP2P.PLAYMODE playmode);

    public void generateMonitor(Object surfaceObj);

    public void playCloudDataWithStartTime(int optionPosition, int time, boolean isReDownload);

    public void stopPlayCloudVideo();

    public void pausePlayCloudVideo();

    public void resumePlayCloudVideo();

    public int getPlayState();

    void getTimeLineInfo(String bucket, String token);

    List<CloudDayBean> getCloudStorageDays();

    void getTimeRange(CloudDayBean cloudDayBean);

    void setCurrentCloudBean(CloudDayBean cloudDayBean);

    void snapshot();

    void stopCloudRecordLocalMP4();

    void startCloudRecordLocalMP4();

    boolean isRecording();
}
