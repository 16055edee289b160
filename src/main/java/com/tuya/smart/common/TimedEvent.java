/*
 * Immutable event made of a timestamp, an int code and an optional text message, with three int
 * level constants declared alongside.
 */
package com.tuya.smart.common;

public class TimedEvent {

    // ===== 事件级别常量 =====
    public static final int LEVEL_LOW = 0;
    
    public static final int LEVEL_MEDIUM = 1;
    
    public static final int LEVEL_HIGH = 2;

    // ===== 字段定义 =====
    /** 事件的时间戳 */
    private final long timestamp;
    
    /** 事件代码 */
    private final int code;
    
    /** 事件的文本消息（可为空） */
    private final String message;

    /**
     * TimedEvent 构造函数，创建带消息的完整事件对象
     * 
     * @param timestamp 事件时间戳
     * @param message 事件消息文本
     * @param code 事件代码
     */
    public TimedEvent(long timestamp, String message, int code) {
        this.timestamp = timestamp;
        // code accepts any int; neither constructor checks it against the level constants.
        this.code = code;
        this.message = message;
    }

    /**
     * TimedEvent 构造函数，创建简化版事件对象（无消息）
     * 
     * @param timestamp 事件时间戳
     * @param code 事件代码
     */
    public TimedEvent(long timestamp, int code) {
        // Delegates to the full constructor with a null message, so getMessage returns null for
        // events built this way and callers must allow for it.
        this(timestamp, null, code);
    }

    /**
     * 获取事件时间戳
     * 
     * @return 事件的时间戳
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * 获取事件代码
     * 
     * @return 事件代码
     */
    public int getCode() {
        return code;
    }

    /**
     * 获取事件消息
     * 
     * @return 事件的文本消息
     */
    public String getMessage() {
        return message;
    }
}
