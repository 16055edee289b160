// Stand-in for the vendor SDK's values of an enumerated data point (a schema entry's property).
package com.tuya.smart.android.device.bean;

import java.util.List;

public class EnumSchemaBean {
    private List<String> range;

    public List<String> getRange() {
        return range;
    }

    public void setRange(List<String> range) {
        this.range = range;
    }
}
