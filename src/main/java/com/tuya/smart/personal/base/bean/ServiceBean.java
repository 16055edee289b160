/*
 * Holds one titled group of services; the list holds the SingleServiceBean entries shown under the
 * title and stays null until setList is called.
 */
package com.tuya.smart.personal.base.bean;

import java.util.List;

/**
 * A group of services under a title.
 */
public class ServiceBean {
    private String title;
    private List<SingleServiceBean> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<SingleServiceBean> getList() {
        return list;
    }

    public void setList(List<SingleServiceBean> list) {
        this.list = list;
    }
}
