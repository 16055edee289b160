package com.syteno.stencil.bean;

/**
 * A button a device page puts in the title bar: its text and the action sent back when tapped.
 */
public class GWDetailMenuBean {

    private String text;
    private String action;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
