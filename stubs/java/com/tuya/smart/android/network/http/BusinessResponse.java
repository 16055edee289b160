// Stand-in for the vendor SDK's API response envelope: success flag, error code/message, result text, time.
package com.tuya.smart.android.network.http;

public class BusinessResponse {
    private Boolean success;
    private String errorCode;
    private String errorMsg;
    private String result;
    private String apiName;
    private long t;

    public Boolean getSuccess() {
        return success;
    }

    public boolean isSuccess() {
        return success != null && success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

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

    /** The result as JSON text ("true", "{...}", a plain string...). */
    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    /** Server time of the answer, in milliseconds. */
    public long getT() {
        return t;
    }

    public void setT(long t) {
        this.t = t;
    }
}
