// Stand-in for the vendor SDK's MVP base presenter: owns a main-thread SafeHandler that calls handleMessage.
package com.tuya.smart.android.mvp.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;

public class BasePresenter implements Handler.Callback {
    protected SafeHandler mHandler;

    public BasePresenter() {
        mHandler = new SafeHandler(this, this);
    }

    public BasePresenter(Context context) {
        this();
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /** Drops pending messages; messages sent afterwards are ignored. */
    public void onDestroy() {
        mHandler.destroy();
    }
}
