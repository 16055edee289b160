/*
 * Sends one cloud request for the app's upgrade info with the running version name. On success it
 * records in global preferences whether a newer version exists and its version id, then hands an
 * UpdateDOWrapper to the caller's callback. A failure reports no new version and leaves the stored
 * values as they were. onDestroy cancels any request still in flight on the shared Business
 * instance.
 */
package com.tuya.smart.personal.base.model;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.syteno.stencil.utils.PreferencesGlobalUtil;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.upgrade.bean.UpdateBean;
import com.tuya.smart.upgrade.sqlite.model.UpdateDOWrapper;

import unnamed.AppContext;

/**
 * Asks the cloud for a newer version of the app (tuya.m.app.upgrade.info [appVersion]: {version, desc, url},
 * or no version when the app is the latest), and remembers what it found for the About page.
 */
public class ApkUpdateModel {

    public interface UpdateCallback {
        void onUpdateResult(UpdateDOWrapper wrapper);
    }

    private final Business business = new Business();

    /**
     * The context argument is not kept.
     */
    public ApkUpdateModel(Context context) {
    }

    public void checkUpdate(final UpdateCallback callback) {
        ApiParams params = new ApiParams("tuya.m.app.upgrade.info", "1.0");
        params.putPostData("appVersion", AppContext.getInstance().getVersionName());
        business.asyncRequest(params, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse response, JSONObject result, String apiName) {
                callback.onUpdateResult(new UpdateDOWrapper(UpdateDOWrapper.Status.NONEWVERSION, null));
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject result, String apiName) {
                // A null result gives a null bean, which the next line counts as no newer version.
                UpdateBean bean = result == null ? null : result.toJavaObject(UpdateBean.class);
                // A newer version exists only when the bean has a non-null version; e.g. a result
                // {version: "2.1.0"} gives true, while {} gives false.
                boolean newer = bean != null && bean.getVersion() != null;
                PreferencesGlobalUtil.set("update_has_new_version", newer);
                // The id is reset to the empty string when there is nothing newer, so a previously
                // stored version does not linger.
                PreferencesGlobalUtil.set("update_version_id", newer ? bean.getVersion() : "");
                // The bean goes into the wrapper even when the status is NONEWVERSION, so the
                // callback can still read it.
                callback.onUpdateResult(new UpdateDOWrapper(newer ? UpdateDOWrapper.Status.UNDOWNLOADING
                        : UpdateDOWrapper.Status.NONEWVERSION, bean));
            }
        });
    }

    public void onDestroy() {
        business.cancelAll();
    }
}
