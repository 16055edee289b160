/*
 * The share requests of the SDK's sharing handle (ShareManager), by share (relation) id: the owner's
 * shares of a home and their devices, the shares others give the user, and the names each side gives
 * the other.
 */
package com.tuya.smart.common;

import com.tuya.smart.home.sdk.bean.ShareReceivedUserDetailBean;
import com.tuya.smart.home.sdk.bean.ShareSentUserDetailBean;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.ShareIdBean;

import java.util.List;

/**
 * Declares the share operations a sharing handle offers, each ending through the callback it is
 * given. IResultCallback is used for operations that only succeed or fail, and ITuyaResultCallback
 * for those that answer share users or share details. Shares are named by a long id, devices by a
 * string id and members by memberId.
 */
public interface ShareApi {
    void onDestroy();

    void cancelShare(long shareId, IResultCallback callback);

    void removeReceivedShare(long shareId, IResultCallback callback);

    /**
     * expireStartTime and expireEndTime bound the member's access; the interface fixes no unit for
     * them.
     */
    void updateShareTime(long shareId, String memberId, long expireStartTime, long expireEndTime, IResultCallback callback);

    void updateReceivedShareTime(long shareId, String memberId, long expireStartTime, long expireEndTime, IResultCallback callback);

    /**
     * Same parameters as removeSharedDevice in the other order; since the types differ, swapped
     * arguments do not compile.
     */
    void removeShareDevice(String devId, long shareId, IResultCallback callback);

    void addShareDevices(long shareId, List<String> devIds, IResultCallback callback);

    void removeShareMember(String memberId, long shareId, IResultCallback callback);

    void updateShareMember(String memberId, long shareId, IResultCallback callback);

    void updateShareStatus(String memberId, long shareId, IResultCallback callback);

    void removeDevice(String devId, IResultCallback callback);

    void addShareUser(long shareId, String countryCode, String account, List<String> devIds, ITuyaResultCallback<SharedUserInfoBean> callback);

    void getDevShareUsers(String devId, ITuyaResultCallback<List<SharedUserInfoBean>> callback);

    /**
     * shareIdBean carries the ids to share, and addGroup is passed along as given.
     */
    void addShareUserByIds(long shareId, String countryCode, String account, ShareIdBean shareIdBean, boolean addGroup, ITuyaResultCallback<SharedUserInfoBean> callback);

    void getSentShareDetail(long shareId, ITuyaResultCallback<ShareSentUserDetailBean> callback);

    void getReceivedShareDetail(long shareId, ITuyaResultCallback<ShareReceivedUserDetailBean> callback);

    /**
     * Takes a home id, not a share id.
     */
    void getShareUsers(long homeId, ITuyaResultCallback<List<SharedUserInfoBean>> callback);

    /**
     * Takes no id, because the receiving side is not passed in.
     */
    void getReceivedShares(ITuyaResultCallback<List<SharedUserInfoBean>> callback);

    void getSharerInfo(String sharerId, ITuyaResultCallback<SharedUserInfoBean> callback);

    void updateShareRemark(long shareId, String groupRemark, IResultCallback callback);

    /**
     * Counterpart of removeShareDevice with the share id first.
     */
    void removeSharedDevice(long shareId, String devId, IResultCallback callback);

    void setShareEnabled(long shareId, boolean enabled, IResultCallback callback);
}
