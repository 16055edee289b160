package com.tuya.smart.api;

import com.tuya.smart.api.bean.PushBean;

import unnamed.BaseService;

/**
 * Receives the push messages that arrive while the app runs.
 */
public abstract class PushCenterService extends BaseService {

    public abstract void onPostData(PushBean pushBean);
}
