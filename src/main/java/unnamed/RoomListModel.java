/*
 * Loads the rooms of the home currently selected in FamilyManager and reports the result
 * asynchronously through BaseModel: the room list with code 5 on success, or the error code and
 * message with code 6 on failure. onDestroy has nothing to release.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetRoomListCallback;
import com.tuya.smart.tuyaconfig.base.model.IBindDeviceSucModel;
import com.syteno.stencil.manager.FamilyManager;

import java.util.List;

public class RoomListModel extends BaseModel implements IBindDeviceSucModel {

    public RoomListModel(Context ctx, SafeHandler handler) {
        super(ctx, handler);
    }

    @Override
    public void queryRooms() {
        // A new home instance is created for each query, so the current home id is read at call
        // time.
        TuyaHomeSdk.newHomeInstance(FamilyManager.getInstance().getCurrentHomeId()).queryRoomList(new ITuyaGetRoomListCallback() {
            @Override
            public void onSuccess(List<RoomBean> rooms) {
                resultSuccess(5,rooms);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(6,errorCode,errorMsg);
            }
        });
    }

    @Override
    public void onDestroy() {

    }
}
