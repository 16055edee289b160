// Stand-in for the camera SDK's worker pool for P2P calls; a task's failure is logged, not thrown.
package com.tuya.smart.camera.camerasdk;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class UPThreadPoolManager {
    private static final UPThreadPoolManager INSTANCE = new UPThreadPoolManager();
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable task) {
            Thread thread = new Thread(task, "camera-p2p");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static UPThreadPoolManager getInstance() {
        return INSTANCE;
    }

    public void execute(final Runnable task) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (RuntimeException e) {
                    Log.e("UPThreadPoolManager", "task failed", e);
                }
            }
        });
    }
}
