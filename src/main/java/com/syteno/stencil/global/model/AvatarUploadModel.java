package com.syteno.stencil.global.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.user.api.IBooleanCallback;

import java.io.File;

/**
 * Uploads a picture as the user's avatar; the outcome reaches the handler (UPLOAD_SUCCESS_CODE on
 * success, 10000 on failure).
 */
public class AvatarUploadModel extends com.tuya.smart.common.AvatarUploadModel {

    public AvatarUploadModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    public void upload(String fileName, File file) {
        uploadAvatar(fileName, file, new IBooleanCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String code, String error) {
            }
        });
    }
}
