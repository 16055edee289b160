/*
 * Data holder for one log row: a nullable Long id, an event id, a long timestamp and the log text,
 * which LogDao converts to and from table columns.
 */
package com.tuya.smart.common;

/**
 * 日志实体类
 * 封装单条日志的数据结构
 * 包含日志 ID、事件 ID、时间戳和日志内容
 */
public class LogEntry {
    /** 日志记录ID */
    private Long id;

    /** 事件ID */
    private String eventId;

    /** 时间戳 */
    private long timestamp;

    /** 日志内容 */
    private String log;
    
    /**
     * 获取日志记录ID
     * 
     * @return 日志记录ID
     */
    public Long getId() {
        return id;
    }

    /**
     * 设置日志记录ID
     * 用于标识数据库中的唯一记录
     * 
     * @param id 日志记录ID
     */
    public void setId(Long id) {
        // A null id makes LogDao leave the column out of inserts so SQLite assigns the key; a
        // non-null id is written as given.
        this.id = id;
    }

    /**
     * 获取事件ID
     * 
     * @return 事件ID
     */
    public String getEventId() {
        return eventId;
    }

    /**
     * 设置事件ID
     * 
     * @param eventId 事件ID
     */
    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    /**
     * 获取时间戳
     * 
     * @return 时间戳
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * 设置时间戳
     * 
     * @param timestamp 时间戳
     */
    public void setTimestamp(long timestamp) {
        // LogDao treats 0 as unset and skips it on insert, which still yields the column default
        // of 0.
        this.timestamp = timestamp;
    }

    /**
     * 获取日志内容
     * 
     * @return 日志内容
     */
    public String getLog() {
        return log;
    }

    /**
     * 设置日志内容
     * 
     * @param log 日志内容字符串
     */
    public void setLog(String log) {
        this.log = log;
    }
    
}
