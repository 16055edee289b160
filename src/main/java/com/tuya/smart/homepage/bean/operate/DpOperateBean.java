package com.tuya.smart.homepage.bean.operate;

import android.text.TextUtils;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.homepage.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ServiceManager;

/**
 * One data point of a device card that can be set from the home page: its schema facts (id,
 * type bool/enum/value, name, icon), the current value with the text shown for it, and the
 * device or group it is sent to. Travels to the shortcut dialogs as JSON.
 */
public class DpOperateBean {

    protected String dpId;
    protected String type;
    protected String code;
    protected String name;
    protected String iconFont;
    protected Object curDpValue;
    protected String showType;
    private String status;
    private String devId;
    private long groupId = -1L;

    public DpOperateBean() {
    }

    /**
     * @param type       the dp's schema type: bool, enum or value
     * @param codeName   the dp's code
     * @param showType   how a value is shown ("percent", "percent1" or plain)
     * @param schemaExt  the dp's extra schema (the source of showType)
     */
    public DpOperateBean(String type, String codeName, Object curDpValue, SchemaBean schemaBean, String showType, JSONObject schemaExt) {
        this.type = type;
        this.code = codeName;
        this.dpId = schemaBean.getId();
        this.name = TextUtils.isEmpty(schemaBean.getName()) ? codeName : schemaBean.getName();
        this.iconFont = schemaBean.getIconname();
        this.curDpValue = curDpValue;
        this.showType = showType;
    }

    /** Sets the text shown for the current value. */
    public void updateStatus() {
        if ("bool".equals(type)) {
            boolean on = Boolean.TRUE.equals(curDpValue);
            setStatus(ServiceManager.getAppContext().getString(on ? R.string.device_on : R.string.device_off));
        } else {
            setStatus(curDpValue == null ? "" : String.valueOf(curDpValue));
        }
    }

    /** Takes a value the device reported and updates the text shown for it. */
    public void updateCurDpValue(Object value) {
        curDpValue = value;
        updateStatus();
    }

    /** The dps that set this dp to {@code value}. */
    public String getDps(Object value) {
        JSONObject dps = new JSONObject();
        try {
            dps.put(dpId, value);
        } catch (JSONException e) {
            return "";
        }
        return dps.toString();
    }

    /** The dps of a tap on the sub-item: a bool is switched over, other kinds send their value. */
    public String getDps() {
        if ("bool".equals(type)) {
            return getDps(!Boolean.TRUE.equals(curDpValue));
        }
        return getDps(curDpValue);
    }

    public String getDpId() {
        return dpId;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconFont() {
        return iconFont;
    }

    public void setIconFont(String iconFont) {
        this.iconFont = iconFont;
    }

    public Object getCurDpValue() {
        return curDpValue;
    }

    public void setCurDpValue(Object curDpValue) {
        this.curDpValue = curDpValue;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }
}
