// Stand-in for the vendor SDK's schema readers: a device's schema and its entries' properties as beans.
package com.tuya.smart.home.sdk.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.BitmapSchemaBean;
import com.tuya.smart.android.device.bean.EnumSchemaBean;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.device.bean.StringSchemaBean;
import com.tuya.smart.android.device.bean.ValueSchemaBean;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SchemaMapper {
    private SchemaMapper() {
    }

    public static ValueSchemaBean toValueSchema(String property) {
        return parse(property, ValueSchemaBean.class);
    }

    public static EnumSchemaBean toEnumSchema(String property) {
        return parse(property, EnumSchemaBean.class);
    }

    public static StringSchemaBean toStringSchema(String property) {
        return parse(property, StringSchemaBean.class);
    }

    public static BitmapSchemaBean toBitmapSchema(String property) {
        return parse(property, BitmapSchemaBean.class);
    }

    /**
     * A schema (JSON array of entries) by dp id. An entry's "property" may be a JSON object or its text; its
     * "type" gives the entry's schemaType when that is absent.
     */
    public static Map<String, SchemaBean> toSchemaMap(String schema) {
        Map<String, SchemaBean> map = new LinkedHashMap<>();
        if (TextUtils.isEmpty(schema)) {
            return map;
        }
        List<JSONObject> entries = JSON.parseArray(schema, JSONObject.class);
        if (entries == null) {
            return map;
        }
        for (JSONObject entry : entries) {
            Object property = entry.remove("property");
            SchemaBean bean = entry.toJavaObject(SchemaBean.class);
            if (property != null) {
                String text = property instanceof String ? (String) property : JSON.toJSONString(property);
                bean.setProperty(text);
                if (bean.getSchemaType() == null) {
                    JSONObject p = JSON.parseObject(text);
                    bean.setSchemaType(p == null ? null : p.getString("type"));
                }
            }
            if (bean.getId() != null) {
                map.put(bean.getId(), bean);
            }
        }
        return map;
    }

    private static <T> T parse(String property, Class<T> type) {
        return TextUtils.isEmpty(property) ? null : JSON.parseObject(property, type);
    }
}
