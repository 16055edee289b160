package com.tuya.smart.homepage.bean;

/**
 * Whether a card of the home page shows all its sub-items; kept as JSON in the settings.
 */
public class ShowBean {

    private String homeBeanId;
    private boolean shown;

    public String getHomeBeanId() {
        return homeBeanId;
    }

    public void setHomeBeanId(String homeBeanId) {
        this.homeBeanId = homeBeanId;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }
}
