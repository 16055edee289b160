/*
 * The share requests of ShareManager: each method sends one API request and hands the parsed result to
 * the listener. A share (relation) is named by its id; lists of ids go as JSON arrays.
 */
package com.tuya.smart.common;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.personal.bean.AddShareInfoBean;
import com.tuya.sdk.personal.bean.DevShareUserBean;
import com.tuya.sdk.personal.bean.UserReceivedShareBean;
import com.tuya.sdk.personal.bean.UserReceivedShareInfoBean;
import com.tuya.sdk.personal.bean.UserShareInfoBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.home.sdk.bean.PersonBean;
import com.tuya.smart.home.sdk.bean.SharerInfoBean;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.interior.device.bean.GroupRespBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends share requests through the Business base class. Each method builds its ApiParams with
 * params() and hands the answer to the caller's listener: as a Boolean (asyncRequestBoolean), one
 * parsed bean (asyncRequest) or a list of beans (asyncArrayList). Most calls name the share by
 * "relationId". The owner-side and receiver-side variants of an operation differ only in the API
 * name.
 */
public class ShareBusiness extends Business {

    /** The request of the API with the post fields given as name, value pairs. */
    private static ApiParams params(String api, Object... fields) {
        ApiParams params = new ApiParams(api, "1.0");
        // The loop steps two at a time, so fields must come in pairs with a String name first. An
        // odd count throws ArrayIndexOutOfBoundsException, and a non-String name throws
        // ClassCastException. Example: ("relationId", 7L, "devId", "d1") posts relationId=7 and
        // devId=d1.
        for (int i = 0; i < fields.length; i += 2) {
            Object value = fields[i + 1];
            // A List value is posted as its JSON array, e.g. devIds a and b become the string
            // ["a","b"]. A null value is not a List and is passed on unchanged, so addShareUser's
            // null groupIds and meshIds reach putPostData as null.
            params.putPostData((String) fields[i], value instanceof List ? JSON.toJSONString(value) : value);
        }
        return params;
    }

    /** The owner ends the share. */
    public void cancelShare(long shareId, ResultListener<Boolean> listener) {
        asyncRequestBoolean(params("tuya.m.sharing.sharer.relation.remove", "relationId", shareId), listener);
    }

    /** The receiver ends the share. */
    public void removeReceivedShare(long shareId, ResultListener<Boolean> listener) {
        asyncRequestBoolean(params("tuya.m.sharing.receiver.relation.remove", "relationId", shareId), listener);
    }

    public void updateShareTime(long shareId, String memberId, long start, long end, ResultListener<Boolean> listener) {
        // start and end are posted as given; no unit is converted here.
        asyncRequestBoolean(params("tuya.m.sharing.sharer.time.update", "relationId", shareId, "memberId", memberId,
                "startTime", start, "endTime", end), listener);
    }

    public void updateReceivedShareTime(long shareId, String memberId, long start, long end, ResultListener<Boolean> listener) {
        asyncRequestBoolean(params("tuya.m.sharing.receiver.time.update", "relationId", shareId, "memberId", memberId,
                "startTime", start, "endTime", end), listener);
    }

    /** The owner takes the device out of the share. */
    public void removeShareDevice(String devId, long shareId, ResultListener<Boolean> listener) {
        asyncRequestBoolean(params("tuya.m.sharing.sharer.device.remove", "relationId", shareId, "devId", devId), listener);
    }

    public void removeSharedDevice(long shareId, String devId, ResultListener<Boolean> listener) {
        // Sends the same request as removeShareDevice, with the arguments in the other order.
        removeShareDevice(devId, shareId, listener);
    }

    public void addShareDevices(long shareId, List<String> devIds, ResultListener<Boolean> listener) {
        asyncRequestBoolean(params("tuya.m.sharing.sharer.device.add", "relationId", shareId, "devIds", devIds), listener);
    }

    public void removeShareMember(String memberId, long shareId, ResultListener<Boolean> listener) {
        asyncRequestBoolean(params("tuya.m.sharing.member.remove", "relationId", shareId, "memberId", memberId), listener);
    }

    public void updateShareMember(String memberId, long shareId, ResultListener<Boolean> listener) {
        asyncRequestBoolean(params("tuya.m.sharing.member.update", "relationId", shareId, "memberId", memberId), listener);
    }

