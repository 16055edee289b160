package com.tuya.smart.camera.local.bean;

/** A picture or video of the album folder, and whether it is picked for deletion. */
public class MediaBean {
    private String dir;
    private String path;
    private String id;
    private int type;
    private boolean select;

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
