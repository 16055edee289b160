/*
 * Immutable pairing of a device id with a list of batch report beans; the list is held as passed
 * in, not copied.
 */
package com.tuya.smart.common;

import com.tuya.smart.interior.device.bean.BlueMeshBatchReportBean;

import java.util.List;

public class BlueMeshReport {
    private final String deviceId;
    private final List<BlueMeshBatchReportBean> reports;

    public BlueMeshReport(String deviceId, List<BlueMeshBatchReportBean> reports) {
        this.deviceId = deviceId;
        this.reports = reports;
    }

    public List<BlueMeshBatchReportBean> getReports() {
        return reports;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
