/*
 * Activates with the cloud the device that waits under the code {@code token}: tuya.m.device.bind [uuid] binds it to
 * the current home, and the listener gets its device id or the error.
 */
package com.tuya.smart.common;

import com.alibaba.fastjson.JSONObject;
import com.syteno.stencil.manager.FamilyManager;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.api.bluemesh.IBlueMeshActivatorListener;
import com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMeshActivator;

/**
 * Binds a waiting device to the current home with one cloud request and reports the outcome to the
 * listener. startActivator sets running and sends the request. stopActivator only clears running,
 * so the request still completes but its answer is dropped instead of reaching the listener.
 */
class SimpleBlueMeshActivator implements ITuyaBlueMeshActivator {
    private final String token;
    private final IBlueMeshActivatorListener listener;
    /**
     * One flag covers every request this instance sent, so after a stop and a second start the
     * answer to the earlier request is delivered as well.
     */
    private boolean running;

    SimpleBlueMeshActivator(String token, IBlueMeshActivatorListener listener) {
        this.token = token;
        this.listener = listener;
    }

    @Override
    public void startActivator() {
        running = true;
        ApiParams params = new ApiParams("tuya.m.device.bind", "1.0");
        // The home id is read when the request is built, so switching homes while it runs does not
        // change which home it binds to.
        params.setGid(FamilyManager.getInstance().getCurrentHomeId());
        params.putPostData("uuid", token);
        new Business().asyncRequest(params, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse response, JSONObject result, String apiName) {
                // Failures after stopActivator are dropped in the same way as successes.
                if (running) {
                    listener.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject result, String apiName) {
                if (running) {
                    listener.onSuccess(result.getString("devId"));
                }
            }
        });
    }

    @Override
    public void stopActivator() {
        running = false;
    }
}
