package com.tuya.smart.homepage.controller;

import com.tuya.android.mist.flex.MistItem;
import com.tuya.android.mist.flex.event.NodeEvent;
import com.tuya.smart.homepage.bean.HomeItemDeviceUiBean;
import com.tuya.smart.homepage.bean.HomeItemUIBean;

/**
 * The controller of the home page's card and tip templates: besides a card's switch, panel and
 * "add device", a card's sub-items open and close, and a tap on one sets its data point.
 */
public class HomepageFewStyleController extends BaseHomepageController {

    public HomepageFewStyleController(MistItem mistItem) {
        super(mistItem);
    }

    public void subItemClicked(NodeEvent event, Object data) {
        if (mPresenter != null) {
            mPresenter.onDeviceSubItemClick((HomeItemDeviceUiBean) data);
        }
    }

    public void showSubItems(NodeEvent event, Object data) {
        if (mPresenter != null) {
            mPresenter.showSubItems((HomeItemUIBean) data);
        }
    }
}
