/*
 * Implements the member-management service on top of a MemberBusiness instance that the model
 * creates and releases in onDestroy. Each public method passes its arguments to the matching
 * MemberBusiness call and wraps the caller's callback in a Business.ResultListener. That listener
 * turns a failed response into onError with the server's error code and message, and a success
 * into the callback's own success form. Where the server returns only a new member id, the method
 * builds the MemberBean from its inputs beforehand and fills in that id on success. Uploading a
 * head picture takes two steps: a signed upload target is fetched first, then the file is sent to
 * it by a direct HTTP PUT through the SDK's OkHttp client.
 */
package com.tuya.smart.common;

import com.tuya.sdk.home.bean.MemberResponseBean;
import com.tuya.sdk.home.bean.StorageSignResponseBean;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.api.IBooleanCallback;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.MemberWrapperBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaMemberResultCallback;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MemberModel extends BaseModel implements MemberService {


    /**
     * Owned by this model: created once in the constructor and shut down through onDestroy, so
     * every request made by one model goes through this single instance.
     */
    private MemberBusiness memberBusiness;

    public MemberModel() {
        // BaseModel receives the application object held by TuyaSdk rather than a caller-supplied
        // context.
        super(TuyaSdk.getApplication());
        memberBusiness = new MemberBusiness();
    }

    @Override
    public void onDestroy() {
        // Forwards teardown to the MemberBusiness instance; no other state is held by this model.
        memberBusiness.onDestroy();
    }

    @Override
    public void inviteMember(long homeId, String account, boolean admin, final IResultCallback callback) {
        // The listener's Boolean value and API name are ignored: failure yields onError(errorCode,
        // errorMsg) taken from the BusinessResponse, and success yields a bare onSuccess(). A null
        // callback makes the call fire-and-forget.
        memberBusiness.inviteMember(homeId, account, admin, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean o, String s) {
                if (callback!=null)
                {
                    callback.onError(businessResponse.getErrorCode(),businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean o, String s) {
                if (callback!=null)
                {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void updateMemberInfo(MemberWrapperBean memberWrapperBean, final IResultCallback callback) {
        // Same Boolean-to-IResultCallback mapping as inviteMember; the whole wrapper bean is
        // handed on unchanged.
        memberBusiness.updateMemberInfo(memberWrapperBean, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean o, String s) {
                if (callback!=null)
                {
                    callback.onError(businessResponse.getErrorCode(),businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean o, String s) {
                if (callback!=null)
                {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void setAdminMode(long homeId, boolean isAdmin, final IResultCallback callback) {
        // Same mapping as inviteMember; isAdmin is passed straight through and the server's result
        // value is not inspected.
        memberBusiness.setAdminMode(homeId, isAdmin, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean o, String s) {
                if (callback!=null)
                {
                    callback.onError(businessResponse.getErrorCode(),businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean o, String s) {
                if (callback!=null)
                {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void addMember(long homeId, String countryCode, String mobileOrEmail, String name, boolean admin, final ITuyaMemberResultCallback callback) {

        // The result bean is built before the request from the inputs alone; countryCode is sent
        // to the server but not kept on it, and no head picture is set.
        final MemberBean memberBean = new MemberBean();
        memberBean.setHomeId(homeId);
        memberBean.setNickName(name);
        memberBean.setAccount(mobileOrEmail);
        memberBean.setAdmin(admin);
        // The Long delivered on success is the new member id. For example, a reply id of 42 gives
        // the callback this bean with homeId, nickName, account and admin from the arguments and
        // memberId 42.
        memberBusiness.addMember(homeId,countryCode,mobileOrEmail,name,admin,new Business.ResultListener<Long>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Long in, String s) {
                if (callback!=null)
                {
                    callback.onError(businessResponse.getErrorCode(),businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Long id, String s) {
                if (callback!=null)
                {
                    memberBean.setMemberId(id);
                    callback.onSuccess(memberBean);
                }
            }
        });
    }

    @Override
    public void saveMember(MemberWrapperBean memberWrapperBean, final ITuyaDataCallback<MemberBean> callback) {
        // Copies the five wrapper fields the caller gets back (home id, nickname, head picture,
        // account, admin flag) before sending, so the reply only has to supply the id.
        final MemberBean memberBean = new MemberBean();
        memberBean.setHomeId(memberWrapperBean.getHomeId());
        memberBean.setNickName(memberWrapperBean.getNickName());
        memberBean.setHeadPic(memberWrapperBean.getHeadPic());
        memberBean.setAccount(memberWrapperBean.getAccount());
        memberBean.setAdmin(memberWrapperBean.isAdmin());

        memberBusiness.saveMember(memberWrapperBean, new Business.ResultListener<Long>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Long in, String s) {
                if (callback!=null)
                {
                    callback.onError(businessResponse.getErrorCode(),businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Long id, String s) {
                if (callback!=null)
                {
                    memberBean.setMemberId(id);
                    callback.onSuccess(memberBean);
                }
            }
        });
    }

    @Override
    public void leaveHome(long homeId, final IResultCallback callback) {
        // Same mapping as inviteMember; only whether the response failed or succeeded matters.
        memberBusiness.leaveHome(homeId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean in, String s) {
                if (callback!=null)
                {
                    callback.onError(businessResponse.getErrorCode(),businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean id, String s) {
                if (callback!=null)
                {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void getMemberList(long homeId, final ITuyaGetMemberListCallback callback) {
        // The server's MemberResponseBean list is turned into MemberBean objects by
        // MemberDataConverter before it reaches the callback; on failure only onError is called
        // and no list is delivered.
        memberBusiness.getMemberList(homeId, new Business.ResultListener<ArrayList<MemberResponseBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<MemberResponseBean> in, String s) {
                if (callback!=null)
                {
                    callback.onError(businessResponse.getErrorCode(),businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<MemberResponseBean> id, String s) {
                if (callback!=null)
                {
                    callback.onSuccess(MemberDataConverter.toMemberBeanList(id));
                }
            }
        });
    }

    @Override
    public void getMemberDetail(long homeId, final ITuyaDataCallback<Map<String, Object>> callback) {
        // Unlike getMemberList, the detail map is handed over exactly as received, with no
        // conversion.
        memberBusiness.getMemberDetail(homeId, new Business.ResultListener<Map<String, Object>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Map<String, Object> in, String s) {
                if (callback!=null)
                {
                    callback.onError(businessResponse.getErrorCode(),businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Map<String, Object> id, String s) {
                if (callback!=null)
                {
                    callback.onSuccess(id);
                }
            }
        });
    }

    @Override
    public void updateMember(long homeId, String countryCode, String account, boolean isAdmin, final IResultCallback callback) {
        // Same Boolean-to-IResultCallback mapping as inviteMember.
        memberBusiness.updateMember(homeId, countryCode, account, isAdmin, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean in, String s) {
                if (callback!=null)
                {
                    callback.onError(businessResponse.getErrorCode(),businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean id, String s) {
                if (callback!=null)
                {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void uploadHeadPic(String filePath, final File file, final IBooleanCallback callback) {
        // Step one of the upload: filePath is sent only to obtain a StorageSignResponseBean, while
        // the bytes come from file in step two. Unlike the other methods, callback is invoked
        // without a null check here and in uploadFile, so a callback must be passed.
        memberBusiness.getUploadSign(filePath, new Business.ResultListener<StorageSignResponseBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, StorageSignResponseBean signResult, String apiName) {
                callback.onError(bizResponse.getErrorCode(),bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, StorageSignResponseBean signResult, String apiName) {

                // The sign is used at once; the outcome of the whole upload reaches the caller
                // only from uploadFile's HTTP callbacks, never from this listener.
                uploadFile(signResult, file, callback);
            }
        });
    }

    @Override
    public void updateAdminFlag(long homeId, boolean adminFlag, IResultCallback callback) {
        // callback is not declared final but is effectively final, which Java 8 and later accept
        // for capture by the anonymous listener.
        memberBusiness.updateAdminFlag(homeId, adminFlag, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                if (callback != null)
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());

            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                if (callback != null)
                    callback.onSuccess();
            }
        });
    }

    /**
     * Sends file with an HTTP PUT to the signed URI, copying Content-Type, Authorization and Date
     * from the sign's header map verbatim; the body's media type is parsed from that same
     * Content-Type so body and header agree. The sign response is therefore expected to carry all
     * three headers.
     */
    private void uploadFile(StorageSignResponseBean responseBean, File file, final IBooleanCallback callback) {
        String contentType = responseBean.getHeaders().get("Content-Type");
        MediaType mediaType = MediaType.parse(contentType);
        Request request = new Request.Builder()
                .url(responseBean.getUri())
                .put(RequestBody.create(mediaType, file))
                .addHeader("Content-Type", responseBean.getHeaders().get("Content-Type"))
                .addHeader("Authorization", responseBean.getHeaders().get("Authorization"))
                .addHeader("Date", responseBean.getHeaders().get("Date"))
                .build();
        // enqueue returns at once and OkHttp calls back on its own worker thread, so the
        // IBooleanCallback is not invoked on the caller's thread.
        TuyaSmartNetWork.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                // A transport failure such as no connection, a timeout or a cancelled call has no
                // status code, so the exception message fills both the code and the message.
                callback.onError(e.getMessage(),e.getMessage());

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // isSuccessful covers status 200 to 299; anything else, for example 403,
                    // becomes onError("403", response.message()).
                    if (response.isSuccessful()) {
                        callback.onSuccess();
                    } else {
                        callback.onError(String.valueOf(response.code()), response.message());
                    }
                } finally {
                    // Closing in finally releases the connection whichever branch ran, even if the
                    // callback itself throws.
                    response.close();
                }
            }
        });
    }
}
