// Stand-in for the vendor SDK's MVP result: what a model hands its presenter in Message.obj.
package com.tuya.smart.android.mvp.bean;

public class Result<T> {
    public T obj;
    public String errorCode;
    public String error;

    public Result() {
    }

    public Result(T obj) {
        this.obj = obj;
    }

    public Result(String errorCode, String error) {
        this.errorCode = errorCode;
        this.error = error;
    }

    /** True unless an error code or message is set. */
    public boolean isSuccess() {
        return errorCode == null && error == null;
    }

    public T getObj() {
        return obj;
    }

    public void setObj(T obj) {
        this.obj = obj;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
