// Stand-in for the vendor SDK's shared thread pool, with caller-runs and discard policies.
package com.tuya.smart.android.common.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class TuyaExecutor {
    private static final TuyaExecutor INSTANCE = new TuyaExecutor();

    private final ThreadFactory factory = new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "tuya-executor-" + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        }
    };
    private final ExecutorService executor = pool(new LinkedBlockingQueue<Runnable>(), new ThreadPoolExecutor.AbortPolicy());
    private final ThreadPoolExecutor callerRuns = pool(new LinkedBlockingQueue<Runnable>(64), new ThreadPoolExecutor.CallerRunsPolicy());
    private final ThreadPoolExecutor discard = pool(new LinkedBlockingQueue<Runnable>(64), new ThreadPoolExecutor.DiscardPolicy());

    private TuyaExecutor() {
    }

    public static TuyaExecutor getInstance() {
        return INSTANCE;
    }

    public ExecutorService getExecutorService() {
        return executor;
    }

    /** Runs {@code task} in the pool, or on the calling thread when the pool is full. */
    public void excutorCallerRunsPolicy(Runnable task) {
        callerRuns.execute(task);
    }

    public Future<?> submitCallerRunsPolicy(Runnable task) {
        return callerRuns.submit(task);
    }

    /** Runs {@code task} in the pool, or drops it when the pool is full. */
    public void excutorDiscardPolicy(Runnable task) {
        discard.execute(task);
    }

    private ThreadPoolExecutor pool(LinkedBlockingQueue<Runnable> queue, RejectedExecutionHandler policy) {
        ThreadPoolExecutor pool = new ThreadPoolExecutor(4, 4, 30, TimeUnit.SECONDS, queue, factory, policy);
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }
}
