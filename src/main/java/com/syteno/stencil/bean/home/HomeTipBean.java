/*
 * Holds the home page's greeting card as three plain values with getters and setters; it does no
 * formatting itself, so whoever builds it must set the time text, greeting and picture.
 */
package com.syteno.stencil.bean.home;

/**
 * The greeting card of the home page: time, greeting and picture.
 */
public class HomeTipBean {

    private String timeText;
    private String greetText;
    private int imageId;

    public String getTimeText() {
        return timeText;
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }

    public String getGreetText() {
        return greetText;
    }

    public void setGreetText(String greetText) {
        this.greetText = greetText;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }
}
