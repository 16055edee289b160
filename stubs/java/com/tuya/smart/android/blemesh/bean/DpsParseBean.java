// Stand-in for the vendor SDK's description of one queryable dp of a mesh vendor model.
package com.tuya.smart.android.blemesh.bean;

public class DpsParseBean {
    private String vendorId;
    private String dpId;

    public DpsParseBean(String vendorId, String dpId) {
        this.vendorId = vendorId;
        this.dpId = dpId;
    }
}
