/*
 * Contract for a peer-to-peer camera session, generic over the view or setup object T that init
 * and the view methods take. It covers device creation and connection, live preview, SD-card
 * playback with month and day queries, cloud playback, two-way talk, mute and clarity settings,
 * snapshots and local MP4 recording.
 */
package com.tuya.smart.camera.camerasdk.p2p;

import android.content.Context;

import com.tuya.smart.camera.camerasdk.tutk.OnDelegateCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationCallBack;

public interface ICameraP2P<T> {

    int MUTE = 1;// 静音
    int UNMUTE = 0;// 有声
    int STANDEND = 2;// 流畅
    int HD = 4;// 高清

    /**
     * Each mode carries a fixed int from getValue, and the mode is passed to getMute, setMute,
     * setUnMute and snapshot.
     */
    enum PLAYMODE {
        LIVE(0),
        PLAYBACK(1),
        CLOUD(2),
        VIDEO(3);

        int value;

        PLAYMODE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    int checkDeviceOnline(String devId);

    void setOnDelegateCameraListener(OnDelegateCameraListener onDelegateCameraListener);
    // 创建设备
    void createDevice(String devId, String p2pPassword);

    // 生成摄像机对象
    void generateCameraView(T obj);

    int pausePlayCloudVideo();

    int resumePlayCloudVideo();

    void getVideoClarity();

    void setVideoClarity(int clarity);

    // 销毁摄像机对象
    void destroyCameraView();

    /**
     * Takes any number of device ids.
     */
    void connect(String... devId);

    void connectPlayback();

    // 初始化
    void init(T obj);

    // 开始预览
    void startPreview();

    // 停止预览
    int stopPreview();

    // 开启录像回放
    void startPlayBack(int year, int month, int day);

    // 查询某个月份有视频回放的天数
    void queryRecordDaysByMonth(int year, int month);

    // 查询某天有视频回放的时间片段
    void queryRecordTimeSliceByDay(int year, int month, int day);

    // 暂停录像回放
    void pausePlayBack();

    // 继续播放录像回放
    void resumePlayBack();

    // 结束录像回放
    void stopPlayBack();

    // 断开连接
    void disconnect();

    // 判断是否正在和智能摄像机通话
    boolean isTalking();

    void startAudioTalk(); // 开始对讲

    int stopAudioTalk(); // 停止对讲

    int getMute(PLAYMODE playmode);// 判断静音/非静音

    void setMute(PLAYMODE playmode, int status);// 设置静音/非静音

    int snapshot(String snappath, Context context,PLAYMODE mode);

    int startRecordLocalMp4(String path, String name, Context context);
    /**
     * Same as startRecordLocalMp4 but without the audio track.
     */
    int startRecordLocalMp4WithoutAudio(String path, String name, Context context);
    int stopRecordLocalMp4();

    void destoryCloud();

    int startCloudRecordLocalMP4(String path, String name, Context context);
    int stopCloudRecordLocalMP4();

    // 是否正在录制视频
    boolean isRecording();

    // 设置恢复静音
    void setUnMute(PLAYMODE playmode);

    /**
     * Plays cloud footage between startTime and endTime, using the given auth and biz keys, and
     * reports start and stop to separate callbacks.
     */
    void playCloudDataWithStartTime(long startTime, long endTime, boolean isMute,
                                    String authkey, String bizKey, OperationCallBack startCallBack,
                                    OperationCallBack stopCallBack);

    void generateCloudCameraView(T obj);

    void destroyCamera();

    int stopPlayCloudVideo();

    int configCloudDataTags(String tags);

    boolean isConnecting();

    String getDayKey();

    String getMonthKey();

}
