/*
 * Plain holder for one log row as LogDao writes it: id, event key, time and text.
 */
package unnamed;

public class LogRecord {

    /**
     * Boxed so that null can mean no id, which leaves the database to assign one.
     */
    private Long id;

    /**
     * 事件关键字
     */
    private String eventId;
    /**
     * 日志的时间
     */
    private long timestamp;

    /**
     * 日志内容
     */
    private String log;

    public Long getId() {
        return id;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    /**
     * LogDao treats a timestamp of 0 as unset and does not write it.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

}
