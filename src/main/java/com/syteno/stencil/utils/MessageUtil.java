package com.syteno.stencil.utils;

import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.network.http.BusinessResponse;

/**
 * Builds the handler messages that models send to their presenters.
 */
public class MessageUtil {

    public static Message getMessage(int what) {
        Message message = Message.obtain();
        message.what = what;
        return message;
    }

    public static Message getMessage(int what, int arg1) {
        Message message = getMessage(what);
        message.arg1 = arg1;
        return message;
    }

    public static Message getMessage(int what, Object obj) {
        Message message = getMessage(what);
        message.obj = obj;
        return message;
    }

    public static Message getMessage(int what, int arg1, Object obj) {
        Message message = getMessage(what, arg1);
        message.obj = obj;
        return message;
    }

    /** A success message whose obj is a Result holding {@code obj}. */
    public static Message getResultMessage(int what, Object obj) {
        return getMessage(what, new Result<>(obj));
    }

    /** A failure message whose obj is a Result with the error code and text. */
    public static Message getCallFailMessage(int what, String errorCode, String error) {
        return getMessage(what, new Result(errorCode, error));
    }

    public static Message getCallFailMessage(int what, BusinessResponse response) {
        return getCallFailMessage(what, response.getErrorCode(), response.getErrorMsg());
    }
}
