// Stand-in for the vendor SDK's outcome of adding devices to (or removing them from) a Zigbee group.
package com.tuya.smart.sdk.bean;

import java.util.List;

public class ZigbeeGroupCreateResultBean {
    private List<String> success;
    private List<String> failure;

    /** Ids of the devices done. */
    public List<String> getSuccess() {
        return success;
    }

    public void setSuccess(List<String> success) {
        this.success = success;
    }

    /** Ids of the devices that failed. */
    public List<String> getFailure() {
        return failure;
    }

    public void setFailure(List<String> failure) {
        this.failure = failure;
    }
}
