// Stand-in for the vendor SDK's MVP base model: reports results to the presenter's handler as Messages.
package com.tuya.smart.android.mvp.model;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;

public class BaseModel implements IModel {
    protected Context mContext;
    protected SafeHandler mHandler;

    public BaseModel(Context context) {
        this(context, null);
    }

    public BaseModel(Context context, SafeHandler handler) {
        mContext = context;
        mHandler = handler;
    }

    /** Sends message {@code what} with a Result holding {@code obj}. */
    public void resultSuccess(int what, Object obj) {
        send(what, new Result<>(obj));
    }

    /** Sends message {@code what} with a Result holding the error code and message. */
    public void resultError(int what, String errorCode, String error) {
        send(what, new Result<>(errorCode, error));
    }

    private void send(int what, Result<?> result) {
        if (mHandler == null) {
            return;
        }
        Message msg = mHandler.obtainMessage(what);
        msg.obj = result;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onDestroy() {
    }
}
