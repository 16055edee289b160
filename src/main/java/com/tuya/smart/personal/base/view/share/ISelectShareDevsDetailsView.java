package com.tuya.smart.personal.base.view.share;

import com.tuya.smart.personal.base.bean.SharedDevicesInfoBean;

import java.util.List;

/** The page of one share: the other account's names and the shared devices. */
public interface ISelectShareDevsDetailsView {
    void updateShareDevsList(List<SharedDevicesInfoBean> shareDevDetails);

    void setSharedUserInfo(String userName, String remark);
}
