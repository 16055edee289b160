/*
 * Holds one mutable title string, set by the constructor and replaceable later.
 */
package com.tuya.smart.common;

public class TitleHolder {
    private String title;

    public TitleHolder(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
