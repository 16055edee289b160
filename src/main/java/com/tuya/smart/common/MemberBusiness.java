/*
 * The home member requests of MemberModel: each method sends one API request and hands the parsed
 * result to the listener. Members are found by their home and account, or by member id.
 */
package com.tuya.smart.common;

import com.tuya.sdk.home.bean.MemberResponseBean;
import com.tuya.sdk.home.bean.StorageSignResponseBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.bean.MemberWrapperBean;

import java.util.ArrayList;
import java.util.Map;

public class MemberBusiness extends Business {

    private static ApiParams params(String api) {
        return new ApiParams(api, "1.0");
    }

    /** Adds the account to the home as a member. */
    public void inviteMember(long homeId, String account, boolean admin, ResultListener<Boolean> listener) {
        ApiParams params = params("tuya.m.member.add");
        params.putPostData("homeId", homeId);
        params.putPostData("account", account);
        params.putPostData("admin", admin);
        asyncRequest(params, Long.class, booleanOf(listener));
    }

    /** Changes the member's name, picture and admin flag. */
    public void updateMemberInfo(MemberWrapperBean member, ResultListener<Boolean> listener) {
        ApiParams params = params("tuya.m.member.update");
        params.putPostData("memberId", member.getMemberId());
        params.putPostData("nickName", member.getNickName());
        params.putPostData("headPic", member.getHeadPic());
        params.putPostData("admin", member.isAdmin());
        asyncRequestBoolean(params, listener);
    }

    /** Sets the signed-in user's own admin flag in the home. */
    public void setAdminMode(long homeId, boolean admin, ResultListener<Boolean> listener) {
        ApiParams params = params("tuya.m.member.admin.update");
        params.putPostData("homeId", homeId);
        params.putPostData("admin", admin);
        asyncRequestBoolean(params, listener);
    }

    public void updateAdminFlag(long homeId, boolean adminFlag, ResultListener<Boolean> listener) {
        setAdminMode(homeId, adminFlag, listener);
    }

    /** Adds a member (linked to the account when one is given); answers the member id. */
    public void addMember(long homeId, String countryCode, String account, String name, boolean admin, ResultListener<Long> listener) {
        ApiParams params = params("tuya.m.member.add");
        params.putPostData("homeId", homeId);
        params.putPostData("countryCode", countryCode);
        params.putPostData("account", account);
        params.putPostData("nickName", name);
        params.putPostData("admin", admin);
        asyncRequest(params, Long.class, listener);
    }

    public void saveMember(MemberWrapperBean member, ResultListener<Long> listener) {
        ApiParams params = params("tuya.m.member.add");
        params.putPostData("homeId", member.getHomeId());
        params.putPostData("countryCode", member.getCountryCode());
        params.putPostData("account", member.getAccount());
        params.putPostData("nickName", member.getNickName());
        params.putPostData("headPic", member.getHeadPic());
        params.putPostData("admin", member.isAdmin());
        asyncRequest(params, Long.class, listener);
    }

    public void leaveHome(long homeId, ResultListener<Boolean> listener) {
        ApiParams params = params("tuya.m.home.leave");
        params.putPostData("homeId", homeId);
        asyncRequestBoolean(params, listener);
    }

    public void getMemberList(long homeId, ResultListener<ArrayList<MemberResponseBean>> listener) {
        ApiParams params = params("tuya.m.member.list");
        params.putPostData("homeId", homeId);
        asyncArrayList(params, MemberResponseBean.class, listener);
    }

    /** The signed-in user's own membership of the home. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void getMemberDetail(long homeId, ResultListener<Map<String, Object>> listener) {
        ApiParams params = params("tuya.m.member.get");
        params.putPostData("homeId", homeId);
        asyncRequest(params, (Class) Map.class, listener);
    }

    /** Sets the admin flag of the home's member who has this account. */
    public void updateMember(long homeId, String countryCode, String account, boolean admin, ResultListener<Boolean> listener) {
        ApiParams params = params("tuya.m.member.account.update");
        params.putPostData("homeId", homeId);
        params.putPostData("countryCode", countryCode);
        params.putPostData("account", account);
        params.putPostData("admin", admin);
        asyncRequestBoolean(params, listener);
    }

    public void removeMember(long memberId, ResultListener<Boolean> listener) {
        ApiParams params = params("tuya.m.member.remove");
        params.putPostData("memberId", memberId);
        asyncRequestBoolean(params, listener);
    }

    /** The devices the member may use, by room name. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void getMemberDevices(long memberId, ResultListener<Map<String, Object>> listener) {
        ApiParams params = params("tuya.m.member.devices");
        params.putPostData("memberId", memberId);
        asyncRequest(params, (Class) Map.class, listener);
    }

    /** A signed PUT of the picture {@code fileName} for a member. */
    public void getUploadSign(String fileName, ResultListener<StorageSignResponseBean> listener) {
        ApiParams params = params("tuya.m.storage.upload.sign");
        params.putPostData("fileName", fileName);
        params.putPostData("type", "image");
        params.putPostData("method", "PUT");
        params.putPostData("biz", "member");
        asyncRequest(params, StorageSignResponseBean.class, listener);
    }

    /** Answers true when a request answered by an id succeeds. */
    private static ResultListener<Long> booleanOf(final ResultListener<Boolean> listener) {
        return new ResultListener<Long>() {
            @Override
            public void onFailure(BusinessResponse response, Long id, String apiName) {
                listener.onFailure(response, false, apiName);
            }

            @Override
            public void onSuccess(BusinessResponse response, Long id, String apiName) {
                listener.onSuccess(response, true, apiName);
            }
        };
    }
}
