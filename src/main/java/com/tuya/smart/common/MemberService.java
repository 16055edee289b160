/*
 * Declares the member operations of a home: listing and detail lookup, adding, updating, inviting
 * and leaving, admin flags, and head-picture upload. Every method returns void and reports through
 * a callback; MemberModel implements it by delegating to MemberBusiness.
 */
package com.tuya.smart.common;

import com.tuya.smart.android.user.api.IBooleanCallback;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.MemberWrapperBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaMemberResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.io.File;
import java.util.Map;

public interface MemberService {
    void getMemberList(long homeId, ITuyaGetMemberListCallback callback);

    void leaveHome(long homeId, IResultCallback callback);

    void getMemberDetail(long homeId, ITuyaDataCallback<Map<String, Object>> callback);

    /**
     * In MemberModel the success result is a MemberBean built from these arguments plus the
     * server-assigned id; countryCode is not stored on it.
     */
    void addMember(long homeId, String countryCode, String account, String name, boolean admin, ITuyaMemberResultCallback callback);

    void updateMember(long homeId, String countryCode, String account, boolean admin, IResultCallback callback);

    void inviteMember(long homeId, String account, boolean admin, IResultCallback callback);

    void setAdminMode(long homeId, boolean admin, IResultCallback callback);

    void updateMemberInfo(MemberWrapperBean memberWrapperBean, IResultCallback callback);

    void saveMember(MemberWrapperBean memberWrapperBean, ITuyaDataCallback<MemberBean> callback);

    /**
     * In MemberModel, filePath is used only to obtain an upload signature and file supplies the
     * uploaded content.
     */
    void uploadHeadPic(String filePath, File file, IBooleanCallback callback);

    void updateAdminFlag(long homeId, boolean adminFlag, IResultCallback callback);

}
