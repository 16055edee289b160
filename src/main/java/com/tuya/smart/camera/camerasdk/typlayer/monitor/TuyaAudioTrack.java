/*
 * Plays raw mono 16-bit PCM at 8000 Hz through a streaming AudioTrack. init must run before
 * doAudioTrack; it rebuilds the track, sizes its buffer to the platform minimum and starts
 * playback at once, so later writes sound as they arrive.
 */
package com.tuya.smart.camera.camerasdk.typlayer.monitor;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

public class TuyaAudioTrack {

    private static final String TAG = "TuyaAudioTrack";
    AudioTrack mAudioTrack;

    //播放相关
    int mSampleRateInHz = 8000;
    int mChannel = AudioFormat.CHANNEL_OUT_MONO;
    int mAudioFormat = AudioFormat.ENCODING_PCM_16BIT;
    int mMinBufferSize;

    public void init() {
        if (mAudioTrack != null)
            //-- 释放代码
            release();

        // The minimum size is in bytes for the current rate and channel; it becomes the track's
        // buffer and also feeds getPrimePlaySize.
        mMinBufferSize = AudioTrack.getMinBufferSize(
                mSampleRateInHz,
                mChannel,
                AudioFormat.ENCODING_PCM_16BIT);

        try {
            mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mSampleRateInHz,
                    mChannel,
                    mAudioFormat,
                    mMinBufferSize,
                    AudioTrack.MODE_STREAM);
            // Playback starts before any data is written, so stream-mode writes are heard as soon
            // as they are queued.
            mAudioTrack.play();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }

    public void doAudioTrack(byte[] datas, int size) {

        // Null or empty arrays are ignored; otherwise size is passed to write as a byte count from
        // offset 0.
        if (datas == null || datas.length == 0) {
            return;
        }

        try {
            mAudioTrack.write(datas, 0, size);
        } catch (Exception e) {
            Log.e(TAG, "do Audio Track exception " + e.getMessage());
        }
    }

    public void release() {
        if (mAudioTrack != null) {
            mAudioTrack.stop();
            mAudioTrack.release();
            mAudioTrack = null;
        }

    }

    /**
     * Twice the minimum buffer, in bytes: a 640-byte minimum gives 1280. Before init this is 0.
     */
    public int getPrimePlaySize() {
        return mMinBufferSize * 2;
    }
}
