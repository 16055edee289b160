package com.syteno.stencil.bean;

import java.util.List;

/**
 * A picker that a device page asks the app to show: title, choices and the chosen index.
 */
public class AlertPickBean {

    private String title;
    private List<String> dataSource;
    private int selected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getDataSource() {
        return dataSource;
    }

    public void setDataSource(List<String> dataSource) {
        this.dataSource = dataSource;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
