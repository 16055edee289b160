// Stand-in for the vendor SDK's range of a numeric scene condition.
package com.tuya.smart.home.sdk.bean.scene.condition.property;

public class ValueProperty implements IProperty {
    private int min;
    private int max;
    private int step;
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
