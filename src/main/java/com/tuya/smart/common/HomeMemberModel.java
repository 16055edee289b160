/*
 * The home member API that TuyaHomeSdk.getMemberInstance() hands to the app: MemberModel's member flows
 * under the names the app calls, plus removing a member and a member's device list over MemberBusiness.
 */
package com.tuya.smart.common;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.api.IBooleanCallback;
import com.tuya.smart.home.sdk.api.ITuyaHomeMember;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.MemberWrapperBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaMemberResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.io.File;
import java.util.Map;

/**
 * Member listing, adding, updating and avatar upload are passed through to the inherited
 * MemberModel methods. Removing a member and listing a member's devices go through this class's
 * own MemberBusiness instead.
 */
public class HomeMemberModel extends MemberModel implements ITuyaHomeMember {
    /**
     * Owned by this model and released in onDestroy after the inherited cleanup.
     */
    private final MemberBusiness business = new MemberBusiness();

    @Override
    public void queryMemberList(long homeId, ITuyaGetMemberListCallback callback) {
        // The callback is handed on unchanged, so its results come straight from MemberModel.
        getMemberList(homeId, callback);
    }

    @Override
    public void addMember(MemberWrapperBean member, ITuyaDataCallback<MemberBean> callback) {
        saveMember(member, callback);
    }

    @Override
    public void updateMember(MemberWrapperBean member, IResultCallback callback) {
        // Maps the app's update call onto MemberModel.updateMemberInfo with the same bean and
        // callback.
        updateMemberInfo(member, callback);
    }

    /** The account joins the home as a member; a shared ({@code isShare}) member gets no admin rights. */
    @Override
    public void addMemberAccount(long homeId, String countryCode, String account, boolean isShare, final IResultCallback callback) {
        // The admin flag is the inverse of isShare: a shared member gets false, any other gets
        // true. No nickname is sent (null).
        addMember(homeId, countryCode, account, null, !isShare, new ITuyaMemberResultCallback() {
            @Override
            public void onSuccess(MemberBean bean) {
                // The MemberBean answered is dropped; the caller learns only that the add
                // succeeded. A null callback means the result is ignored.
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(String code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        });
    }

    @Override
    public void removeMember(long memberId, final IResultCallback callback) {
        // The Boolean the server answers is not looked at: any success reaches the callback as
        // onSuccess.
        business.removeMember(memberId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                // The server's error code and message go to the caller unchanged.
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void getMemberDeviceList(long memberId, final ITuyaDataCallback<Map<String, Object>> callback) {
        // The map the server answers is handed on as is, with no conversion.
        business.getMemberDevices(memberId, new Business.ResultListener<Map<String, Object>>() {
            @Override
            public void onFailure(BusinessResponse response, Map<String, Object> result, String apiName) {
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, Map<String, Object> result, String apiName) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /** Uploads the picture under the name {@code fileName}; its URL is then set with updateMember. */
    @Override
    public void uploadMemberAvatar(String fileName, File file, IBooleanCallback callback) {
        // Delegates to MemberModel.uploadHeadPic with the same name, file and callback.
        uploadHeadPic(fileName, file, callback);
    }

    @Override
    public void onDestroy() {
        // The inherited cleanup runs first; then this class's own business object is destroyed.
        super.onDestroy();
        business.onDestroy();
    }
}
