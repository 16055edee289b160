package com.tuya.smart.panelcaller.manager;

import android.app.Activity;

import com.syteno.stencil.global.model.TuyaUIDownloadManager;
import com.tuya.panelcaller.R;
import com.tuya.smart.sdk.bean.DeviceBean;

import unnamed.LoadingDialogUtil;
import unnamed.ToastUtil;

/**
 * Waits for a panel that is not on the phone yet: shows the loading dialog, has the listener start
 * the download and, when TuyaUIDownloadManager reports the download of the listener's device or
 * group, opens the panel through the listener again (or tells that it failed).
 */
public class PanelLoadManager implements TuyaUIDownloadManager.OnDownloadListener {

    public interface OnPanelLoadListener {
        /** Whether a finished download (device id, group id, 1 for a device) is the awaited panel. */
        boolean isAwaitedPanel(String devId, Long groupId, int pType);

        /** The panel is on the phone now. */
        void onPanelLoaded();

        /** Starts the download of the panel {@code url}_{@code uiId}. */
        void startDownload(DeviceBean deviceBean, long groupId, String url, String uiId);
    }

    private final OnPanelLoadListener listener;
    private final Activity activity;
    private boolean waiting;

    public PanelLoadManager(OnPanelLoadListener listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    /** Loads the panel of {@code deviceBean}. */
    public void loadPanel(DeviceBean deviceBean, long groupId, String url, String uiId) {
        if (!waiting) {
            waiting = true;
            TuyaUIDownloadManager.getInstance().addListener(this);
        }
        LoadingDialogUtil.showLoading(activity, R.string.panel_loading);
        listener.startDownload(deviceBean, groupId, url, uiId);
    }

    /** Stops waiting. */
    public void stopWaiting() {
        if (waiting) {
            waiting = false;
            TuyaUIDownloadManager.getInstance().removeListener(this);
            LoadingDialogUtil.dismiss();
        }
    }

    @Override
    public void onDownloaded(String devId, long groupId, int type, boolean success) {
        if (!waiting || !listener.isAwaitedPanel(devId, groupId, type)) {
            return;
        }
        stopWaiting();
        if (success) {
            listener.onPanelLoaded();
        } else if (!activity.isFinishing()) {
            ToastUtil.showToast(activity, R.string.panel_load_failed);
        }
    }
}
