package com.tuya.smart.personal.base.bean;

/**
 * A picture or a video of a message; frameUrl is the still shown for a video.
 */
public class MessageMediaBean {
    private MediaType type;
    private String contentUrl;
    private String frameUrl;

    public MediaType getType() {
        return type;
    }

    public void setType(MediaType type) {
        this.type = type;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getFrameUrl() {
        return frameUrl;
    }

    public void setFrameUrl(String frameUrl) {
        this.frameUrl = frameUrl;
    }
}
