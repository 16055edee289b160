/*
 * Edits a single room: moves a list of devices and groups through the room SDK, renames the room,
 * and splits a selection into items already in the room and items outside it. SDK results come
 * back on the handler as numbered messages, while the diff is computed and posted synchronously.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.family.bean.DeviceInRoomBean;
import com.tuya.smart.family.bean.TRoomBean;
import com.tuya.smart.family.model.IRoomSettingModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.DeviceAndGroupInRoomBean;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomSettingModel extends BaseModel implements IRoomSettingModel {

    private List<DeviceAndGroupInRoomBean> deviceGroups;

    public RoomSettingModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void moveDevices(long roomId, List<DeviceInRoomBean> list, List<DeviceInRoomBean> listOutRoom) {
        // The field is replaced on every call. Only id and type are sent; success posts what 2 and
        // failure posts what 3.
        deviceGroups = new ArrayList<>();
        for (DeviceInRoomBean bean : list) {
            DeviceAndGroupInRoomBean inRoomBean = new DeviceAndGroupInRoomBean();
            inRoomBean.setId(bean.getId());
            inRoomBean.setType(bean.getType());
            deviceGroups.add(inRoomBean);
        }
        TuyaHomeSdk.newRoomInstance(roomId).moveDevGroupListFromRoom(deviceGroups, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(3, code, error);
            }

            @Override
            public void onSuccess() {
                resultSuccess(2, "");
            }
        });
    }

    @Override
    public void computeDeviceDiff(TRoomBean roomBean, long homeId, ArrayList<DeviceInRoomBean> selectedDirs) {
        List<DeviceInRoomBean> dirs = roomBean.getIds();
        // Null inputs become empty lists, so the map always holds two non-null lists.
        if (dirs == null) dirs = new ArrayList<>();
        if (selectedDirs == null) selectedDirs = new ArrayList<>();
        selectedDirs.removeAll(dirs);
        Map<String, List<DeviceInRoomBean>> map = new HashMap<>();
        map.put("inRoom", dirs);
        map.put("outRoom", selectedDirs);
        resultSuccess(1, map);
    }

    @Override
    public void updateRoomName(TRoomBean bean) {
        // Sends the name already set on the bean. Success posts what 4 and failure posts what 5.
        TuyaHomeSdk.newRoomInstance(bean.getRoomId()).updateRoom(bean.getName(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(5, code, error);
            }

            @Override
            public void onSuccess() {
                resultSuccess(4, null);
            }
        });
    }

    @Override
    public void onDestroy() {
    }
}
