/*
 * Carries the outcome of a bridge call back to the page's script: a success flag, an error code
 * and message, and any payload in data.
 */
package com.tuya.smart.personal.base.bean;

/**
 * The answer a page's script gets from a bridge call.
 */
public class Response {
    /**
     * Fixed code strings; the value of each constant is its own name.
     */
    public static final String REQUEST_SERVER_FAIL = "REQUEST_SERVER_FAIL";
    public static final String REQUEST_SERVER_NO_DATA = "REQUEST_SERVER_NO_DATA";

    private String errorCode;
    private String errorMsg;
    private boolean success;
    /**
     * Untyped payload that stays null unless set; a reader must cast it to the type the caller
     * stored.
     */
    private Object data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
