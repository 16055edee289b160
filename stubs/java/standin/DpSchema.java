// Stand-in for the vendor's cloud check of data point commands against a product's schema.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * A schema is a JSON array of entries {id, code, name, mode ("rw"/"ro"/"wr"), type ("obj"/"raw"),
 * property: {type: "bool"|"value"|"enum"|"string"|"bitmap", min, max, range, maxlen...}}. An empty schema
 * accepts any data point.
 */
final class DpSchema {
    static final String DP_INVALID = "DP_INVALID";

    private DpSchema() {
    }

    static void check(String schema, Map<String, Object> dps) throws CloudException {
        List<JSONObject> entries = schema == null ? null : JSON.parseArray(schema, JSONObject.class);
        if (entries == null || entries.isEmpty() || dps == null) {
            return;
        }
        for (Map.Entry<String, Object> dp : dps.entrySet()) {
            JSONObject entry = find(entries, dp.getKey());
            if (entry == null) {
                throw invalid(dp.getKey(), "is not a data point of the device");
            }
            if ("ro".equals(entry.getString("mode"))) {
                throw invalid(dp.getKey(), "is read-only");
            }
            checkValue(dp.getKey(), entry, dp.getValue());
        }
    }

    private static JSONObject find(List<JSONObject> entries, String dpId) {
        for (JSONObject entry : entries) {
            if (dpId.equals(entry.getString("id"))) {
                return entry;
            }
        }
        return null;
    }

    private static void checkValue(String dpId, JSONObject entry, Object value) throws CloudException {
        Object p = entry.get("property");
        JSONObject property = p instanceof String ? JSON.parseObject((String) p) : (JSONObject) JSON.toJSON(p);
        String kind = entry.getString("schemaType");
        if (kind == null && property != null) {
            kind = property.getString("type");
        }
        if ("raw".equals(entry.getString("type"))) {
            if (!(value instanceof String) || !((String) value).matches("([0-9a-fA-F]{2})*")) {
                throw invalid(dpId, "needs hex bytes");
            }
            return;
        }
        if ("bool".equals(kind)) {
            if (!(value instanceof Boolean)) {
                throw invalid(dpId, "needs true or false");
            }
        } else if ("value".equals(kind) || "bitmap".equals(kind)) {
            if (!(value instanceof Number)) {
                throw invalid(dpId, "needs a number");
            }
            if ("value".equals(kind) && property != null) {
                long v = ((Number) value).longValue();
                if ((property.containsKey("min") && v < property.getLongValue("min"))
                        || (property.containsKey("max") && v > property.getLongValue("max"))) {
                    throw invalid(dpId, "is out of range");
                }
            }
        } else if ("enum".equals(kind)) {
            List<String> range = property == null ? null : property.getJSONArray("range") == null ? null
                    : property.getJSONArray("range").toJavaList(String.class);
            if (!(value instanceof String) || (range != null && !range.contains(value))) {
                throw invalid(dpId, "needs one of " + range);
            }
        } else if ("string".equals(kind)) {
            if (!(value instanceof String)) {
                throw invalid(dpId, "needs text");
            }
            if (property != null && property.containsKey("maxlen") && ((String) value).length() > property.getIntValue("maxlen")) {
                throw invalid(dpId, "is too long");
            }
        }
    }

    private static CloudException invalid(String dpId, String why) {
        return new CloudException(DP_INVALID, "Data point " + dpId + " " + why);
    }
}
