/*
 * Holds a random session id, fixed at construction, and a mutable counter that starts at 2 and is
 * raised by one on each increment.
 */
package com.tuya.smart.common;

/**
 * 会话计数器，保存会话 ID 与计数值。
 */
public class SessionCounter {
    private static final int MIN_SESSION_ID = 1000;
    private static final int MAX_SESSION_ID = 1000000;
    private final int sessionId;
    private int count = 2;

    public SessionCounter() {
        // Math.random() is below 1, so the cast part ranges from 0 to 999999 and the id falls
        // between 1000 and 1000999.
        this.sessionId = MIN_SESSION_ID + (int)(Math.random() * MAX_SESSION_ID);
    }

    public int getSessionId() {
        return sessionId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void increment() {
        ++count;
    }
}
