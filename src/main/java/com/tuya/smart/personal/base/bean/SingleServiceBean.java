/*
 * Plain holder of one service entry, set and read through accessors that do no checks or
 * conversion.
 */
package com.tuya.smart.personal.base.bean;

/**
 * One service: its title, icon, page and whether it shows an offer mark.
 */
public class SingleServiceBean {
    private String tag;
    private String title;
    private String icon;
    /**
     * The page address is kept as a raw string; nothing here checks its form.
     */
    private String url;
    /**
     * Defaults to false, so an entry shows no offer mark unless setDiscounts(true) is called.
     */
    private boolean discounts;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isDiscounts() {
        return discounts;
    }

    public void setDiscounts(boolean discounts) {
        this.discounts = discounts;
    }
}
