/*
 * Captures microphone audio at 8000 Hz in 16-bit PCM and turns it into a colour for a listener.
 * resume starts the recorder and a 120 ms interval whose ticks all run on one dedicated thread.
 * Each tick reads a slice of samples, trims it to a power-of-two length, runs the in-place fft,
 * sums the results and asks SpectrumColorMapper for a brightness and then a palette entry. pause
 * and release stop this loop under the same object lock that resume takes, and release must come
 * last because the recorder is never recreated.
 */
package unnamed;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.panel.base.bean.Complex;
import com.tuya.smart.panel.base.listener.IMusicRgbListener;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 音乐律动--录音
 */
public class AudioBrightnessRecorder {

    //录音分配到的线程
    private ExecutorService recorderExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "recorderThread");
        }
    });
    private Scheduler scheduler = Schedulers.from(recorderExecutor);

    private AudioRecord recorder;
    private int bufferSize = AudioRecord.getMinBufferSize(8000, 16, AudioFormat.ENCODING_PCM_16BIT);
    private Disposable subscription;
    private IMusicRgbListener listener;                         //rgb结果返回
    private int step = 4;
    private ArrayList<short[]> buffers = new ArrayList<>();
    private ArrayList<int[]> rgbHistory = new ArrayList<>();
    private int fftSize = 256;
    /**
     * Set by resume and cleared by pause under the object lock, and checked by every tick, so a
     * tick already queued does nothing after pause.
     */
    private boolean recording = false;


    public AudioBrightnessRecorder(int bufferSize) {
        this.bufferSize = bufferSize;
        // The argument is replaced here by the platform minimum for 8000 Hz, channel setting 16
        // and 16-bit PCM, so both constructors build the same recorder.
        this.bufferSize = AudioRecord.getMinBufferSize(8000, 16, AudioFormat.ENCODING_PCM_16BIT);
        // One step per 128 units of buffer and at least 1: a size of 1280 gives 10, and a size of
        // 100 gives 1.
        this.step = (this.bufferSize > 128 ? (this.bufferSize / 128) : 1);
        recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, 16, AudioFormat.ENCODING_PCM_16BIT, this.bufferSize);
    }

    public AudioBrightnessRecorder() {
        this(AudioRecord.getMinBufferSize(8000, 16, AudioFormat.ENCODING_PCM_16BIT));
    }

    /**
     * In-place radix-2 transform over the first n entries of x; n must be a power of two for the
     * halving loops and butterfly spans to line up, and x must hold n non-null values.
     */
    public void fft(Complex[] x, int n) {
        Complex u, t;
        u = new Complex();
        t = new Complex();
        int i, j, k, index, m, step, l;
        m = 0;

        // 计算分解的次数
        for (i = n / 2; i >= 1; m++) {
            // m ends as log2 n, the number of butterfly stages: for n = 8, i goes 4, 2, 1, 0 and m
            // reaches 3.
            i = i / 2;
        }

        // 倒序运算
        index = n / 2;
        // index holds the bit-reversed value of i; swapping only when i < index exchanges each
        // pair once, e.g. for n = 8, positions 1 and 4, then 3 and 6.
        for (i = 1; i <= n - 2; i++) {
            if (i < index) {
                t = x[index];
                x[index] = x[i];
                x[i] = t;
            }

            k = n / 2;
            // Adds one to index in reversed bit order: set high bits are cleared until a clear one
            // is found, which is then set.
            while (index >= k) {
                index = index - k;
                k = k / 2;
            }
            index = index + k;
        }

        // 执行蝶形运算
        step = 1;
        for (l = 1; l <= m; l++) {
            step = step * 2;
            for (j = 0; j < step / 2; j++) {
                u.real = Math.cos(2 * (float) Math.PI / step * j);
                u.image = -1 * Math.sin(2 * (float) Math.PI / step * j);
                for (i = j; i < n; i = i + step) {
                    // t is taken from x[i + step / 2], and x[i].cut(t) is stored before x[i] is
                    // replaced, because both results need the old x[i].
                    t = x[i + step / 2].multiply(u);
                    x[i + step / 2] = x[i].cut(t);
                    x[i] = x[i].sum(t);
                }
            }
        }
    }

    /**
     * 停止录音
     */
    public void pause() {
        synchronized (this) {
            L.i("RecorderManager", "Start to pause record!");
            if (recording) {
                recording = false;
                if (subscription != null) {
                    subscription.dispose();
                }
                // 3 is AudioRecord.RECORDSTATE_RECORDING, so stop() runs only on a recorder that
                // is capturing.
                if (recorder.getRecordingState() == 3) {
                    recorder.stop();
                }
            }
        }
    }

    public void release() {
        synchronized (this) {
            L.i("RecorderManager", "Start to release record!");
            pause();
            // 1 is AudioRecord.STATE_INITIALIZED; a recorder that failed to initialise is left
            // alone.
            if (recorder.getState() == 1) {
                recorder.release();
            }
            recorderExecutor.shutdown();
        }
    }

    public void resume() {
        synchronized (this) {
            L.i("RecorderManager", "Start to resume record!");
            // 1 is AudioRecord.RECORDSTATE_STOPPED, so recording starts only from the stopped
            // state.
            if (recorder.getRecordingState() == 1) {
                recorder.startRecording();
            }
            recording = true;
            if (subscription != null) {
                subscription.dispose();
            }
            //根据间隔不断录制
            subscription = Observable.interval(120, TimeUnit.MILLISECONDS).observeOn(scheduler).subscribe(new Consumer<Long>() {
                // Allocated once per subscription and reused by every tick, which holds because
                // ticks run one at a time on the single recorder thread.
                short[] buffer = new short[bufferSize];
                ThrottleTimer throttle = new ThrottleTimer();

                @Override
                public void accept(Long along) throws Exception {
                    synchronized (AudioBrightnessRecorder.this) {
                    if (recording && throttle.isIntervalElapsed()) {
                        if (recorder.getRecordingState() == 3) {
                            //读取部分缓冲区的音频区间
                            int sigLength = recorder.read(buffer, 0, bufferSize / 8);
                            L.i("RecorderManager", "buffer==" + buffer.length);

                            synchronized (buffers) {
                                buffers.clear();
                                buffers.add(buffer);
                                // The largest power of two not above sigLength: 200 samples give
                                // 128. A read of 0 or a negative code gives 0, an empty sum, and
                                // brightnessFromSamples then returns -1.
                                fftSize = floorPowerOfTwo(sigLength);
                                short[] buffer2 = new short[fftSize];
                                System.arraycopy(buffer, 0, buffer2, 0, fftSize);

                                Complex[] cf = new Complex[fftSize];
                                int[] buffer3 = new int[fftSize];

                                for (int i = 0; i < fftSize; i++) {
                                    cf[i] = new Complex(buffer2[i]);
                                }

                                // 快速傅里叶变换
                                fft(cf, fftSize);

                                for (int i = 0; i < fftSize; i++) {
                                    // 存储变换后的值
                                    buffer3[i] = cf[i].getIntValue();
                                }

                                /**
                                 * 从傅里叶参数中去取得 亮度
                                 * 该亮度范围是0~100
                                 */
                                int brightness2 = SpectrumColorMapper.brightnessFromSamples(buffer3);

                                L.e("RecorderManager", "brightness2==" + brightness2);
                                // 0 means the summed spectrum was below 50000, so no colour is
                                // sent and the listener keeps its last one; -1 is not 0 and goes
                                // on to paletteAt.
                                if (brightness2 == 0) {
                                    return;
                                }

                                int[] rgb = SpectrumColorMapper.paletteAt(brightness2);

                                //将得到的rgb给listener回调
                                if (listener != null) {
                                    listener.onMusicRgbChange(rgb[0], rgb[1], rgb[2], 100);
                                }
                            }
                        }
                    }
                    }
                }

            });
        }
    }

    /*
        设置rgb监听回调
     */
    public void setListener(IMusicRgbListener listener) {
        this.listener = listener;
    }

    /*
        移除监听
     */
    public void removeListener() {
        this.listener = null;
    }

    /*
        获取不大于sigLength的最大2的幂
     */
    private int floorPowerOfTwo(int sigLength) {
        // Doubles r past sigLength and steps back once: 128 gives 128, 200 gives 128, and 0 or
        // less gives 0.
        int r = 1;
        while (r <= sigLength) {
            r <<= 1;
        }
        return r >> 1;
    }


}
