/*
 * Serializable holder for two integers that fastjson maps from the JSON keys packageStatus and
 * remainingTimes; a missing key leaves the field at 0.
 */
package com.tuya.smart.personal.base.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ServiceCount implements Serializable {

    @JSONField(name = "packageStatus")
    private int packageStatus;

    @JSONField(name = "remainingTimes")
    private int remainingTimes;

    public int getPackageStatus() {
        return packageStatus;
    }

    public void setPackageStatus(int packageStatus) {
        this.packageStatus = packageStatus;
    }

    public int getRemainingTimes() {
        return remainingTimes;
    }

    public void setRemainingTimes(int remainingTimes) {
        this.remainingTimes = remainingTimes;
    }
}
