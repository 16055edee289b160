package com.tuya.smart.upgrade.sqlite.model;

import com.tuya.smart.upgrade.bean.UpdateBean;

/** The outcome of an update check: whether a newer version exists and how far its download is. */
public class UpdateDOWrapper {

    public enum Status {
        DOWNLOADED, DOWNLOADING, UNDOWNLOADING, NONEWVERSION
    }

    public Status status;
    public UpdateBean updateDO;

    public UpdateDOWrapper(Status status, UpdateBean updateDO) {
        this.status = status;
        this.updateDO = updateDO;
    }

    public UpdateBean getUpdateBean() {
        return updateDO;
    }
}
