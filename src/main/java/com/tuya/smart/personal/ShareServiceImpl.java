/*
 * Passes device-share requests from the ShareService API to DeviceShareBusiness2 and handles the
 * replies asynchronously. Each request creates a new business object and an anonymous result
 * listener. The listener's onSuccess and onFailure forward to its own handler methods, which hand
 * the result on to the caller's listener.
 */
package com.tuya.smart.personal;

import android.content.Context;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.personalcenter.api.ShareService;

import unnamed.DeviceShareBusiness2;

public class ShareServiceImpl extends ShareService {

    public void addShare(Context context, Object object) {

    }

    /**
     * Hands the id to sendRemoveShare and returns at once, before the request completes.
     */
    @Override
    public void removeShare(String o, Business.ResultListener<Boolean> listener) {
        sendRemoveShare(o, listener);
    }

    @Override
    public void deviceFrom(String devId, Business.ResultListener<String> listener) {
        sendDeviceFrom(devId, listener);
    }

    /**
     * A new DeviceShareBusiness2 is built for every call, so no request state is shared between
     * calls, and the reply arrives later as a String.
     */
    private void sendDeviceFrom(String devId, final Business.ResultListener<String> listener) {
        new DeviceShareBusiness2().getDeviceFrom(devId, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String bizResult, String apiName) {
                // Both outcomes are routed to the listener's own methods, so handling can change
                // there without touching the request call.
                onShareFailure(bizResponse, bizResult, apiName);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String bizResult, String apiName) {
                onShareSuccess(bizResponse, bizResult, apiName);
            }

            public void onShareSuccess(BusinessResponse bizResponse, String banner, String tag) {
                listener.onSuccess(bizResponse, banner, tag);
            }

            public void onShareFailure(BusinessResponse bizResponse, String bizResult, String apiName) {
                listener.onFailure(bizResponse, bizResult, apiName);
            }
        });
    }

    private void sendRemoveShare(String o, final Business.ResultListener<Boolean> listener) {
        // Same pattern as sendDeviceFrom, except that this reply carries a Boolean.
        new DeviceShareBusiness2().removeShare(o, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                onRemoveFailure(bizResponse, bizResult, apiName);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                onRemoveSuccess(bizResponse, bizResult, apiName);
            }

            public void onRemoveSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                listener.onSuccess(bizResponse, bizResult, apiName);
            }

            public void onRemoveFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                listener.onFailure(bizResponse, bizResult, apiName);
            }
        });
    }
}
