/*
 * Asks the cloud for the icon font's version and url, and downloads the font only when the url is
 * present and the version differs from the one saved under KEY_VERSION in preferences. The saved
 * version is updated only after the file ends up at the font path, so a failed download is tried
 * again on the next call. Errors from the request and from the download are ignored.
 */
package com.syteno.stencil.global.model;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.syteno.stencil.component.download.Downloader;
import com.syteno.stencil.component.download.OkHttpDownloader;
import com.syteno.stencil.utils.PreferencesUtil;
import com.syteno.stencil.utils.TYRCTFileUtil;

import java.io.File;

/**
 * Keeps the device icon font up to date: asks the cloud for the latest version and downloads it
 * when it is newer than the one kept.
 */
public class IconfontUpdateModel {

    private static final String KEY_VERSION = "iconfont_version";

    private final OkHttpDownloader downloader;
    private final IconfontBusiness business = new IconfontBusiness();

    public IconfontUpdateModel(Context context) {
        downloader = new OkHttpDownloader(context);
    }

    public void getIconfontVersion() {
        business.getIconfont(new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse response, JSONObject result, String apiName) {
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject result, String apiName) {
                if (result == null) {
                    return;
                }
                final String version = result.getString("version");
                String url = result.getString("url");
                // An empty url or an equal version stops here; a null saved version differs from
                // any non-null version, so the first run downloads.
                if (TextUtils.isEmpty(url) || TextUtils.equals(version, PreferencesUtil.getString(KEY_VERSION))) {
                    return;
                }
                final File font = new File(TYRCTFileUtil.getFontsFileName());
                downloader.setListener(new Downloader.OnDownloaderListener() {
                    @Override
                    public void onDownloadError(int code, String message) {
                    }

                    @Override
                    public void onDownloadFinish(String filePath) {
                        File downloaded = new File(filePath);
                        // The downloader may already have written to the font path; otherwise the
                        // file is moved there, and the version is saved only if that rename
                        // succeeds.
                        if (downloaded.equals(font) || downloaded.renameTo(font)) {
                            PreferencesUtil.set(KEY_VERSION, version);
                        }
                    }

                    @Override
                    public void onDownloadProgress(int percent) {
                    }
                });
                // Saves into the font file's parent directory, and onDownloadFinish then checks
                // the result against the exact font path.
                downloader.download(url, font.getParent(), 0);
            }
        });
    }

    /**
     * Cancels any running download before the business object is destroyed; a download that
     * finished earlier keeps its saved version.
     */
    public void onDestroy() {
        downloader.cancel();
        business.onDestroy();
    }

    private static class IconfontBusiness extends Business {
        void getIconfont(ResultListener<JSONObject> listener) {
            ApiParams params = new ApiParams("tuya.m.app.iconfont.get", "1.0");
            asyncRequest(params, JSONObject.class, listener);
        }
    }
}
