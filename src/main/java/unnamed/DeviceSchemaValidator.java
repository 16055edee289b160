/*
 * Checks a map of data point values against the product's schema, returning false at the first
 * value that breaks its rule. Entries whose key has no schema are skipped, and an empty map
 * passes. Typed object points are checked by their schema type, raw points as hex, and points of
 * any other type as non-empty strings.
 */
package unnamed;

import android.text.TextUtils;

import com.tuya.smart.android.common.utils.HexUtil;
import com.tuya.smart.android.device.bean.BitmapSchemaBean;
import com.tuya.smart.android.device.bean.EnumSchemaBean;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.device.bean.StringSchemaBean;
import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.android.device.enums.DataTypeEnum;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.utils.SchemaMapper;

import java.util.Map;
import java.util.Set;

public class DeviceSchemaValidator {

    public static boolean validateDataPoints(String productId, Map<String, Object> dataPoints) {
        Map<String, SchemaBean> dps = TuyaHomeSdk.getDataInstance().getSchema(productId);
        // With no schema cached for the product nothing can be checked, so the whole map is
        // rejected.
        if (dps == null) return false;

        Set<Map.Entry<String, Object>> entries = dataPoints.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            Object value = entry.getValue();
            SchemaBean schemaBean = dps.get(entry.getKey());
            if (schemaBean == null) continue;

            if (schemaBean.getType().equals(DataTypeEnum.OBJ.getType())) {
                // Object points whose schema type is none of the five handled here pass unchecked.
                String schemaType = schemaBean.getSchemaType();

                if (TextUtils.equals(schemaType, "bool")) {
                    // Values are not converted. bool needs a Boolean, enum and string need a
                    // String, and value and bitmap need an Integer for their casts to succeed.
                    if (!(value instanceof Boolean)) return false;
                } else if (TextUtils.equals(schemaType, "enum")) {
                    // Enum (string)
                    String var = (String) value;
                    EnumSchemaBean enumSchemaBean = SchemaMapper.toEnumSchema(schemaBean.getProperty());
                    // The enum value must appear in the schema's range list, and a missing schema
                    // or range also rejects it.
                    if (enumSchemaBean == null || enumSchemaBean.getRange() == null || !enumSchemaBean.getRange().contains(var)) return false;
                } else if (TextUtils.equals(schemaType, "string")) {
                    String var = (String) value;
                    StringSchemaBean stringSchemaBean = SchemaMapper.toStringSchema(schemaBean.getProperty());
                    // The length limit is inclusive: with maxlen 5, "hello" passes and "hello!"
                    // fails.
                    if (var.length() > stringSchemaBean.getMaxlen()) return false;
                } else if (TextUtils.equals(schemaType, "value")) {
                    int var =  (int) value;
                    ValueSchemaBean valueSchemaBean = SchemaMapper.toValueSchema(schemaBean.getProperty());
                    // Both bounds are inclusive.
                    if (var < valueSchemaBean.getMin() || var > valueSchemaBean.getMax()) return false;
                } else if (TextUtils.equals(schemaType, "bitmap")) {
                    BitmapSchemaBean bitmapSchemaBean = SchemaMapper.toBitmapSchema(schemaBean.getProperty());
                    int var =  (int) value;
                    // The value must fit in maxlen bits: with maxlen 3, 0 through 7 pass and 8
                    // fails.
                    if (var < 0 || var >= 1 << bitmapSchemaBean.getMaxlen()) return false;
                }
            } else if (schemaBean.getType().equals(DataTypeEnum.RAW.getType())) {
                String val = (String) value;

                // "0A1" is rejected for its odd length even though every character is hex.
                if (!HexUtil.checkHexString(val) || val.length() % 2 == 1) {
                    // must be a valid hex string of even length
                    return false;
                }
            } else {
                String val = (String) value;
                if (TextUtils.isEmpty(val)) return false;
            }
        }

        return true;
    }

}