    public void updateShareStatus(String memberId, long shareId, ResultListener<Boolean> listener) {
        asyncRequestBoolean(params("tuya.m.sharing.member.status.update", "relationId", shareId, "memberId", memberId), listener);
    }

    /** The user gives back a device shared with them. */
    public void removeDevice(String devId, ResultListener<Boolean> listener) {
        asyncRequestBoolean(params("tuya.m.sharing.receiver.device.remove", "devId", devId), listener);
    }

    /** Shares the devices of the home with the account (found by country code and account). */
    public void addShareUser(long homeId, String countryCode, String account, List<String> devIds, ResultListener<AddShareInfoBean> listener) {
        // Shares devices only: no group or mesh ids, and addGroup is false.
        addShareUserByIds(homeId, countryCode, account, devIds, null, null, false, listener);
    }

    public void addShareUserByIds(long homeId, String countryCode, String account, List<String> devIds, List<Long> groupIds,
                                  List<String> meshIds, boolean addGroup, ResultListener<AddShareInfoBean> listener) {
        // countryCode and account locate the receiving account; every list field is JSON-encoded
        // and the answer is parsed into an AddShareInfoBean.
        asyncRequest(params("tuya.m.sharing.sharer.add", "homeId", homeId, "countryCode", countryCode, "account", account,
                "devIds", devIds, "groupIds", groupIds, "meshIds", meshIds, "addGroup", addGroup), AddShareInfoBean.class, listener);
    }

    /** The accounts the device is shared with. */
    public void getDevShareUsers(String devId, ResultListener<ArrayList<DevShareUserBean>> listener) {
        // The answer is parsed as a JSON array of DevShareUserBean, the list type that
        // ShareBeanConverter.convertDevShareUsers maps to SDK beans.
        asyncArrayList(params("tuya.m.sharing.device.users", "devId", devId), DevShareUserBean.class, listener);
    }

    public void getSentShareDetail(long shareId, ResultListener<UserShareInfoBean> listener) {
        asyncRequest(params("tuya.m.sharing.sharer.detail", "relationId", shareId), UserShareInfoBean.class, listener);
    }

    public void getReceivedShareDetail(long shareId, ResultListener<UserReceivedShareInfoBean> listener) {
        asyncRequest(params("tuya.m.sharing.receiver.detail", "relationId", shareId), UserReceivedShareInfoBean.class, listener);
    }

    /** The owner's shares of the home. */
    public void getShareUsers(long homeId, ResultListener<ArrayList<PersonBean>> listener) {
        // Keyed by home id, not share id; the PersonBean list matches
        // ShareBeanConverter.convertPersons.
        asyncArrayList(params("tuya.m.sharing.sharer.list", "homeId", homeId), PersonBean.class, listener);
    }

    public void getReceivedShares(ResultListener<ArrayList<UserReceivedShareBean>> listener) {
        // No pairs are given, so params() skips its loop and the request carries only the API name
        // and version.
        asyncArrayList(params("tuya.m.sharing.receiver.list"), UserReceivedShareBean.class, listener);
    }

    public void getSharerInfo(String sharerId, ResultListener<SharerInfoBean> listener) {
        asyncRequest(params("tuya.m.sharing.sharer.info", "sharerId", sharerId), SharerInfoBean.class, listener);
    }

    /** The name the user gives the other side of the share. */
    public void updateShareRemark(long shareId, String remark, ResultListener<Boolean> listener) {
        asyncRequestBoolean(params("tuya.m.sharing.remark.update", "relationId", shareId, "remark", remark), listener);
    }

    public void setShareEnabled(long shareId, boolean enabled, ResultListener<Boolean> listener) {
        // The flag is posted as "enabled" to a single API, unlike SceneBusiness.setSceneEnabled,
        // which picks between two APIs.
        asyncRequestBoolean(params("tuya.m.sharing.sharer.enable", "relationId", shareId, "enabled", enabled), listener);
    }

    public void getSharedDevices(ResultListener<ArrayList<DeviceRespBean>> listener) {
        // Like getReceivedShares, this sends no fields; devices come back as DeviceRespBean here
        // and groups as GroupRespBean below.
        asyncArrayList(params("tuya.m.sharing.receiver.device.list"), DeviceRespBean.class, listener);
    }

    public void getSharedGroups(ResultListener<ArrayList<GroupRespBean>> listener) {
        asyncArrayList(params("tuya.m.sharing.receiver.group.list"), GroupRespBean.class, listener);
    }
}
