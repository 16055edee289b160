/*
 * Turns the share answers of the cloud into the SDK's share beans. The cloud's account and detail
 * beans carry the SDK beans' fields; an account a device is shared with is read field by field.
 */
package com.tuya.smart.common;

import com.tuya.sdk.personal.bean.DevShareUserBean;
import com.tuya.sdk.personal.bean.UserReceivedShareBean;
import com.tuya.sdk.personal.bean.UserReceivedShareInfoBean;
import com.tuya.sdk.personal.bean.UserShareInfoBean;
import com.tuya.smart.home.sdk.bean.PersonBean;
import com.tuya.smart.home.sdk.bean.ShareReceivedUserDetailBean;
import com.tuya.smart.home.sdk.bean.ShareSentUserDetailBean;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.bean.SharerInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapts share answers to SDK share beans. Only convertDevShareUsers builds new beans, copying
 * fields from each account. The other methods return the answer itself or a new list of the same
 * elements, which works because those answer types are subtypes of the returned types. Changes to
 * a returned bean therefore also reach the answer object.
 */
public final class ShareBeanConverter {
    private ShareBeanConverter() {
    }

    public static List<SharedUserInfoBean> convertDevShareUsers(List<DevShareUserBean> users) {
        List<SharedUserInfoBean> out = new ArrayList<>();
        // The output keeps the input's order and size, so an empty list gives an empty list.
        for (DevShareUserBean user : users) {
            SharedUserInfoBean bean = new SharedUserInfoBean();
            // memberId takes the account's id and remarkName its name, while userName takes the
            // login user name.
            bean.setMemeberId(user.getId());
            bean.setRemarkName(user.getName());
            bean.setUserName(user.getUsername());
            bean.setIconUrl(user.getHeadPic());
            bean.setHomeId(user.getGid());
            out.add(bean);
        }
        return out;
    }

    public static List<SharedUserInfoBean> convertPersons(List<PersonBean> persons) {
        // A new list, but it holds the same PersonBean objects.
        return new ArrayList<SharedUserInfoBean>(persons);
    }

    public static List<SharedUserInfoBean> convertReceivedShares(List<UserReceivedShareBean> shares) {
        return new ArrayList<SharedUserInfoBean>(shares);
    }

    public static SharedUserInfoBean toSharedUserInfo(SharerInfoBean sharer) {
        return sharer;
    }

    public static ShareSentUserDetailBean toShareSentUserDetail(UserShareInfoBean info) {
        return info;
    }

    public static ShareReceivedUserDetailBean toShareReceivedUserDetail(UserReceivedShareInfoBean info) {
        return info;
    }
}
