/*
 * Backs the shared name-editing screen: adding a room, renaming a room, updating a family's name
 * and location, and loading recommended room names. Each operation posts its own success and error
 * codes on the handler. It owns a RoomListBusiness instance for the recommendations request and
 * releases it in onDestroy.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.RoomCheckBean;
import com.tuya.smart.family.bean.TRoomBean;
import com.tuya.smart.family.model.IUpdateNameModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaRoomResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

public class UpdateNameModel extends BaseModel implements IUpdateNameModel {

    private RoomListBusiness roomCheckModel;
    public UpdateNameModel(Context context, SafeHandler handler) {
        super(context, handler);
        roomCheckModel = new RoomListBusiness();
    }

    @Override
    public void onDestroy() {
        roomCheckModel.onDestroy();
    }

    @Override
    public void addRoom(long homeId, String name) {
        // Only the name and id of the created room are copied into the TRoomBean posted as what 1.
        // Failure posts what 5.
        TuyaHomeSdk.newHomeInstance(homeId).addRoom(name, new ITuyaRoomResultCallback() {
            @Override
            public void onSuccess(RoomBean bean) {
                TRoomBean roomBean = new TRoomBean();
                roomBean.setName(bean.getName());
                roomBean.setRoomId(bean.getRoomId());
                resultSuccess(1, roomBean);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(5, errorCode, errorMsg);
            }
        });
    }

    @Override
    public void loadRecommendedRooms() {
        roomCheckModel.fetchRecommendedRooms(new Business.ResultListener<ArrayList<RoomCheckBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<RoomCheckBean> o, String s) {
                resultError(7, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<RoomCheckBean> roomCheckBeans, String s) {
                // Reduces the recommendations to their names in server order before posting them
                // as what 2.
                List<String> lists = new ArrayList<>();
                for (RoomCheckBean bean : roomCheckBeans) {
                    lists.add(bean.name);
                }
                resultSuccess(2, lists);
            }
        });
    }

    @Override
    public void updateFamily(FamilyBean familyBean) {
        // Longitude is passed ahead of latitude. Success posts a placeholder non-null object as
        // what 3.
        TuyaHomeSdk.newHomeInstance(familyBean.getHomeId()).updateHome(familyBean.getFamilyName(), familyBean.getLon(), familyBean.getLat(), familyBean.getAddress(), new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(4,errorCode,errorMsg);
            }

            @Override
            public void onSuccess() {
                resultSuccess(3,new Object());
            }
        });
    }

    @Override
    public void updateRoomName(long roomId, String newName) {
        TuyaHomeSdk.newRoomInstance(roomId).updateRoom(newName, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // Uses the same error code 7 as a failed recommendation load. Success posts what 6
                // with a null payload.
                resultError(7, code, error);
            }

            @Override
            public void onSuccess() {
                resultSuccess(6, null);
            }
        });
    }
}
