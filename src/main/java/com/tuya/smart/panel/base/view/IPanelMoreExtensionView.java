package com.tuya.smart.panel.base.view;

import com.tuya.smart.panel.base.bean.ThirdControlBean;

import java.util.List;

/** The "more" page's list of third-party apps that control the device. */
public interface IPanelMoreExtensionView {
    void showAvailableThirdControl(List<ThirdControlBean> controls);
}
