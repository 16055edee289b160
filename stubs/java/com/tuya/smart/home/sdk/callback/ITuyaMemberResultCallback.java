// Stand-in for the vendor SDK's callback with one home member.
package com.tuya.smart.home.sdk.callback;

import com.tuya.smart.home.sdk.bean.MemberBean;

public interface ITuyaMemberResultCallback {
    void onSuccess(MemberBean bean);

    void onError(String code, String error);
}
