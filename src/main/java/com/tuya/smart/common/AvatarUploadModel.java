/*
 * Uploads a picture file as the user's avatar in three chained asynchronous steps. uploadAvatar
 * asks api for a storage signature, uploadToStorage PUTs the file to the signed URI with OkHttp,
 * and updateHeadPic sends the file name to the server and stores the returned head picture on the
 * session user. Each step starts only from the previous step's success callback. Any failure stops
 * the chain and is reported both to the IBooleanCallback and through BaseModel's resultError with
 * 10000.
 */
package com.tuya.smart.common;

import android.content.Context;

import com.tuya.sdk.user.bean.StorageSign;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.api.IBooleanCallback;
import com.tuya.smart.android.user.bean.User;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AvatarUploadModel extends BaseModel {
    private static final String TAG = "AvatarUploadModel";
    /**
     * Created with the model and used by the signature request, the head-picture request and
     * onDestroy.
     */
    private UserApi api = new UserApi();
    /**
     * Passed to resultSuccess once the head-picture update succeeds, so it marks the end of a
     * complete upload.
     */
    public static final int UPLOAD_SUCCESS_CODE = 20001;
    private Context context;

    public AvatarUploadModel(Context context, SafeHandler handler) {
        super(context, handler);
        this.context = context;
    }

    /**
     * fileName is used twice: as the object name in the signature request and as the head picture
     * name sent after the upload. The signature is asked for as an image PUT under avatar.
     */
    public void uploadAvatar(final String fileName, final File file, final IBooleanCallback callback) {
        api.getStorageSign(fileName, "image", "PUT", "avatar", new Business.ResultListener<StorageSign>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, StorageSign bean, String errorMessage) {
                resultError(10000, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, StorageSign bean, String errorMessage) {
                // Only a successful signature moves on to the upload; the StorageSign supplies the
                // target URI and the headers.
                uploadToStorage(bean, file, fileName, callback);
            }
        });
    }

    private void uploadToStorage(StorageSign storageSign, File file, final String fileName, final IBooleanCallback callback) {
        // The signature's Content-Type is used both as the body's media type and as an explicit
        // header, next to the signed Authorization and Date values.
        MediaType mediaType = MediaType.parse(storageSign.getHeaders().get("Content-Type"));
        final Request request = new Request.Builder()
                .url(storageSign.getUri())
                .put(RequestBody.create(mediaType, file))
                .addHeader("Content-Type", storageSign.getHeaders().get("Content-Type"))
                .addHeader("Authorization", storageSign.getHeaders().get("Authorization"))
                .addHeader("Date", storageSign.getHeaders().get("Date"))
                .build();

        // OkHttp runs this callback on its own background thread, so both the error path and
        // updateHeadPic start off the caller's thread.
        TuyaSmartNetWork.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e.getMessage(), e.getMessage());
                resultError(10000, e.getMessage(), e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (!response.isSuccessful()) {
                        String code = String.valueOf(response.code());
                        callback.onError(code, response.message());
                        resultError(10000, code, response.message());
                        return;
                    }
                } finally {
                    response.body().close();
                }
                updateHeadPic(fileName, callback);
            }
        });
    }

    private void updateHeadPic(final String fileName, final IBooleanCallback callback) {
        // Sends the session user's current nickname together with fileName, so the session must
        // hold a user when the upload completes.
        api.setHeadPic(UserSessionHolder.getSession().getUser().getNickName(), fileName, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, String bean, String errorMessage) {
                callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                resultError(10000, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, String bean, String errorMessage) {
                // The callback fires before the session user gets the returned head picture, so
                // reading the session inside onSuccess still shows the previous value.
                callback.onSuccess();
                User user = UserSessionHolder.getSession().getUser();
                user.setHeadPic(bean);
                UserSessionHolder.getSession().saveUser(user);
                resultSuccess(UPLOAD_SUCCESS_CODE, bean);
            }
        });
    }

    @Override
    public void onDestroy() {
        if (api != null) {
            api.onDestroy();
        }
    }
}
