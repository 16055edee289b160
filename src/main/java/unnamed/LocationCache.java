/*
 * Stores one LocationBean as JSON under a single key in a preferences file and reads it back. One
 * instance is shared by the whole process.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.syteno.stencil.bean.location.LocationBean;

public class LocationCache {
    private static LocationCache instance;
    private SharedPreferences sp;

    private LocationCache(Context context) {
        this.sp = context.getSharedPreferences("TY_LOCATION", 0);
    }

    /**
     * Only the first caller's context opens the preferences file; contexts passed later are
     * ignored.
     */
    public static synchronized LocationCache getInstance(Context context) {
        if (instance == null) {
            instance = new LocationCache(context);
        }
        return instance;
    }

    public void saveLocation(LocationBean location) {
        SharedPreferences.Editor editor = this.sp.edit();
        editor.putString("LOCATION_INFO", JSON.toJSONString(location));
        // commit writes synchronously, so the JSON is stored by the time saveLocation returns.
        editor.commit();
    }

    public LocationBean loadLocation() {
        // When nothing is stored or parsing throws, this empty bean is returned and the error is
        // swallowed.
        LocationBean location = new LocationBean();
        try {
            String json = this.sp.getString("LOCATION_INFO", "");
            if (!TextUtils.isEmpty(json)) {
                location = JSON.parseObject(json, LocationBean.class);
            }
        } catch (Exception e) {
        }
        return location;
    }
}
