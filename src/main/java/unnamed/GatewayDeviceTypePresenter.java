/*
 * Turns a chosen gateway device type into a launch of NewDeviceGWConfigActivity, passing the
 * type's capability and category as intent extras.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.tuyaconfig.base.activity.zigbee.NewDeviceGWConfigActivity;
import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBeanWrapper;
import com.tuya.smart.tuyaconfig.base.model.IDeviceTypeModel;
import com.tuya.smart.tuyaconfig.base.view.IDeviceTypeView;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.PreferencesUtil;

public class GatewayDeviceTypePresenter extends DeviceTypePresenter {


    private IDeviceTypeView typeView;

    private Context context;

    private IDeviceTypeModel deviceTypeModel;

    public GatewayDeviceTypePresenter(Context context, IDeviceTypeView typeView) {
        super(context, typeView);
        this.context = context;
        this.typeView = typeView;
        deviceTypeModel = new DeviceTypeModel(this.context, mHandler);
    }

    @Override
    public void startGatewayConfig(Context context,DeviceTypeBeanWrapper application) {
        Intent intent = new Intent(context, NewDeviceGWConfigActivity.class);
        intent.putExtra("extra_device_type_capability",application.getTypeBean().getCapability() );
        intent.putExtra("extra_device_type_category",application.getTypeBean().getCategory() );
        // The display settings are not put in the intent; instead they are serialized to a JSON
        // string with fastjson and stored in preferences under "device_type_config_json",
        // overwriting any earlier value.
        PreferencesUtil.set("device_type_config_json",JSONObject.toJSONString(application.getTypeBean().getDisplay()));

        // Started for result with request code 911, so the calling activity gets the outcome in
        // onActivityResult; context must be an Activity for the cast.
        ActivityUtils.startActivityForResult((Activity) context,intent,911,0,false);
    }

}
