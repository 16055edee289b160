// Stand-in for the vendor SDK's plain yes/no API result bean.
package com.tuya.smart.android.network.bean;

public class ResultBean {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
