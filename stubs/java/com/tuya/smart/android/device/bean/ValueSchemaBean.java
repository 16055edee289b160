// Stand-in for the vendor SDK's limits of a numeric data point (a schema entry's property).
package com.tuya.smart.android.device.bean;

public class ValueSchemaBean {
    private int min;
    private int max;
    private int step = 1;
    private String unit;

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
