/*
 * Manages the room list of one family. It loads, reorders and removes rooms through
 * RoomManageModel, and opens the add-room naming page and a room's settings page. It registers on
 * the event bus, and a UI update of type 10001 reloads rooms for the familyId given at
 * construction. handleMessage codes: 1 room list, 2 order saved, 3 list failure, 4 room deleted, 5
 * delete failure, 6 save failure, 7 device data. The context is cast to Activity for every launch.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.family.R;
import com.tuya.smart.family.activity.RoomSettingActivity;
import com.tuya.smart.family.activity.UpdateNameActivity;
import com.tuya.smart.family.bean.DeviceInRoomBean;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.TRoomBean;
import com.tuya.smart.family.model.IRoomManageModel;
import com.tuya.smart.family.view.IRoomManageView;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.event.UIUpdateEvent;
import com.syteno.stencil.event.type.UIUpdateEventModel;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomManagePresenter extends BasePresenter implements UIUpdateEvent {

    private IRoomManageModel model;
    private IRoomManageView view;
    private Context context;
    /**
     * Used only for the event-driven reload; loadRooms and the other calls take their own home id.
     */
    private long familyId;
    public RoomManagePresenter(Context context, IRoomManageView view, long familyId) {
        this.context = context;
        this.view = view;
        this.model = new RoomManageModel(context, mHandler);
        this.familyId = familyId;
        TuyaSdk.getEventBus().register(this);
    }

    public void loadRooms(long homeId) {
        model.loadRooms(homeId);
    }

    public void saveRoomOrder(long homeId, List<TRoomBean> roomBeanList) {
        model.sortRooms(homeId, roomBeanList);
    }

    @Override
    public boolean handleMessage(Message msg) {
        Result result;
        switch (msg.what) {
            case 1:
                result = (Result) msg.obj;
                // Unchecked cast: the model must put a List of TRoomBean in result.obj.
                List<TRoomBean> roomBeanList = (List<TRoomBean>) result.obj;
                view.updateData(roomBeanList);
                break;
            case 2:
                view.saveSuc();
                break;
            case 3:
                result = (Result) msg.obj;
                view.getRoomListFail(result.error, result.errorCode);
                break;
            case 4:
                view.deleteRoomSuc();
                break;
            case 5:
                result = (Result) msg.obj;
                view.deleteRoomFail(result.error, result.errorCode);
                break;
            case 6:
                result = (Result) msg.obj;
                view.saveFail(result.error, result.errorCode);
                break;
            case 7:
                result = (Result) msg.obj;
                List devList = (List) result.obj;
                view.getDevTypeData(devList);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    public void addRoom(FamilyBean familyBean) {
        // The naming page gets its label from room_name, an empty starting value, type "add_room"
        // and the family bean.
        Map bundle = new HashMap();
        bundle.put("update_name", context.getString(R.string.room_name));
        bundle.put("update_value", "");
        bundle.put("type", "add_room");
        bundle.put("familybean", familyBean);
        MistPageLauncher.launchForResult(UpdateNameActivity.class, (Activity) context, context.getString(R.string.add_room), "family_update_name.mist", "", bundle, false, true, 0, 3);
    }

    public void openRoomSettings(TRoomBean roomBean, FamilyBean familyBean, ArrayList<DeviceInRoomBean> deviceBeanList) {
        Intent intent = new Intent(context, RoomSettingActivity.class);
        intent.putExtra("roomBean", roomBean);
        // Only the family's home id is sent, not the whole bean.
        intent.putExtra("homeId", familyBean.getHomeId());
        intent.putExtra("allDevices", deviceBeanList);
        ActivityUtils.startActivityForResult((Activity) context, intent, 0, 0, false);
    }

    public void removeRoom(long homeId, TRoomBean roomBean) {
        model.removeRoom(homeId, roomBean);
    }

    @Override
    public void onEventMainThread(UIUpdateEventModel model) {
        // Only type 10001 is acted on; any other type is ignored.
        switch (model.getTpye()) {
            case 10001:
                this.model.loadRooms(familyId);
                break;
        }
    }

    public FamilyBean getFamily() {
        return this.model.getFamilyBean();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops UI update events after destruction.
        TuyaSdk.getEventBus().unregister(this);
    }
}
