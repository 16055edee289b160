// Stand-in for the vendor SDK's device sharing handle (TuyaHomeSdk.getDeviceShareInstance).
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.ShareReceivedUserDetailBean;
import com.tuya.smart.home.sdk.bean.ShareSentUserDetailBean;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.ShareIdBean;

import java.util.List;

/**
 * Shares between accounts: a share (relation, by its id) holds the devices an owner lends one other
 * account from one home. Country code comes before the account, as in the other account calls.
 */
public interface ITuyaHomeDeviceShare {
    /** The accounts the signed-in user shares devices of the home with. */
    void queryUserShareList(long homeId, ITuyaResultCallback<List<SharedUserInfoBean>> callback);

    /** The accounts that share devices with the signed-in user. */
    void queryShareReceivedUserList(ITuyaResultCallback<List<SharedUserInfoBean>> callback);

    void getUserShareInfo(long relationId, ITuyaResultCallback<ShareSentUserDetailBean> callback);

    void getReceivedShareInfo(long relationId, ITuyaResultCallback<ShareReceivedUserDetailBean> callback);

    /** The owner ends the share. */
    void removeUserShare(long relationId, IResultCallback callback);

    /** The receiver ends the share. */
    void removeReceivedUserShare(long relationId, IResultCallback callback);

    void renameShareNickname(long relationId, String name, IResultCallback callback);

    void renameReceivedShareNickname(long relationId, String name, IResultCallback callback);

    /** Shares the devices with the account, found by country code and phone number or email. */
    void addShare(long homeId, String countryCode, String userAccount, ShareIdBean bean, boolean autoSharing,
                  ITuyaResultCallback<SharedUserInfoBean> callback);

    void addShareWithHomeId(long homeId, String countryCode, String userAccount, List<String> devIds,
                            ITuyaResultCallback<SharedUserInfoBean> callback);

    /** Adds devices to an existing share. */
    void addShareWithMemberId(long relationId, List<String> devIds, IResultCallback callback);

    /** The accounts one device is shared with. */
    void queryDevShareUserList(String devId, ITuyaResultCallback<List<SharedUserInfoBean>> callback);

    /** The owner takes one device out of a share. */
    void disableDevShare(String devId, long relationId, IResultCallback callback);

    /** The signed-in user gives back a device that another user shared with them. */
    void removeReceivedDevShare(String devId, IResultCallback callback);
}
