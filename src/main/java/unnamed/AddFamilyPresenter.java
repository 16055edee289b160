/*
 * Drives the add-family screen: the model's asynchronous results arrive as handler messages and
 * are routed to the view, while user actions open child screens whose results come back through
 * handleActivityResult. The constructor builds the model on the inherited handler and starts the
 * default-room query straight away. Messages 1 and 2 carry the default-room list or its failure,
 * and messages 3 and 4 carry the created family or the creation failure. Added rooms and a picked
 * map location both return as activity results and are pushed into the view's state.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.family.R;
import com.tuya.smart.family.activity.FamilySettingActivity;
import com.tuya.smart.family.activity.UpdateNameActivity;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.RoomCheckBean;
import com.tuya.smart.family.model.IAddFamilyModel;
import com.tuya.smart.family.view.IAddFamilyView;
import com.tuya.smart.scene.house.activity.SceneMapActivity;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddFamilyPresenter extends BasePresenter {

    private Context context;
    private IAddFamilyModel model;
    private IAddFamilyView view;

    public AddFamilyPresenter(Context context, IAddFamilyView view) {
        this.context = context;
        model = new AddFamilyModel(context, mHandler);
        model.queryDefaultRooms();
        this.view = view;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each case unwraps the Result in msg.obj. Unmatched codes fall through to the base
        // handler, which is also called after every handled case.
        switch (msg.what) {
            case 1:
                List<RoomCheckBean> lists = (List<RoomCheckBean>) ((Result) msg.obj).obj;
                view.notifyDataChange(lists);
                break;
            case 2:
                Result result = (Result) msg.obj;
                String error = result.error;
                String errorCode = result.errorCode;
                view.getDefaultRoomFail(error, errorCode);
                break;
            case 3:
                FamilyBean bean = (FamilyBean) ((Result) msg.obj).obj;
                view.createSuc(bean);
                break;
            case 4:
                Result createResult = (Result) msg.obj;
                String errorMsg = createResult.error;
                String code = createResult.errorCode;
                view.createFail(errorMsg,code);
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * Opens the shared name-entry page with an empty starting value and the add_other_room type.
     * The entered name is read back in handleActivityResult.
     */
    public void openAddRoom() {
        Map<String, Object> o = new HashMap<>();
        o.put("update_name", context.getString(R.string.room_name));
        o.put("update_value", "");
        o.put("type", "add_other_room");
        String title = context.getString(R.string.add_room);
        MistPageLauncher.launchForResult(UpdateNameActivity.class, (Activity) context, title, "family_update_name.mist", "", o, false, true, 0, 3);
    }

    /**
     * Only forwards to the model. Note that longitude is passed ahead of latitude here, the
     * reverse of this method's parameter order.
     */
    public void createFamily(String name, double latitude, double longitude, String address, List<String> rooms) {
        model.createHome(name, longitude, latitude, address, rooms);
    }

    public void openFamilySettings(FamilyBean bean) {
        Intent intent = new Intent(context, FamilySettingActivity.class);
        intent.putExtra("familyBean", bean);
        // Request code 5 is used for the settings screen. The FamilyBean travels as the familyBean
        // extra.
        ActivityUtils.startActivityForResult((Activity) context, intent, 5, 0, true);
    }

    /**
     * Branches on resultCode alone; requestCode is not read.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 1002) {
            if (data != null) {
                String addRoomName = data.getStringExtra("addRoomName");
                // Mutates the list held by the view and hands the same list back. The new room is
                // pre-selected (sel = true), so it is included without an extra tap.
                List<RoomCheckBean> datas = view.getData();
                RoomCheckBean bean = new RoomCheckBean();
                bean.name = addRoomName;
                bean.sel = true;
                datas.add(bean);
                view.notifyDataChange(datas);
            }
        } else if (resultCode == SceneMapActivity.MAP_RESULT_OK) {
            if (data != null) {
                // Missing coordinates default to 0. A null or empty address is normalised to "" so
                // the view never receives null.
                double lat = data.getDoubleExtra("lat",0);
                double lng = data.getDoubleExtra("lng",0);
                String address = data.getStringExtra("address");
                address = TextUtils.isEmpty(address) ? "" : address;
                view.setLocation(address, lat, lng);
            }
        }
    }
}
