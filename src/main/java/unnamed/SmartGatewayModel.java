/*
 * Fetches a gateway's sub-devices, pairs them with room names from the current home and reports
 * both together. It also lets a caller register for sub-device changes. Each SDK call creates a
 * fresh gateway or home instance from its id, and the model keeps no fields.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.api.ISubDevListener;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyaconfig.base.view.ISmartGateway;
import com.syteno.stencil.manager.FamilyManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmartGatewayModel extends BaseModel implements ISmartGateway.ISmartGatewayModel {

    public SmartGatewayModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void fetchSubDevices(String gwId) {
        TuyaHomeSdk.newGatewayInstance(gwId).getSubDevList(new ITuyaDataCallback<List<DeviceBean>>() {
            @Override
            public void onSuccess(List<DeviceBean> result) {
                emitSubDevices(result);
            }

            // Sends code 1 with a map holding the device list under "devices" and the
            // devId-to-room-name map under "roomMap"; errors send code 2 with the SDK's code and
            // message.
            private void emitSubDevices(List<DeviceBean> result) {
                Map<String, Object> data = new HashMap<>();
                data.put("devices", result);
                data.put("roomMap", buildRoomMap(result));
                resultSuccess(1, data);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(2, errorCode, errorMessage);
            }
        });
    }

    @Override
    public void registerSubDevListener(String gwId, ISubDevListener listener) {
        TuyaHomeSdk.newGatewayInstance(gwId).registerSubDevListener(listener);
    }

    @Override
    public Map<String, String> buildRoomMap(List<DeviceBean> devices) {
        // Rooms are looked up in the home that FamilyManager reports as current.
        List<RoomBean> roomList = TuyaHomeSdk.newHomeInstance(FamilyManager.getInstance().getCurrentHomeId())
                .queryRoomInfoByDevice(devices);
        Map<String, String> roomMap = new HashMap<>();
        // Only devices in the input list are mapped, and if one appears in several rooms the last
        // room wins. Example: with devices A and B and a room Kitchen holding A, the result is {A:
        // Kitchen} with no entry for B.
        for (RoomBean room : roomList) {
            for (DeviceBean deviceInRoom : room.getDeviceList()) {
                for (DeviceBean deviceBean : devices) {
                    if (TextUtils.equals(deviceBean.devId, deviceInRoom.devId)) {
                        roomMap.put(deviceInRoom.devId, room.getName());
                    }
                }
            }
        }
        return roomMap;
    }

    @Override
    public void onDestroy() {

    }
}
