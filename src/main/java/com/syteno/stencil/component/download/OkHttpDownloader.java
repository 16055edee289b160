/*
 * Fetches one URL into a file named after the URL's last path segment, streaming it on OkHttp's
 * background thread and reporting progress, errors and completion by posting to the main looper.
 * download stores the running Call so cancel can stop it, and each new download replaces that
 * reference. Errors come in three kinds: a failed request, an unsuccessful or bodyless response,
 * and a read or write failure while copying.
 */
package com.syteno.stencil.component.download;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tuya.smart.android.network.TuyaSmartNetWork;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A Downloader over OkHttp; the listener is called on the main thread.
 */
public class OkHttpDownloader extends Downloader {

    /**
     * Codes passed to onDownloadError: 1 when the request could not complete (cancel also lands
     * here, since OkHttp reports a cancelled call through onFailure), 2 for an unsuccessful
     * response, 3 for stream or file errors.
     */
    public static final int ERROR_NETWORK = 1;
    public static final int ERROR_HTTP = 2;
    public static final int ERROR_FILE = 3;

    /**
     * Shared by all instances, reusing the network library's configured client.
     */
    private static final OkHttpClient CLIENT = TuyaSmartNetWork.getOkHttpClient();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Call call;

    public OkHttpDownloader(Context context) {
    }

    @Override
    public void download(String url, String directory, final long fileSize) {
        String name = Uri.parse(url).getLastPathSegment();
        // A URL with no path segment, such as a bare host, falls back to the name download.bin; an
        // existing file of the same name is overwritten.
        final File target = new File(directory, TextUtils.isEmpty(name) ? "download.bin" : name);
        target.getParentFile().mkdirs();
        call = CLIENT.newCall(new Request.Builder().url(url).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(ERROR_NETWORK, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    postError(ERROR_HTTP, "HTTP " + response.code());
                    response.close();
                    return;
                }
                // A positive fileSize from the caller wins over the header; contentLength is -1
                // when the server sends none, and then no progress is reported at all.
                long total = fileSize > 0 ? fileSize : body.contentLength();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int lastPercent = -1;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        if (total > 0) {
                            // Example: 409600 of 1024000 bytes gives 40; a callback is posted only
                            // when the whole percent changes, so an 8 KB chunk that leaves it at
                            // 40 posts nothing.
                            final int percent = (int) (done * 100 / total);
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onDownloadProgress(percent);
                                        }
                                    }
                                });
                            }
                        }
                    }
                } catch (IOException e) {
                    postError(ERROR_FILE, e.getMessage());
                    return;
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onDownloadFinish(target.getAbsolutePath());
                        }
                    }
                });
            }
        });
    }

    /** Stops a running download. */
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    private void postError(final int code, final String message) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDownloadError(code, message);
                }
            }
        });
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
