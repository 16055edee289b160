/*
 * Fetches and unpacks device panel packages. A request goes through download, which records the ui
 * id in running, then asks the cloud for the package through UiBusiness. fetch then downloads the
 * zip with OkHttpDownloader and unzip extracts it. finish drops the id from running and tells
 * every listener on the main thread. running both blocks a second request for a busy id and
 * remembers who asked; onDestroy empties it.
 */
package com.syteno.stencil.global.model;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.app.GlobalConfig;
import com.syteno.stencil.component.download.Downloader;
import com.syteno.stencil.component.download.OkHttpDownloader;
import com.syteno.stencil.utils.StorageUtil;
import com.syteno.stencil.utils.TYRCTFileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads the panels of devices: asks the cloud where a panel's package ("ui", e.g.
 * "0000abc_12") lies, downloads the zip and unpacks it where TYRCTFileUtil looks for it (React
 * Native panels) or into the H5 folder. A panel is downloaded once at a time.
 */
public class TuyaUIDownloadManager {

    private static final String TAG = "TuyaUIDownloadManager";
    private static final String TYPE_H5 = "H5";

    /**
     * Volatile, so the double-checked creation in getInstance hands other threads a fully built
     * object.
     */
    private static volatile TuyaUIDownloadManager instance;

    /** Told, on the main thread, when the download of a device's or group's panel ended. */
    public interface OnDownloadListener {
        void onDownloaded(String devId, long groupId, int type, boolean success);
    }

    /**
     * Maps each ui id to its requester {devId, groupId, type}, in the order finish casts them
     * back. Every access synchronizes on the map itself.
     */
    private final Map<String, Object[]> running = new HashMap<>();
    /**
     * Copy-on-write, so a listener may add or remove listeners inside onDownloaded while finish
     * loops over a snapshot.
     */
    private final List<OnDownloadListener> listeners = new CopyOnWriteArrayList<>();
    private final UiBusiness business = new UiBusiness();

    public static TuyaUIDownloadManager getInstance() {
        if (instance == null) {
            synchronized (TuyaUIDownloadManager.class) {
                if (instance == null) {
                    instance = new TuyaUIDownloadManager();
                }
            }
        }
        return instance;
    }

    /** Downloads the panel {@code ui} (of type "RN" or "H5") of a device or group. */
    public void startDownloader(String ui, String uiType, String uiPhase, String devId, long groupId, int type) {
        download(ui, uiType, uiPhase, new Object[]{devId, groupId, type});
    }

    public void addListener(OnDownloadListener listener) {
        listeners.add(listener);
    }

    public void removeListener(OnDownloadListener listener) {
        listeners.remove(listener);
    }

    /** Downloads the React Native panel of {@code device}; {@code ui} and {@code uiVersion} are the parts of its ui id. */
    public void startDownloader(DeviceBean device, long groupId, int type, String ui, String uiVersion) {
        // Example: ui "abc" and uiVersion "3" give the id "abc_3", which fetch later splits back
        // into its two parts.
        download(ui + "_" + uiVersion, device.getUiType(), device.getUiPhase(), new Object[]{device.getDevId(), groupId, type});
    }

