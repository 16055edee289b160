// Stand-in for the vendor SDK's data points a mesh node reported in a batch (only held in lists).
package com.tuya.smart.interior.device.bean;

public class BlueMeshBatchReportBean {
}
