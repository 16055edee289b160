package com.tuya.smart.scene.base.bean;

import java.io.Serializable;

/**
 * A scene as the lists name it: its id and code.
 */
public class SceneMenuBean implements Serializable {
    private String id;
    private String code;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