    private void download(final String ui, final String uiType, String uiPhase, Object[] requester) {
        // Ids without an underscore are dropped silently, because fetch needs both halves of the
        // split; no listener hears of them.
        if (TextUtils.isEmpty(ui) || !ui.contains("_")) {
            return;
        }
        synchronized (running) {
            // A second request for an id already in progress returns here, so only the first
            // requester is told when it ends.
            if (running.containsKey(ui)) {
                return;
            }
            running.put(ui, requester);
        }
        // The map lock is released before the network call, so finish can take it from the
        // callback.
        business.getPanelPackage(ui, uiType, uiPhase, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse response, JSONObject result, String apiName) {
                finish(ui, "package info: " + response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject result, String apiName) {
                // A null result or a missing or empty url ends the download as failed.
                String url = result == null ? null : result.getString("url");
                if (TextUtils.isEmpty(url)) {
                    finish(ui, "no package");
                    return;
                }
                fetch(ui, uiType, url);
            }
        });
    }

    private void fetch(final String ui, final String uiType, String url) {
        OkHttpDownloader downloader = new OkHttpDownloader(GlobalConfig.getContext());
        downloader.setListener(new Downloader.OnDownloaderListener() {
            @Override
            public void onDownloadError(int code, String message) {
                finish(ui, "download: " + message);
            }

            @Override
            public void onDownloadFinish(String filePath) {
                // The id "abc_3" splits into "abc" and "3"; any further underscore parts are
                // ignored.
                String[] parts = ui.split("_");
                // H5 panels go to the deletable cache under h5/<ui id>; every other type goes to
                // the folder TYRCTFileUtil builds from the two id parts.
                File dir = TYPE_H5.equalsIgnoreCase(uiType)
                        ? new File(StorageUtil.getTuyaDeletableCacheDirectory() + File.separator + "h5", ui)
                        : new File(TYRCTFileUtil.generateRNFileDirName(parts[0], parts[1], null));
                try {
                    // Files already in the folder are not removed first; entries with the same
                    // name overwrite them.
                    unzip(new File(filePath), dir);
                    finish(ui, null);
                } catch (IOException e) {
                    finish(ui, "unzip: " + e.getMessage());
                } finally {
                    // The zip is deleted whether unzipping succeeded or not.
                    new File(filePath).delete();
                }
            }

            @Override
            public void onDownloadProgress(int percent) {
            }
        });
        downloader.download(url, StorageUtil.getTuyaDeletableCacheDirectory() + File.separator + "ui_download", 0);
    }

    private static void unzip(File zip, File dir) throws IOException {
        dir.mkdirs();
        // Adding the separator keeps a sibling folder such as "abc_30" from passing the prefix
        // test for "abc_3".
        String root = dir.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                // An entry whose resolved path leaves dir, for example "../x", stops the whole
                // extraction with an IOException. Entries already written stay on disk.
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("entry outside the folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Creates the parent folders too, since a zip may list a file before its directory
                // entry or without one.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int read;
                    // in.read stops at the end of the current entry, so each file gets only its
                    // own bytes.
                    while ((read = in.read(buffer)) != -1) {
                        os.write(buffer, 0, read);
                    }
                }
            }
        }
    }

    private void finish(String ui, final String error) {
        final Object[] requester;
        synchronized (running) {
            // Because the entry is removed first, a null requester (already finished, or cleared
            // by onDestroy) still logs the error but notifies nobody.
            requester = running.remove(ui);
        }
        if (error != null) {
            Log.w(TAG, "panel " + ui + " not downloaded: " + error);
        }
        if (requester == null) {
            return;
        }
        // Posting to the main looper keeps onDownloaded on the main thread, whichever thread
        // reported the end.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (OnDownloadListener listener : listeners) {
                    // success is true only when error is null. The casts rely on the order of the
                    // requester array.
                    listener.onDownloaded((String) requester[0], (Long) requester[1], (Integer) requester[2], error == null);
                }
            }
        });
    }

    /** Forgets the downloads of the user who logs out. */
    public void onDestroy() {
        // Entries cleared here have no requester when their callbacks still arrive, so finish only
        // logs for them.
        business.cancelAll();
        synchronized (running) {
            running.clear();
        }
    }

    private static class UiBusiness extends Business {
        /**
         * Posts the id, type and phase to tuya.m.ui.package.get version 1.0. The JSON answer's
         * "url" is read in download's onSuccess.
         */
        void getPanelPackage(String ui, String uiType, String uiPhase, ResultListener<JSONObject> listener) {
            ApiParams params = new ApiParams("tuya.m.ui.package.get", "1.0");
            params.putPostData("ui", ui);
            params.putPostData("uiType", uiType);
            params.putPostData("uiPhase", uiPhase);
            asyncRequest(params, JSONObject.class, listener);
        }
    }
}
