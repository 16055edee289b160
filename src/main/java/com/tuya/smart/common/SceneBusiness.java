/*
 * The scene requests of SceneManager: each method sends one API request for a scene and hands the
 * outcome to the callback on the main thread.
 */
package com.tuya.smart.common;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

/**
 * Sends scene requests through the Business base class. Each method builds its ApiParams with
 * params(), keyed by the scene id, then adapts the answer to the SDK callback. done() handles
 * requests that only succeed or fail, and modifyScene uses an inline listener so it can answer the
 * saved bean.
 */
public class SceneBusiness extends Business {

    /**
     * Every scene request uses API version "1.0", needs a signed-in session and carries the scene
     * id as "ruleId"; modifyScene adds its own field afterwards.
     */
    private static ApiParams params(String api, String sceneId) {
        ApiParams params = new ApiParams(api, "1.0");
        params.setSessionRequire(true);
        params.putPostData("ruleId", sceneId);
        return params;
    }

    /** Runs the scene's actions. */
    public void executeScene(String sceneId, IResultCallback callback) {
        asyncRequestBoolean(params("tuya.m.linkage.rule.trigger", sceneId), done(callback));
    }

    public void deleteScene(String sceneId, IResultCallback callback) {
        asyncRequestBoolean(params("tuya.m.linkage.rule.remove", sceneId), done(callback));
    }

    /** Turns the automation on or off. */
    public void setSceneEnabled(boolean enabled, String sceneId, IResultCallback callback) {
        // The flag only picks between the enable and disable API; both requests carry the same
        // fields.
        asyncRequestBoolean(params(enabled ? "tuya.m.linkage.rule.enable" : "tuya.m.linkage.rule.disable", sceneId), done(callback));
    }

    /** Saves the scene's name, cover, conditions and actions; answers the saved scene. */
    public void modifyScene(SceneBean sceneBean, final ITuyaResultCallback<SceneBean> callback) {
        ApiParams params = params("tuya.m.linkage.rule.update", sceneBean.getId());
        // The whole bean goes as one JSON string under "scene", alongside the id already posted as
        // "ruleId".
        params.putPostData("scene", JSON.toJSONString(sceneBean));
        asyncRequest(params, SceneBean.class, new ResultListener<SceneBean>() {
            @Override
            public void onFailure(BusinessResponse response, SceneBean bean, String apiName) {
                callback.onError(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, SceneBean bean, String apiName) {
                callback.onSuccess(bean);
            }
        });
    }

    /**
     * The Boolean in the answer is not read: any answer that reaches onSuccess is reported as
     * success without a value.
     */
    private static ResultListener<Boolean> done(final IResultCallback callback) {
        return new ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean bean, String apiName) {
                callback.onError(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean bean, String apiName) {
                callback.onSuccess();
            }
        };
    }
}
