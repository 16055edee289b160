package com.tuya.smart.dashboard.bean;

/**
 * One sensor value of the home page's dashboard: a read-only numeric data point of a device, with
 * its name and unit; {@code value} is "--" when the device has not reported it.
 */
public class DashBoardBean {

    private long id;
    private String name;
    private String value;
    private String unit;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
