package com.syteno.stencil.bean;

/**
 * One row of an action sheet in a device panel.
 */
public class PanelMenuBean {

    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
