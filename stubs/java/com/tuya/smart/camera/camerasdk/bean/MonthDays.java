// Stand-in for the camera SDK's answer to a month query of SD-card recordings: the days that have any.
package com.tuya.smart.camera.camerasdk.bean;

import java.util.List;

public class MonthDays {
    private List<String> dataDays;

    public List<String> getDataDays() {
        return dataDays;
    }

    public void setDataDays(List<String> dataDays) {
        this.dataDays = dataDays;
    }
}
