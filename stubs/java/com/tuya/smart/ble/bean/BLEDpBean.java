// Stand-in for the vendor BLE module's data point as a BLE device sends it: id, wire type and value (an enum as the
// index into its schema's range).
package com.tuya.smart.ble.bean;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.SchemaBean;

public class BLEDpBean {
    /** Wire types: 0 raw, 1 bool, 2 value, 3 string, 4 enum, 5 bitmap. */
    public static final int TYPE_ENUM = 4;

    private final int id;
    private final int type;
    private final Object value;

    public BLEDpBean(int id, int type, Object value) {
        this.id = id;
        this.type = type;
        this.value = value;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    /** The enum's item at the sent index of the schema's range, or "" when there is none. */
    public Object getDpValueEnum(SchemaBean schema) {
        if (schema == null || schema.getProperty() == null) {
            return "";
        }
        java.util.List<String> range = JSONObject.parseObject(schema.getProperty()).getJSONArray("range").toJavaList(String.class);
        int index = ((Number) value).intValue();
        return index >= 0 && index < range.size() ? range.get(index) : "";
    }

    public Object getDpValueExceptEnum() {
        return value;
    }
}
