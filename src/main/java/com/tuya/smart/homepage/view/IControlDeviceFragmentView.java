/*
 * Declares the callbacks a device-control screen receives: a refresh for one device dp, home data,
 * load start and error, and online changes.
 */
package com.tuya.smart.homepage.view;

import com.tuya.smart.android.mvp.view.IView;
import com.tuya.smart.home.sdk.bean.HomeBean;

public interface IControlDeviceFragmentView extends IView {
    void refresh(String devId, String dpId);

    void dataDeal(HomeBean homeBean);

    void loadStart();

    void loadError(final String errorCode, final String errorMsg);

    void onlineChange(String devId, boolean isOnline);
}
