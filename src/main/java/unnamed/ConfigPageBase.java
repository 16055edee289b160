/*
 * Base for the config-page status models. The constructor reads a device-type configuration JSON
 * string from preferences and parses it into a DeviceTypeConfigBean. Subclasses read their texts
 * and URLs from that bean.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.tuyaconfig.base.model.IDeviceStatusModel;
import com.syteno.stencil.bean.DeviceTypeConfigBean;
import com.syteno.stencil.utils.PreferencesUtil;

public abstract class ConfigPageBase extends BaseModel implements IDeviceStatusModel {

    protected DeviceTypeConfigBean config = null;

    public ConfigPageBase(Context context) {
        super(context);
        String configJson = PreferencesUtil.getString("device_type_config_json", "");
        L.d("DeviceStatusModel", "config="+configJson);
        // With an empty or absent preference the parse is skipped and config stays null.
        if (!TextUtils.isEmpty(configJson)) {
            config = JSONObject.parseObject(configJson, DeviceTypeConfigBean.class);
        }
    }

    @Override
    public void onDestroy() {

    }
}
