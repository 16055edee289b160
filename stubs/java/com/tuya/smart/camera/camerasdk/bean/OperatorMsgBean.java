// Stand-in for the camera SDK's pending data point command: which DP was written, the command sent, how long to wait for its echo.
package com.tuya.smart.camera.camerasdk.bean;

public class OperatorMsgBean {
    private String id;
    private String commandCode;
    private long timeoutLimit;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCommandCode() {
        return commandCode;
    }

    public void setCommandCode(String commandCode) {
        this.commandCode = commandCode;
    }

    public long getTimeoutLimit() {
        return timeoutLimit;
    }

    public void setTimeoutLimit(long timeoutLimit) {
        this.timeoutLimit = timeoutLimit;
    }

    @Override
    public String toString() {
        return "OperatorMsgBean{id=" + id + ", commandCode=" + commandCode + ", timeoutLimit=" + timeoutLimit + "}";
    }
}
