package com.tuya.smart.panelcaller.api;

import android.app.Activity;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import unnamed.BaseService;

/**
 * Opens the control panel of a device or group.
 */
public abstract class AbsPanelCallerService extends BaseService {

    public abstract void goPanel(Activity activity, DeviceBean deviceBean);

    public abstract void goPanel(Activity activity, GroupBean groupBean, boolean isAdmin);

    /** Stops a panel that is still being opened. */
    public abstract void cancel();
}
