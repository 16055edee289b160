/*
 * Plays queued audio clips one at a time, with optional vibration, for each start intent that
 * arrives while no phone call is active. onCreate starts MediaPlayerThread on a two-thread pool.
 * Once that thread has built its Looper and handler, it submits a MediaSender to the second
 * thread. MediaSender takes items from mediaQueue and waits on syncObj until it can switch
 * isPlaying from false to true. It then posts the item to the player handler. release runs after
 * each clip finishes, fails or is skipped; it clears isPlaying and wakes the sender, so every play
 * must end in release or the queue stalls.
 */
package com.tuya.smart.homepage.media;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AppLog;

public class PlayMediaService extends Service {
    public static final String INTENT_MEDIA_PLAY = "INTENT_MEDIA_PLAY";
    public static final String INTENT_MEDIA_SHAKE = "INTENT_MEDIA_SHAKE";
    private static final String TAG = "PlayMediaService";
    private ExecutorService executorService;
    /**
     * True from the moment the sender claims playback until release clears it, so at most one item
     * is in flight.
     */
    private AtomicBoolean isPlaying;
    /**
     * Unbounded queue, so put only blocks if interrupted, never for lack of capacity.
     */
    private LinkedBlockingQueue<MediaItem> mediaQueue;
    /**
     * Monitor that pairs the sender's wait with notifyAll in release; both read or change
     * isPlaying under it.
     */
    private Object syncObj;
    private MediaPlayerThread dMediaPlayer;
    private TelephonyManager mTelephonyManager;

