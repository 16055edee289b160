// Stand-in for the vendor SDK's home member API (TuyaHomeSdk.getMemberInstance).
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.android.user.api.IBooleanCallback;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.MemberWrapperBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.io.File;
import java.util.Map;

public interface ITuyaHomeMember {
    void queryMemberList(long homeId, ITuyaGetMemberListCallback callback);

    /** Adds a member to the wrapper's home; with an account, linked to that account. */
    void addMember(MemberWrapperBean member, ITuyaDataCallback<MemberBean> callback);

    /** Changes the member's name, picture and admin flag. */
    void updateMember(MemberWrapperBean member, IResultCallback callback);

    void removeMember(long memberId, IResultCallback callback);

    /** Adds the account {@code account} to the home as a member ({@code isShare}: a member without admin rights). */
    void addMemberAccount(long homeId, String countryCode, String account, boolean isShare, IResultCallback callback);

    /** The devices the member may use, by room name. */
    void getMemberDeviceList(long memberId, ITuyaDataCallback<Map<String, Object>> callback);

    /** Uploads a picture for the member of the account {@code uid}. */
    void uploadMemberAvatar(String uid, File file, IBooleanCallback callback);
}
