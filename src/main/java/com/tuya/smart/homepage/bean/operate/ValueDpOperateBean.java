/*
 * Handles a numeric datapoint whose min, max, step and unit are parsed from the schema property
 * JSON. It formats the current value as status text and builds dps JSON payloads, either for a
 * given value or as one step from the current value. The step direction comes from isAddFlag, and
 * the stepped result is clamped to the range [min, max].
 */
package com.tuya.smart.homepage.bean.operate;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.device.bean.ValueSchemaBean;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PercentUtils;

/**
 * 数值型dp操作
 */
public class ValueDpOperateBean extends DpOperateBean {

    private static final int NUM_100 = 100;
    private ValueSchemaBean valueSchemeaBean;
    private int max;
    private int min;
    private int step;
    //加减标识
    private boolean isAddFlag = true;

    public ValueDpOperateBean() {
    }

    public ValueDpOperateBean(String type, String codeName, Object curDpValue, SchemaBean schemaBean, String showType, JSONObject schemaExt) {
        super(type, codeName, curDpValue, schemaBean, showType, schemaExt);
        // The parsed bean is kept in a field because updateStatus reads its unit later.
        valueSchemeaBean = com.alibaba.fastjson.JSONObject.parseObject(schemaBean.getProperty(), ValueSchemaBean.class);
        max = valueSchemeaBean.getMax();
        min = valueSchemeaBean.getMin();
        step = valueSchemeaBean.getStep();
        // Must run after min and max are set, because the percent formats depend on them.
        updateStatus();
    }

    @Override
    public void updateStatus() {
        // The percent modes cast curDpValue to Integer, while any other showType prints the raw
        // value followed by the schema unit.
        if ("percent".equals(showType)) {
            setStatus(PercentUtils.toPercent((Integer) curDpValue, min, max) + " %");
        } else if ("percent1".equals(showType)) {
            setStatus(PercentUtils.toPercentOneBased((Integer) curDpValue, min, max) + " %");
        } else {
            setStatus(curDpValue + " " + valueSchemeaBean.getUnit());
        }
    }

    @Override
    public String getDps(Object arg) {
        // The given value is sent as is, without the clamping that getDps() applies, and a
        // JSONException yields an empty string.
        int value = (int) arg;
        JSONObject dps = new JSONObject();
        try {
            dps.put(dpId, value);
        } catch (JSONException e) {
            return "";
        }
        return dps.toString();
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public boolean isAddFlag() {
        return isAddFlag;
    }

    public void setAddFlag(boolean addFlag) {
        isAddFlag = addFlag;
    }

    /**
     * Switches to decrementing; only setAddFlag(true) switches back.
     */
    public void setReduce() {
        isAddFlag = false;
    }

    @Override
    public String getDps() {
        int value = (int) curDpValue;
        if (isAddFlag) value += step;
        else value -= step;
        // Example: current 95, step 10, max 100 gives 105, which is clamped to 100; decrementing
        // from 3 with min 0 gives -7, which is clamped to 0.
        value = Math.max(min, Math.min(max, value));

        JSONObject dps = new JSONObject();
        try {
            dps.put(dpId, value);
        } catch (JSONException e) {
            return "";
        }

        return dps.toString();
    }

    @Override
    public String toString() {
        return "ValueDpOperateBean{" +
                "max=" + max +
                ", min=" + min +
                ", step=" + step +
                ", isAddFlag=" + isAddFlag +
                '}';
    }
}
