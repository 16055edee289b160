/*
 * Converts data between React Native bridge types and plain Java or fastjson structures. toHashMap
 * and toList call each other to turn readable maps and arrays into HashMaps and ArrayLists.
 * jsonObjectToMap and jsonArrayToArray recurse the other way, turning fastjson objects into
 * writable maps and arrays. Entities reach JavaScript by being serialised to JSON text with
 * fastjson and parsed back, and sendEvent emits a named event through the device event emitter.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.tuya.smart.android.device.bean.SchemaBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MapConverter {

    /**
     * Copies each key's value by its bridge type. Nested maps and arrays are converted recursively
     * through toHashMap and toList.
     */
    public static HashMap<String, Object> toHashMap(ReadableMap readableMap) {
        ReadableMapKeySetIterator it = readableMap.keySetIterator();
        HashMap<String, Object> map = new HashMap<>();
        while (it.hasNextKey()) {
            String key = it.nextKey();
            ReadableType type = readableMap.getType(key);
            switch (type) {
                case Boolean:
                    map.put(key, readableMap.getBoolean(key));
                    break;
                case Null:
                    map.put(key, null);
                    break;
                case Number:
                    // Bridge numbers arrive as doubles. Whole values become Integer when they fit
                    // the int range and Long outside it; fractional values stay Double. Example:
                    // 3.0 becomes Integer 3, 5e9 becomes Long 5000000000, and 2.5 stays 2.5.
                    double value = readableMap.getDouble(key);
                    // NaN and infinities give NaN here, not zero, so they are stored as Double.
                    double modulus = value % 1.0d;
                    try {
                        if (modulus == 0.0d) {
                            if (value < Integer.MIN_VALUE || value > Integer.MAX_VALUE) {
                                if (value > Integer.MAX_VALUE || value < Integer.MIN_VALUE) {
                                    map.put(key, (long) value);
                                }
                            } else {
                                map.put(key, (int) value);
                            }
                        } else {
                            map.put(key, value);
                        }
                    } catch (Exception e) {
                        map.put(key, value);
                    }
                    break;
                case String:
                    map.put(key, readableMap.getString(key));
                    break;
                case Map:
                    map.put(key, toHashMap(readableMap.getMap(key)));
                    break;
                case Array:
                    map.put(key, toList(readableMap.getArray(key)));
                    break;
            }
        }
        return map;
    }

    public static ArrayList<Object> toList(ReadableArray readableArray) {
        // Capacity is preset to the array size. Each element is added at index i, which always
        // equals the current list size, so order is kept.
        ArrayList<Object> result = new ArrayList<>(readableArray.size());
        for (int i = 0; i < readableArray.size(); i++) {
            ReadableType type = readableArray.getType(i);
            switch (type) {
                case Boolean:
                    result.add(i, readableArray.getBoolean(i));
                    break;
                case Null:
                    result.add(i, null);
                    break;
                case Number:
                    // Same narrowing as in toHashMap: whole numbers become Integer or Long, and
                    // others stay Double.
                    double value = readableArray.getDouble(i);
                    double modulus = value % 1.0d;
                    try {
                        if (modulus == 0.0d) {
                            if (value < Integer.MIN_VALUE || value > Integer.MAX_VALUE) {
                                if (value > Integer.MAX_VALUE || value < Integer.MIN_VALUE) {
                                    result.add(i, (long) value);
                                }
                            } else {
                                result.add(i, (int) value);
                            }
                        } else {
                            result.add(i, value);
                        }
                    } catch (Exception e) {
                        result.add(i, value);
                    }
                    break;
                case String:
                    result.add(i, readableArray.getString(i));
                    break;
                case Map:
                    result.add(i, toHashMap(readableArray.getMap(i)));
                    break;
                case Array:
                    result.add(i, toList(readableArray.getArray(i)));
                    break;
            }
        }
        return result;
    }

    public static void sendEvent(ReactContext reactContext, String eventName, @Nullable WritableMap params) {
        // params is marked nullable and is handed to emit exactly as given.
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }

    /**
     * map of {"ret":result}
     */
    public static WritableMap toResultMap(String result) {
        WritableMap writableMap = Arguments.createMap();
        // The text passes through AppHelper.translateErrorMessage before it is stored.
        // toSafeResultMap, by contrast, stores it as given.
        writableMap.putString("ret", AppHelper.translateErrorMessage(result));
        return writableMap;
    }

    /**
     * map of {"ret":result}
     */
    public static WritableMap toSafeResultMap(String result) {
        WritableMap writableMap = Arguments.createMap();
        // Null or empty input stores an empty string under "ret".
        writableMap.putString("ret", TextUtils.isEmpty(result) ? "" : result);
        return writableMap;
    }

    public static WritableMap parseJsonToMap(String json) {
        // Null or empty JSON returns an empty map without parsing.
        if (TextUtils.isEmpty(json)) return Arguments.createMap();
        return jsonObjectToMap(JSON.parseObject(json));
    }

    public static WritableMap toMap(Object entity) {
        if (entity == null) return Arguments.createMap();
        // Round-trips the entity through fastjson text, so its serialised fields become the map's
        // entries.
        return parseJsonToMap(JSON.toJSONString(entity));
    }

    public static WritableMap jsonObjectToMap(JSONObject jsonObject) {
        WritableMap writableMap = Arguments.createMap();
        // Integer is tested before the general Number branch so int values stay ints. Other
        // numbers, such as Long or BigDecimal, become doubles, and any other type, null included,
        // is written as null.
        Set<Map.Entry<String, Object>> entries = jsonObject.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof JSONObject) {
                writableMap.putMap(key, jsonObjectToMap((JSONObject) value));
            } else if (value instanceof Integer) {
                writableMap.putInt(key, (Integer) value);
            } else if (value instanceof String) {
                writableMap.putString(key, String.valueOf(value));
            } else if (value instanceof Boolean) {
                writableMap.putBoolean(key, (Boolean) value);
            } else if (value instanceof Number) {
                writableMap.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof JSONArray) {
                writableMap.putArray(key, jsonArrayToArray((JSONArray) value));
            } else {
                writableMap.putNull(key);
            }
        }
        return writableMap;
    }

    public static WritableArray jsonArrayToArray(JSONArray jsonArray) {
        WritableArray writableArray = Arguments.createArray();
        // Uses the same type order as jsonObjectToMap and pushes items in array order.
        Object[] datas = jsonArray.toArray();
        for (Object item :
                datas) {
            if (item instanceof JSONObject) {
                writableArray.pushMap(jsonObjectToMap((JSONObject) item));
            } else if (item instanceof Integer) {
                writableArray.pushInt((Integer) item);
            } else if (item instanceof String) {
                writableArray.pushString(String.valueOf(item));
            } else if (item instanceof Boolean) {
                writableArray.pushBoolean((Boolean) item);
            } else if (item instanceof Number) {
                writableArray.pushDouble(((Number) item).doubleValue());
            } else if (item instanceof JSONArray) {
                writableArray.pushArray(jsonArrayToArray((JSONArray) item));
            } else {
                writableArray.pushNull();
            }
        }
        return writableArray;
    }

    /**
     * Emits one map per schema in the map's iteration order and ignores the keys. "passive" is
     * written only when non-null, so the key is absent otherwise.
     */
    public static WritableArray schemaBeansToArray(Map<String, SchemaBean> schemaMap) {
        WritableArray writableArray = Arguments.createArray();
        for (Map.Entry<String, SchemaBean> entry : schemaMap.entrySet()) {
            SchemaBean schemaBean = entry.getValue();
            WritableMap schemaBeanMap = Arguments.createMap();
            schemaBeanMap.putString("id", schemaBean.getId());
            schemaBeanMap.putString("code", schemaBean.getCode());
            schemaBeanMap.putString("name", schemaBean.getName());
            schemaBeanMap.putString("mode", schemaBean.getMode());
            schemaBeanMap.putString("type", schemaBean.getType());
            schemaBeanMap.putString("schemaType", schemaBean.getSchemaType());
            if(schemaBean.getPassive() != null) {
                schemaBeanMap.putBoolean("passive",schemaBean.getPassive());
            }
            schemaBeanMap.putString("property", schemaBean.getProperty());
            schemaBeanMap.putString("iconname", schemaBean.getIconname());
            writableArray.pushMap(schemaBeanMap);
        }
        return writableArray;
    }

    public static WritableMap objectMapToMap(Map<String, Object> stringObjectMap) {
        WritableMap writableMap = Arguments.createMap();
        // A null input gives an empty map.
        if (stringObjectMap != null) {
            Set<Map.Entry<String, Object>> entries = stringObjectMap.entrySet();
            for (Map.Entry<String, Object> entry : entries) {
                String key = entry.getKey();
                Object value = entry.getValue();
                // Each value is stored as its fastjson JSON text, so numbers and nested objects
                // become strings. Example: 5 is stored as "5", and a null value as an empty
                // string.
                writableMap.putString(key, value == null ? "" : JSONObject.toJSONString(value));
            }
        }
        return writableMap;
    }

}
