/*
 * Measures microphone loudness and sends it to JavaScript as an audioRecorderChange event with a
 * volume field. start keeps a weak reference to the React context and launches one background loop
 * that reads samples, computes a level, emits it and waits up to 100 ms. stopMonitoring clears the
 * running flag, so the loop ends and releases the recorder on its own thread.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.android.common.task.TuyaExecutor;

import java.lang.ref.WeakReference;

/**
 * VolumeMonitor
 */
public class VolumeMonitor {
    private WeakReference<ReactContext> contextRef;

    //录音缓冲区大小
    private static final int BUFFER_SIZE = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);
    //录音配置
    private AudioRecord recorder;
    /**
     * volatile so the loop thread sees the write from stopMonitoring; it also keeps
     * startMonitoring from starting a second loop while one runs.
     */
    private volatile boolean running; // 线程是否在运行

    private final Object lock = new Object();

    /**
     * start
     */
    private void startMonitoring() {
        if (running) return;
        final AudioRecord rec = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT, BUFFER_SIZE);
        synchronized (lock) {
            recorder = rec;
        }
        running = true;
        TuyaExecutor.getInstance().excutorCallerRunsPolicy(new Runnable() {
            @Override
            public void run() {
                rec.startRecording();
                short[] buffer = new short[BUFFER_SIZE];
                while (running && recorder == rec) {
                    int r = rec.read(buffer, 0, BUFFER_SIZE); //read the recording to buffer
                    long v = 0;
                    for (short b : buffer)
                        v += b * b;
                    if (v != 0) {
                        // Ten times log10 of the mean square: 640 samples of amplitude 100 give v
                        // / r = 10000 and a level of 40. Each square fits in an int, since a short
                        // squared is at most 2^30.
                        double volume = Math.log10((double) v / r) * 10;
                        // A zero or negative read count makes the level infinity or NaN, and
                        // neither passes this check, so nothing is emitted.
                        if (volume < 1000)
                            emitVolume(volume);
                    }
                    synchronized (lock) {
                        try {
                            lock.wait(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                rec.stop();
                rec.release();
                synchronized (lock) {
                    if (recorder == rec) recorder = null;
                }
            }
        });
    }

    private void emitVolume(double volume) {
        WeakReference<ReactContext> ref = contextRef;
        if (ref != null) {
            ReactContext reactContext = ref.get();
            if (reactContext != null && reactContext.hasActiveCatalystInstance()) {
                WritableMap params = Arguments.createMap();
                params.putDouble("volume", volume);
                MapConverter.sendEvent(reactContext, "audioRecorderChange", params);
            }
        }
    }

    /**
     * stop
     */
    public void stopMonitoring() {
        running = false;
        // Clearing the reference stops events at once, even while the loop finishes its current
        // wait.
        contextRef = null;
    }

    public void start(ReactContext reactContext) {
        contextRef = new WeakReference<>(reactContext);
        startMonitoring();
    }
}
