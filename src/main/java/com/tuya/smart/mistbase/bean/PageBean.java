package com.tuya.smart.mistbase.bean;

import java.util.List;

/**
 * A page of the template style: its name (the template id for a single-template page), the
 * templates it shows, and its sub pages.
 */
public class PageBean {
    private String name;
    private List<String> templates;
    private List<PageBean> subPages;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getTemplates() {
        return templates;
    }

    public void setTemplates(List<String> templates) {
        this.templates = templates;
    }

    public List<PageBean> getSubPages() {
        return subPages;
    }

    public void setSubPages(List<PageBean> subPages) {
        this.subPages = subPages;
    }
}
