/*
 * View contract that a firmware-update presenter drives: numeric progress plus success, failure
 * and downloading states.
 */
package com.tuya.smart.panel.firmware.base.view;

import com.tuya.smart.android.mvp.view.IView;

public interface IOtaUpdateProgressView extends IView {
    void updateProgress(int progress);

    void updateSuccessView();

    void updateFailureView();

    void updateDownloadingView();
}
