package com.tuya.smart.personal.base.bean;

/**
 * One message of a feedback talk: the user's feedback (type 1) or the reply to it (type 2); ctime in seconds.
 */
public class FeedbackMsgBean {
    private long id;
    private String content;
    private int type;
    private long ctime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }
}
