/*
 * Allows an action at most once per interval, which is 120 ms unless set in the constructor.
 * lastTimeMillis starts at 0, so the first call passes. After a pass at 1000, a call at 1100 is
 * refused and one at 1120 passes.
 */
package unnamed;

/**
 * 节流：限制两次执行之间的最小间隔
 *
 */
public class ThrottleTimer {

    private long intervalMillis = 120; // 可配置最小间隔时间默认 120 毫秒

    private long lastTimeMillis; // 用来保存已经执行时的时间戳

    public ThrottleTimer() {
    }

    public ThrottleTimer(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public boolean isIntervalElapsed() {
        // 加锁防止多个线程执行该方法的时候出现并发问题
        synchronized (this) {
            // 当前时间 - 最后执行时间 >= 最小间隔时间，就返回 true
            // 否则返回 false
            if (System.currentTimeMillis() - lastTimeMillis >= intervalMillis) {
                lastTimeMillis = System.currentTimeMillis();
                return true;
            }
            return false;
        }
    }
}
