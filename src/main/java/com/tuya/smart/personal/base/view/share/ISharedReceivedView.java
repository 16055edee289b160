package com.tuya.smart.personal.base.view.share;

import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;

import java.util.ArrayList;

/** The list of the accounts of the shares the user received. */
public interface ISharedReceivedView {
    void finishLoad();

    void updateList(ArrayList<SharedUserInfoBean> members);

    void reloadBaseView();
}
