/*
 * Category and dp parsing helpers for mesh devices: one splits a category string locally, the
 * other two delegate to the SDK's mesh instance.
 */
package unnamed;

import android.text.TextUtils;

import com.tuya.smart.android.blemesh.bean.DpsParseBean;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import java.util.Set;

public final class MeshParseUtils {

    public static String getMainVenderId(String category) {
        L.d("ParseMeshUtils", "getDeviceMainVenderId " + category);
        if (!TextUtils.isEmpty(category)){
            // Takes the first comma-separated entry, so "a,b" gives "a". A null or empty category
            // gives an empty string.
            return category.split(",")[0];
        }
        return "";
    }

    public static String parseVenderId(Set dps, String category) {
        return TuyaHomeSdk.getMeshInstance().parseVenderIdFromDp(dps, category);
    }

    public static DpsParseBean getMeshParseBean(String vendorId, String dpId) {
        return TuyaHomeSdk.getMeshInstance().getTuyaMeshParseBean(vendorId, dpId);
    }

}