    public PlayMediaService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Two threads: one is held by the player's Looper for the service's life and the other by
        // MediaSender.
        executorService = Executors.newFixedThreadPool(2);
        isPlaying = new AtomicBoolean(false);
        mediaQueue = new LinkedBlockingQueue<>();
        syncObj = new Object();
        dMediaPlayer = new MediaPlayerThread(this);
        // The player thread submits MediaSender itself, after its handler exists.
        executorService.execute(dMediaPlayer);
        mTelephonyManager = (TelephonyManager) this.getSystemService(Service.TELEPHONY_SERVICE);
    }

    @Override
    public void onDestroy() {
        AppLog.info(TAG, "PlayMediaService onDestroy");
        super.onDestroy();
        try {
            if (dMediaPlayer != null) {
                try {
                    // Stops the looper and frees the current player and vibration before
                    // shutdownNow interrupts the sender blocked in take or wait.
                    dMediaPlayer.quit();
                } catch (Exception e) {
                    AppLog.error(TAG, e.getMessage());
                }
            }
            if (executorService != null) {
                executorService.shutdownNow();
                executorService = null;
            }
            if (mediaQueue != null) {
                mediaQueue.clear();
                mediaQueue = null;
            }
            mTelephonyManager = null;
        } catch (Exception e) {
            AppLog.error(TAG, e.getMessage());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppLog.info(TAG, "PlayMediaService start");
        if (intent != null) {
            String url = intent.getStringExtra(INTENT_MEDIA_PLAY);
            // 非通话状态下才加入播放队列
            if (mTelephonyManager.getCallState() == TelephonyManager.CALL_STATE_IDLE) {
                try {
                    // A missing shake extra defaults to 0, which means no vibration. A missing url
                    // is queued as null, and play then skips audio.
                    mediaQueue.put(new MediaItem(url, intent.getIntExtra(INTENT_MEDIA_SHAKE, 0)));
                } catch (InterruptedException e) {
                    AppLog.error(TAG, e.getMessage());
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only through start intents.
        return null;
    }

    // Runnable - 等待队列，等待队列中是否进队
    class MediaSender implements Runnable {
        @Override
        public void run() {
            try {
                AppLog.info(TAG, "MediaSender start");
                while (true) {
                    // A flag set while the thread is blocked in take or wait throws
                    // InterruptedException instead, which ends the loop through the catch.
                    if (Thread.interrupted())
                        break;
                    MediaItem item = mediaQueue.take();
                    synchronized (syncObj) {
                        // 播放互斥(同一时间，只有一个在播放，其余播放中的，存放在等待队列里)
                        while (!isPlaying.compareAndSet(false, true)) {
                            syncObj.wait();
                        }
                    }
                    // what 1 selects the play case, arg1 carries the shake mode and obj carries
                    // the url.
                    Message message = dMediaPlayer.handler.obtainMessage(1, item.getShakeMode(), 0, item.getUrl());
                    dMediaPlayer.handler.sendMessage(message);
                }
                AppLog.info(TAG, "MediaSender end");
            } catch (Exception e) {
                AppLog.error(TAG, e.getMessage());
            }
        }
    }

    class MediaPlayerThread implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, Runnable {

        private MediaPlayer mediaPlayer;
        private Vibrator vibrator;
        private boolean vibrate;
        public Handler handler;
        private Looper looper;
        private Context context;
        private AudioManager audioManager;

        public MediaPlayerThread(Context context) {
            this.context = context;
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }

        @Override
        public void run() {
            AppLog.info(TAG, "DMediaPlayer start");
            Looper.prepare();
            looper = Looper.myLooper();
            handler = new Handler(looper) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 1:// 播放
                            play(msg.arg1, (String) msg.obj);
                            break;
                    }
                }
            };
            if (executorService != null) {
                // The sender is started only after handler is assigned, so the handler it posts to
                // is never null.
                executorService.execute(new MediaSender());
            }
            // Blocks this pool thread, handling play and delayed release messages until quit stops
            // the looper.
            Looper.loop();
        }

        /**
         * Runs on the looper thread; prepare is synchronous, so loading the source blocks later
         * messages. Example: ring volume 0 with shake mode 1 plays no audio, vibrates, then
         * releases after 3000 ms. The same with shake mode 0 releases at once.
         */
        private void play(int shakeMode, String url) {
            boolean playing = false;
            vibrate = (shakeMode == 1);
            try {
                // Audio plays only when the ring stream volume is non-zero and the url is
                // non-empty.
                if (audioManager.getStreamVolume(AudioManager.STREAM_RING) != 0 && !TextUtils.isEmpty(url)) {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setOnCompletionListener(this);
                    mediaPlayer.setOnErrorListener(this);
                    mediaPlayer.setOnPreparedListener(this);
                    mediaPlayer.setVolume(1f, 1f);
                    mediaPlayer.setDataSource(context, Uri.parse(url));
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    playing = true;
                }
                if (vibrate) {
                    startVibrate();
                }
                if (!playing) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            release();
                        }
                    }, (vibrate) ? 3000 : 0);
                }
            } catch (Exception e) {
                AppLog.error(TAG, e.getMessage());
                // Releasing here frees the slot, so a bad url does not block later items.
                release();
            }
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            AppLog.error(TAG, "onError");
            release();
            return false;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            AppLog.info(TAG, "onCompletion");
            release();
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            AppLog.info(TAG, "onPrepared");
        }

        /**
         * Can be called more than once, because it nulls the player and vibrator after freeing
         * them and setting isPlaying false repeats harmlessly.
         */
        private void release() {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            // Uses the vibrate flag left by the most recent play call.
            if (vibrate) {
                stopVibrate();
            }
            synchronized (syncObj) {
                isPlaying.set(false);
                syncObj.notifyAll();
            }
        }

        private void startVibrate() {
            this.vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
            // Waits 10 ms, vibrates for 400 ms, and the -1 index means the pattern does not
            // repeat.
            long[] pierodId = {10, 400};
            vibrator.vibrate(pierodId, -1);
        }

        private void stopVibrate() {
            if (this.vibrator != null) {
                this.vibrator.cancel();
                this.vibrator = null;
            }
        }

        public void quit() {
            if (handler != null) {
                // Also drops a pending delayed release, so release is called directly below.
                handler.removeCallbacksAndMessages(null);
            }
            if (looper != null) {
                looper.quit();
            }
            release();
        }
    }

    /**
     * Queued pair of a url and a shake mode, where 1 enables vibration.
     */
    class MediaItem {
        public String url;
        public int shakeMode;

        public MediaItem(String url, int shakeMode) {
            this.url = url;
            this.shakeMode = shakeMode;
        }

        public String getUrl() {
            return url;
        }

        public int getShakeMode() {
            return shakeMode;
        }
    }
}
