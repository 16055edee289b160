/*
 * Adds to the base operate bean the enum's range, read from the schema property at construction,
 * and a matching list of names shown for each value.
 */
package com.tuya.smart.homepage.bean.operate;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.utils.SchemaMapper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A dp whose value is one of a fixed set (its range); each value is shown under its own name.
 */
public class EnumDpOperateBean extends DpOperateBean {

    private List<String> rangList = new ArrayList<>();
    /**
     * Starts as a copy of the range, so each value shows under its raw name until
     * setDisplayNameList replaces the list.
     */
    private List<String> displayNameList = new ArrayList<>();

    /**
     * Leaves both lists empty, for a bean filled through its setters.
     */
    public EnumDpOperateBean() {
    }

    public EnumDpOperateBean(String type, String codeName, Object curDpValue, SchemaBean schemaBean, String showType, JSONObject schemaExt) {
        super(type, codeName, curDpValue, schemaBean, showType, schemaExt);
        List<String> range = SchemaMapper.toEnumSchema(schemaBean.getProperty()).getRange();
        // A property with no range leaves both lists empty rather than null.
        if (range != null) {
            rangList.addAll(range);
            displayNameList.addAll(range);
        }
    }

    public List<String> getRangList() {
        return rangList;
    }

    public void setRangList(List<String> rangList) {
        this.rangList = rangList;
    }

    public List<String> getDisplayNameList() {
        return displayNameList;
    }

    public void setDisplayNameList(List<String> displayNameList) {
        this.displayNameList = displayNameList;
    }
}
