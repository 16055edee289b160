package com.tuya.smart.panel.base.view;

import com.tuya.smart.panel.base.bean.NetworkCheckBean;

import java.util.List;

/** The network check of a device. */
public interface INetworkCheck {
    /** Gives the steps of the check. */
    interface INetworkCheckModelView {
        List<NetworkCheckBean> getCheckItems();
    }
}
