package com.tuya.smart.personal.base.view.share;

import com.tuya.smart.home.sdk.bean.HomeBean;

/** The page that picks the devices of the home to share. */
public interface ISelectDevsToShareView {
    void updateDeviceShareList(HomeBean homeBean);
}
