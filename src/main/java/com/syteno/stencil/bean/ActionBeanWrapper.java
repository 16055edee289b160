package com.syteno.stencil.bean;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.device.bean.ValueSchemaBean;

import java.io.Serializable;
import java.util.List;

/**
 * A data point offered as a scene action: its choices (keys with the values shown for them, or a
 * value schema in actDetail for numbers) and the key chosen.
 */
public class ActionBeanWrapper implements Serializable {

    private long id;
    private long dpId;
    private String name;
    private String type;
    private String actDetail;
    private Object chooseKey;
    private List<Object> rangeKeys;
    private List<String> rangeValues;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getDpId() {
        return dpId;
    }

    public void setDpId(long dpId) {
        this.dpId = dpId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getActDetail() {
        return actDetail;
    }

    public void setActDetail(String actDetail) {
        this.actDetail = actDetail;
    }

    public Object getChooseKey() {
        return chooseKey;
    }

    public void setChooseKey(Object chooseKey) {
        this.chooseKey = chooseKey;
    }

    public List<Object> getRangeKeys() {
        return rangeKeys;
    }

    public void setRangeKeys(List<Object> rangeKeys) {
        this.rangeKeys = rangeKeys;
    }

    public List<String> getRangeValues() {
        return rangeValues;
    }

    public void setRangeValues(List<String> rangeValues) {
        this.rangeValues = rangeValues;
    }

    /** The value schema of a number data point, or null. */
    public ValueSchemaBean getValueSceheamData() {
        if (actDetail == null || actDetail.isEmpty()) {
            return null;
        }
        return JSON.parseObject(actDetail, ValueSchemaBean.class);
    }

    /** The unit of a number data point, or "". */
    public String getValueUnit() {
        ValueSchemaBean schema = getValueSceheamData();
        return schema == null || schema.getUnit() == null ? "" : schema.getUnit();
    }

    /**
     * The text shown for the chosen key: the matching value for a choice list, the key itself for a
     * number; empty when nothing is chosen.
     */
    public String getChooseRangeValue() {
        if (chooseKey == null) {
            return "";
        }
        if (rangeKeys != null && rangeValues != null) {
            for (int i = 0; i < rangeKeys.size() && i < rangeValues.size(); i++) {
                if (String.valueOf(rangeKeys.get(i)).equals(String.valueOf(chooseKey))) {
                    return rangeValues.get(i);
                }
            }
        }
        return String.valueOf(chooseKey);
    }
}
