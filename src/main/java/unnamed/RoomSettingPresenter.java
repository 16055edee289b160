/*
 * Assigns devices to one room and renames it. updateRoomDevices asks the model to split the full
 * device list into those in and out of the room, and code 1 returns them as a map under "inRoom"
 * and "outRoom". saveRoomDevices moves devices by room id, updateRoom renames the room, and codes
 * 2 to 5 report the outcome. onDestroy nulls context, view and model, so no method may be called
 * after it.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.family.bean.DeviceInRoomBean;
import com.tuya.smart.family.bean.TRoomBean;
import com.tuya.smart.family.model.IRoomSettingModel;
import com.tuya.smart.family.view.IRoomSettingView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RoomSettingPresenter extends BasePresenter{

    private Context context;
    private IRoomSettingModel model;
    private IRoomSettingView view;
    public RoomSettingPresenter(Context context, IRoomSettingView view) {
        this.context = context;
        this.view = view;
        this.model = new RoomSettingModel(context, mHandler);
    }

    @Override
    public void onDestroy() {
        // All three references are cleared before the base teardown runs.
        context = null;
        view = null;
        model = null;
        super.onDestroy();
    }

    public void updateRoomDevices(TRoomBean roomBean, long homeId, ArrayList<DeviceInRoomBean> allList) {
        model.computeDeviceDiff(roomBean, homeId, allList);
    }

    @Override
    public boolean handleMessage(Message msg) {
        Result result;
        switch (msg.what) {
            case 1:
                result = (Result) msg.obj;
                Map map = (Map) result.obj;
                // The keys must match the ones the model puts in the map; a missing key yields
                // null lists for the view.
                List<DeviceInRoomBean> deviceBeanList = (List<DeviceInRoomBean>) map.get("inRoom");
                List<DeviceInRoomBean> unDeviceBeanList = (List<DeviceInRoomBean>) map.get("outRoom");
                view.updateData(deviceBeanList, unDeviceBeanList);
                break;
            case 2:
                view.saveSuc();
                break;
            case 3:
                result = (Result) msg.obj;
                view.saveError(result.error);
                break;
            case 4:
                view.updateRoomSuc();
                break;
            case 5:
                result = (Result) msg.obj;
                // Rename failures and other code 5 errors are only toasted, through the
                // application context.
                ToastHelper.showMessage(context.getApplicationContext(), result.getError());
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    public void saveRoomDevices(TRoomBean roomBean,List<DeviceInRoomBean> deviceBeanList, List<DeviceInRoomBean> unDeviceBeanList) {
        // Only the room id is taken from the bean; both lists go to the model as given.
        model.moveDevices(roomBean.getRoomId(), deviceBeanList, unDeviceBeanList);
    }

    public void updateRoom(TRoomBean roomBean) {
        model.updateRoomName(roomBean);
    }
}
