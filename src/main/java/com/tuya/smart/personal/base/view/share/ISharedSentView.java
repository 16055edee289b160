package com.tuya.smart.personal.base.view.share;

import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;

import java.util.ArrayList;

/** The list of the accounts of the shares the user sent. */
public interface ISharedSentView {
    void finishLoad();

    void updateList(ArrayList<SharedUserInfoBean> members);

    void reloadBaseView();
}
