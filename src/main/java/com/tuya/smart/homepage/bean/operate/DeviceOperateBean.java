/*
 * Built once from a device bean. It walks the schema and keeps each writable bool, enum or value
 * dp as an operate bean, and the first bool with a "switch" code is set apart as the main switch.
 * update later pushes new dp values into those same beans, and getSwitchStatus reads the switch
 * for the card.
 */
package com.tuya.smart.homepage.bean.operate;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the home page can set on one device (or group, which acts as its devices): the main
 * switch, a writable bool dp whose code starts with "switch", and the other writable bool, enum
 * and value dps, in schema order.
 */
public class DeviceOperateBean {

    private static final int SWITCH_NONE = 0;
    private static final int SWITCH_ON = 1;
    private static final int SWITCH_OFF = 2;

    private String devId;
    private long groupId;
    private DpOperateBean switchDpOperateBean;
    private final List<DpOperateBean> dpOperateBeanList = new ArrayList<>();

    public DeviceOperateBean(DeviceBean deviceBean, long groupId) {
        this.devId = deviceBean.getDevId();
        this.groupId = groupId;
        // Extra schema entries keyed by dp id; the map is empty when the device has none.
        Map<String, JSONObject> schemaExt = schemaExtMap(deviceBean.getSchemaExt());
        for (SchemaBean schema : deviceBean.getSchemaMap().values()) {
            String type = schema.getSchemaType();
            // A mode such as "rw" passes, while a missing mode or one without "w" skips the dp.
            if (schema.getMode() == null || !schema.getMode().contains("w")) {
                continue;
            }
            // A device without dps gives a null value. A bool then reads as off, and an enum shows
            // empty text.
            Object value = deviceBean.getDps() == null ? null : deviceBean.getDps().get(schema.getId());
            JSONObject ext = schemaExt.get(schema.getId());
            String showType = ext == null ? null : ext.optString("inputType", null);
            DpOperateBean bean;
            if ("bool".equals(type)) {
                bean = new DpOperateBean(type, schema.getCode(), value, schema, showType, ext);
            } else if ("enum".equals(type)) {
                bean = new EnumDpOperateBean(type, schema.getCode(), value, schema, showType, ext);
            } else if ("value".equals(type)) {
                // A value dp with no reading starts at Integer 0 rather than null.
                bean = new ValueDpOperateBean(type, schema.getCode(), value == null ? 0 : value, schema, showType, ext);
            } else {
                continue;
            }
            // Sets the status text before the bean is filed, so it is never left null.
            bean.updateStatus();
            bean.setDevId(devId);
            bean.setGroupId(groupId);
            // Only the first matching bool becomes the switch, in the order of the schema map's
            // values. For example, "switch_1" first becomes the switch and a later "switch_2" goes
            // to the list.
            if (switchDpOperateBean == null && "bool".equals(type) && schema.getCode() != null
                    && schema.getCode().startsWith("switch")) {
                switchDpOperateBean = bean;
            } else {
                dpOperateBeanList.add(bean);
            }
        }
    }

    private static Map<String, JSONObject> schemaExtMap(String schemaExt) {
        Map<String, JSONObject> map = new HashMap<>();
        // A null or empty string yields an empty map without parsing.
        JSONArray list = TextUtils.isEmpty(schemaExt) ? null : JSON.parseArray(schemaExt);
        if (list == null) {
            return map;
        }
        for (int i = 0; i < list.size(); i++) {
            try {
                // Each parsed entry is serialised and read again as an org.json object, the type
                // the operate beans take. With duplicate ids, the last entry wins.
                JSONObject ext = new JSONObject(list.getJSONObject(i).toJSONString());
                map.put(ext.optString("id"), ext);
            } catch (JSONException e) {
                // an entry that is not an object carries no extra schema
            }
        }
        return map;
    }

    /** Takes the device's (or group's) current values. */
    public void update(DeviceBean deviceBean, long groupId) {
        // These two fields change even when dps is null and the loop below is skipped.
        this.devId = deviceBean.getDevId();
        this.groupId = groupId;
        Map<String, Object> dps = deviceBean.getDps();
        if (dps == null) {
            return;
        }
        // A working list joins the switch with the others so one loop updates them all, while the
        // switch stays out of dpOperateBeanList.
        List<DpOperateBean> all = new ArrayList<>(dpOperateBeanList);
        if (switchDpOperateBean != null) {
            all.add(switchDpOperateBean);
        }
        for (DpOperateBean bean : all) {
            bean.setDevId(devId);
            bean.setGroupId(groupId);
            // Dps missing from the report keep their last value. A key present with a null value
            // sets null.
            if (dps.containsKey(bean.getDpId())) {
                bean.updateCurDpValue(dps.get(bean.getDpId()));
            }
        }
    }

    /** 1 when the main switch is on, 2 when off, 0 without a main switch. */
    public int getSwitchStatus() {
        if (switchDpOperateBean == null) {
            return SWITCH_NONE;
        }
        // Any value but Boolean TRUE counts as off, including null or the string "true".
        return Boolean.TRUE.equals(switchDpOperateBean.getCurDpValue()) ? SWITCH_ON : SWITCH_OFF;
    }

    public boolean hasSwitch() {
        return switchDpOperateBean != null;
    }

    public boolean hasDpOperate() {
        return !dpOperateBeanList.isEmpty();
    }

    public DpOperateBean getSwitchDpOperateBean() {
        return switchDpOperateBean;
    }

    public String getSwitchDpId() {
        return switchDpOperateBean == null ? null : switchDpOperateBean.getDpId();
    }

    public List<DpOperateBean> getDpOperateBeanList() {
        // The live list, not a copy, so a caller that changes it changes this bean.
        return dpOperateBeanList;
    }

    public String getDevId() {
        return devId;
    }

    public long getGroupId() {
        return groupId;
    }
}
