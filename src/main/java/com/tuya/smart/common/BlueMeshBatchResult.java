/*
 * Holds a label string together with a list of batch report beans; both are assigned once in the
 * constructor and returned by the getters exactly as given.
 */
package com.tuya.smart.common;

import com.tuya.smart.interior.device.bean.BlueMeshBatchReportBean;

import java.util.List;

public class BlueMeshBatchResult {
    private final String label;
    private final List<BlueMeshBatchReportBean> reports;

    public BlueMeshBatchResult(String label, List<BlueMeshBatchReportBean> reports) {
        this.label = label;
        this.reports = reports;
    }

    public List<BlueMeshBatchReportBean> getReports() {
        return reports;
    }

    public String getLabel() {
        return label;
    }
}
