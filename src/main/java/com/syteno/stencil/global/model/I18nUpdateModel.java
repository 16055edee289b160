/*
 * Requests a product's panel translations through a private Business subclass and, on success,
 * writes the returned JSON as UTF-8 to the file that TYRCTFileUtil names for that product and
 * time. The outcome goes to a single optional listener: onSuccess after the write, or onFailure
 * with the server's code and message, or with code "IO" when writing fails. Call onDestroy when
 * done; it drops the listener and calls the business object's onDestroy.
 */
package com.syteno.stencil.global.model;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.syteno.stencil.utils.TYRCTFileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Fetches the translations of a product's panel and keeps them in the panel cache.
 */
public class I18nUpdateModel {

    public interface I18nUpdateListener {
        void onSuccess();

        void onFailure(String errorCode, String errorMsg);
    }

    private final I18nBusiness business = new I18nBusiness();
    /**
     * Read when each callback runs rather than when the request starts, so a listener set or
     * cleared later still applies.
     */
    private I18nUpdateListener listener;

    public void setListener(I18nUpdateListener listener) {
        this.listener = listener;
    }

    /** Loads the translations of {@code productId} as of {@code i18nTime}. */
    public void updateI18nFromServer(final String productId, final long i18nTime) {
        business.getI18n(productId, i18nTime, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse response, JSONObject result, String apiName) {
                if (listener != null) {
                    listener.onFailure(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject result, String apiName) {
                File file = new File(TYRCTFileUtil.getI18nFileName(productId, i18nTime));
                // Creates any missing directories first; the boolean result is ignored, so a
                // failure shows up as an IOException from the stream.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    // A null result is stored as an empty object, {}, so the file holds JSON
                    // either way.
                    out.write((result == null ? "{}" : result.toJSONString()).getBytes(Charset.forName("UTF-8")));
                } catch (IOException e) {
                    if (listener != null) {
                        listener.onFailure("IO", e.getMessage());
                    }
                    // Returns here so that onSuccess is not also sent after a failed write.
                    return;
                }
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        });
    }

    public void onDestroy() {
        listener = null;
        business.onDestroy();
    }

    private static class I18nBusiness extends Business {
        void getI18n(String productId, long i18nTime, ResultListener<JSONObject> listener) {
            ApiParams params = new ApiParams("tuya.m.i18n.get", "1.0");
            params.putPostData("productId", productId);
            params.putPostData("i18nTime", i18nTime);
            asyncRequest(params, JSONObject.class, listener);
        }
    }
}
