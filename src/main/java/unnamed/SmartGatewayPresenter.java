/*
 * Shows a gateway's sub-devices. setDevId stores the gateway id and asks the model to fetch its
 * sub-devices, and the results come back through handleMessage. Message 1 carries a map with the
 * device list and the room map for the view. Message 2 is a failure: when devId is set, the
 * presenter first shows sub-devices from the SDK's local data and then reports the error. The
 * remaining methods register a sub-device listener, open the add-child screen and send a
 * panel-opened event.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ISubDevListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyaconfig.base.activity.zigbee.AddChildDevActivity;
import com.tuya.smart.tuyaconfig.base.view.ISmartGateway;
import com.syteno.stencil.event.EventSender;

import java.util.List;
import java.util.Map;

public class SmartGatewayPresenter extends BasePresenter {
    private Context context;
    private String devId;
    private ISmartGateway.ISmartGatewayView view;
    private ISmartGateway.ISmartGatewayModel model;

    public SmartGatewayPresenter(Context context, ISmartGateway.ISmartGatewayView view) {
        this.context = context;
        this.view = view;
        // The model posts to mHandler, so fetch results arrive in handleMessage.
        model = new SmartGatewayModel(context, mHandler);
    }

    public void setDevId(String devId) {
        this.devId = devId;
        // devId is stored before the fetch so that the failure branch can read it.
        model.fetchSubDevices(devId);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Result result = (Result) msg.obj;
                // Expects result.obj to be a map holding "devices" as a DeviceBean list and
                // "roomMap" as a string map; the casts are unchecked.
                Map<String, Object> map = (Map<String, Object>) result.obj;
                List<DeviceBean> list = (List<DeviceBean>) map.get("devices");
                Map<String, String> roomMap = (Map<String, String>) map.get("roomMap");
                view.updateList(list, roomMap);
                break;
            case 2:
                // With a null or empty devId the local fallback is skipped and only the failure is
                // reported.
                if(!TextUtils.isEmpty(devId)) {
                    List<DeviceBean> subDeviceList = TuyaHomeSdk.getDataInstance().getSubDeviceBean(devId);
                    L.d("SmartGatewayPresenter", "list size=" + subDeviceList.size());
                    // The room map is rebuilt from the locally cached list, so the view gets a
                    // list and rooms that match.
                    Map<String, String> roomMapFromLocalDB = model.buildRoomMap(subDeviceList);
                    view.updateList(subDeviceList, roomMapFromLocalDB);
                }
                Result result1 = (Result) msg.obj;
                // A null Result is reported as a failure with empty code and message.
                if(result1!=null) {
                    view.getDevListFail(result1.errorCode, result1.error);
                } else {
                    view.getDevListFail("","");
                }
                break;
        }
        return super.handleMessage(msg);
    }

    public void requestSubDevices(String devId,final ISubDevListener listener) {
        // The listener is handed straight to the model for the given device.
        model.registerSubDevListener(devId,listener);
    }

    public void openAddChildDev(String devid) {
        Intent intent = new Intent(context, AddChildDevActivity.class);
        intent.putExtra("devid", devid);
        context.startActivity(intent);
    }

    public void sendPanelOpened(DeviceBean deviceBean) {
        // Only the device id of the bean is sent in the event.
        EventSender.sendDevControlPanelOpenedEvent(deviceBean.devId);
    }
}
