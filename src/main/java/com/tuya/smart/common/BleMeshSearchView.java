/*
 * View contract for a Bluetooth mesh device search screen: loading, empty and retry states, found
 * devices, and connecting or detail views that take the current MeshConfigurator phase.
 */
package com.tuya.smart.common;

import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;

/**
 * Desc : 蓝牙mesh操作
 */
public interface BleMeshSearchView {

    /**
     * 加载框
     */
    void showLoading();

    void showConnecting(SearchDeviceBean mSearchDeviceBean, MeshConfigurator.Phase mPhase);

    /**
     * 隐藏加载框
     */
    void hideLoading();

    /**
     * empty state
     */
    void showEmptyState();

    /**
     * 显示重试的界面
     */
    void showRetry();

    void dismiss();

    void stopSearch();

    void showDevice(SearchDeviceBean bleConfigDevBean);

    void showDeviceDetail(SearchDeviceBean searchDeviceBean, MeshConfigurator.Phase mPhase);

    /**
     * Same as showDeviceDetail, plus a device name.
     */
    void showDeviceDetailWithName(SearchDeviceBean searchDeviceBean, MeshConfigurator.Phase mPhase, String deviceName);

}
