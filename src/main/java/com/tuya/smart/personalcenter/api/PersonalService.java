package com.tuya.smart.personalcenter.api;

import android.content.Context;

import unnamed.BaseService;

/**
 * The personal center's service: help addresses of the voice assistants, the gesture password
 * check and the messages of the personal center.
 */
public abstract class PersonalService extends BaseService {

    public abstract String getEchoUrl(String name);

    public abstract String getGoogleUrl(String name);

    public abstract void checkGesturePassword(Context context, int requestCode);

    public abstract void addEnterAppMessage();

    public abstract void gotoPhoneService(Context context, String url);
}
