/*
 * Moves a device or group into or out of a room through the Tuya home SDK, and loads the current
 * home's room list for the view. The four room edits all work the same way. On failure they show
 * the SDK's error message as a toast and leave the Activity open. On success they return RESULT_OK
 * with the room name under "intent_action_roomname" and finish the Activity. Room list loading
 * hands the SDK's list to the view unchanged.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetRoomListCallback;
import com.tuya.smart.panel.base.view.IConfigRoomDevView;
import com.tuya.smart.sdk.api.IResultCallback;
import com.syteno.stencil.manager.FamilyManager;

import java.util.List;

public class RoomConfigPresenter extends BasePresenter {
    protected final Activity activity;
    protected final IConfigRoomDevView roomDevView;

    public RoomConfigPresenter(Context context, IConfigRoomDevView roomDevView) {
        // The context must be an Activity, or this cast throws at construction. Every result,
        // finish and toast goes through it.
        this.activity = (Activity) context;
        this.roomDevView = roomDevView;
    }

    /**
     * Removes the device from the room and finishes with the room name as result.
     */
    public void removeDeviceFromRoom(long roomId, String devId, final String roomName) {
        TuyaHomeSdk.newRoomInstance(roomId).removeDevice(devId, new IResultCallback() {

            @Override
            public void onError(String errorCode, String errorMsg) {
                // The errorCode is ignored, and the Activity stays open with no result set.
                ToastUtil.showToast(activity, errorMsg);
            }

            @Override
            public void onSuccess() {
                Intent intent = new Intent();
                intent.putExtra("intent_action_roomname", roomName);
                // The name sent back is the roomName argument as passed. Nothing checks it against
                // roomId.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        });
    }

    /**
     * Adds the device to the room and finishes with the room name as result.
     */
    public void addDeviceToRoom(long roomId, String devId, final String roomName) {
        TuyaHomeSdk.newRoomInstance(roomId).addDevice(devId, new IResultCallback() {

            @Override
            public void onError(String errorCode, String errorMsg) {
                ToastUtil.showToast(activity, errorMsg);
            }

            @Override
            public void onSuccess() {
                Intent intent = new Intent();
                intent.putExtra("intent_action_roomname", roomName);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        });
    }

    /**
     * The group counterpart of removeDeviceFromRoom, taking the numeric group id.
     */
    public void removeGroupFromRoom(long roomId, long groupId, final String roomName) {
        TuyaHomeSdk.newRoomInstance(roomId).removeGroup(groupId, new IResultCallback() {

            @Override
            public void onError(String errorCode, String errorMsg) {
                ToastUtil.showToast(activity, errorMsg);
            }

            @Override
            public void onSuccess() {
                Intent intent = new Intent();
                intent.putExtra("intent_action_roomname", roomName);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        });
    }

    /**
     * Adds the group to the room and finishes with the room name as result.
     */
    public void addGroupToRoom(long roomId, long groupId, final String roomName) {
        TuyaHomeSdk.newRoomInstance(roomId).addGroup(groupId, new IResultCallback() {

            @Override
            public void onError(String errorCode, String errorMsg) {
                ToastUtil.showToast(activity, errorMsg);
            }

            @Override
            public void onSuccess() {
                Intent intent = new Intent();
                intent.putExtra("intent_action_roomname", roomName);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        });
    }

    /**
     * Loads the rooms of the current home into the view.
     */
    public void loadRoomList() {
        // Uses the home id FamilyManager holds at call time, so switching homes before this call
        // changes which rooms load.
        TuyaHomeSdk.newHomeInstance(FamilyManager.getInstance().getCurrentHomeId())
                .queryRoomList(new ITuyaGetRoomListCallback() {

            @Override
            public void onSuccess(List<RoomBean> roomBeanList) {
                roomDevView.updateRoomList(roomBeanList);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // On failure the view's room list is left as it was.
                ToastUtil.showToast(activity, errorMsg);
            }

        });

    }

}
