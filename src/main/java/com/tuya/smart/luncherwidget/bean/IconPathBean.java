package com.tuya.smart.luncherwidget.bean;

/**
 * Where the icon of a widget item is cached as a file, and whether its download is done.
 */
public class IconPathBean {
    public enum STATUS {
        DOWNLOADING, DONE
    }

    /** The item id the icon belongs to. */
    private String id;
    private String path;
    private STATUS status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public STATUS getStatus() {
        return status;
    }

    public void setStatus(STATUS status) {
        this.status = status;
    }
}
