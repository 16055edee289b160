/*
 * Backs the gateway picker. It lists gateway devices from a DeviceTypeModel, looks up a device's
 * room through the SDK's data instance, and opens the sub-device configuration activity for the
 * chosen gateway.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyaconfig.base.activity.zigbee.DeviceGWChildConfigActivity;
import com.tuya.smart.tuyaconfig.base.model.IDeviceTypeModel;
import com.tuya.smart.tuyaconfig.base.view.IDeviceGatewayView;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.List;

public class GatewayChildSelectPresenter extends DeviceTypePresenter {

    private Context context;
    private IDeviceGatewayView gatewayView;

    private IDeviceTypeModel deviceTypeModel;

    public GatewayChildSelectPresenter(Context context, IDeviceGatewayView gatewayView) {
        super(context, gatewayView);
        this.context = context;
        this.gatewayView = gatewayView;
        // The model gets this presenter's mHandler from the base class along with the context.
        deviceTypeModel = new DeviceTypeModel(this.context, mHandler);
    }

    public void loadGatewayList() {
        List<DeviceBean> beans = deviceTypeModel.getGatewayDevices();
        gatewayView.updateGateWayList(beans);

    }
    public RoomBean getRoomBean(String id){
        return TuyaHomeSdk.getDataInstance().getDeviceRoomBean(id);
    }


    public void openGwChildConfig(Context context, String argument) {
        Intent intent = new Intent(context, DeviceGWChildConfigActivity.class);
        intent.putExtra("devid", argument);
        // The cast requires context to be an Activity; the id travels as the "devid" extra, the
        // same key GatewayChildConfigPresenter uses for its bind fragment.
        ActivityUtils.startActivity((Activity) context, intent, 0, true);
    }
}
