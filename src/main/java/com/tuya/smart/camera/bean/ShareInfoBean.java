package com.tuya.smart.camera.bean;

/**
 * Who shared a camera with the user: the panel's owner answer, read by its name.
 */
public class ShareInfoBean extends com.tuya.smart.panel.base.bean.ShareInfoBean {

    public String getShareName() {
        return getName();
    }
}
