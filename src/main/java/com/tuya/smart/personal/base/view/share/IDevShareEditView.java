package com.tuya.smart.personal.base.view.share;

import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;

import java.util.List;

/** The page of the accounts one device or group is shared with. */
public interface IDevShareEditView {
    void updateShareList(List<SharedUserInfoBean> list);
}
