package com.tuya.smart.personalcenter.api;

import com.tuya.smart.android.network.Business;

import unnamed.BaseService;

public abstract class ShareService extends BaseService {
    /** Gives back the device shared with the user; the listener hears the outcome. */
    public abstract void removeShare(String devId, Business.ResultListener<Boolean> listener);

    /** The listener hears the name of the account that shared the device with the user. */
    public abstract void deviceFrom(String devId, Business.ResultListener<String> listener);
}
