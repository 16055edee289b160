/*
 * A query to a device, built by DeviceParams.build() from the parameters it holds.
 */
package com.tuya.smart.common;

public class QueryAction {
    private final DeviceParams params;

    public QueryAction(DeviceParams params) {
        this.params = params;
    }
}
