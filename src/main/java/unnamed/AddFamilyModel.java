/*
 * Creates a new family (home) through the home SDK and fetches the server's default room list
 * through RoomListBusiness, reporting each outcome to the base model under its own numeric code.
 * createHome shows a loading dialog and calls the SDK. On success it converts the returned
 * HomeBean into a FamilyBean with TRoomBean rooms, then sends a family-created event.
 * queryDefaultRooms passes the RoomCheckBean list through unchanged. The single RoomListBusiness
 * instance is owned by this model and released in onDestroy.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.family.R;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.RoomCheckBean;
import com.tuya.smart.family.bean.TRoomBean;
import com.tuya.smart.family.model.IAddFamilyModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用 TuyaHome Sdk 实现了 创建新家庭、获取默认房间列表
 */
public class AddFamilyModel extends BaseModel implements IAddFamilyModel {

    /**
     * One request helper per model, so onDestroy can release the one this model used.
     */
    private final RoomListBusiness roomBusiness=  new RoomListBusiness();
    public AddFamilyModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void onDestroy() {
        roomBusiness.onDestroy();
    }

    @Override
    public void queryDefaultRooms() {
        // The room list arrives asynchronously, so this method returns before either outcome is
        // reported.
        roomBusiness.fetchRoomList(new Business.ResultListener<ArrayList<RoomCheckBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<RoomCheckBean> roomCheckBeen, String s) {
                // Failure is reported under code 2 with the server's error code and message, kept
                // apart from success code 1.
                resultError(2,businessResponse.getErrorCode(),businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<RoomCheckBean> roomCheckBeen, String s) {
                resultSuccess(1,roomCheckBeen);
            }
        });


    }

    @Override
    public void createHome(String familyName, double lon, double lat, String address, List<String> rooms) {
        // The dialog shown here is dismissed in both callbacks, so each outcome of the request
        // closes it.
        LoadingDialogUtil.showLoading(mContext,R.string.loading);
        TuyaHomeSdk.getHomeManagerInstance().createHome(familyName, lon, lat,
                address, rooms, new ITuyaHomeResultCallback() {
                    @Override
                    public void onSuccess(HomeBean bean) {
                        LoadingDialogUtil.dismissLoading();

                        FamilyBean family = new FamilyBean();
                        family.setHomeId(bean.getHomeId());
                        family.setAddress(bean.getGeoName());
                        family.setFamilyName(bean.getName());
                        family.setLon(bean.getLon());
                        family.setLat(bean.getLat());

                        // The returned home may carry no room list; in that case the FamilyBean is
                        // reported with rooms left unset rather than empty.
                        List<RoomBean> roomBeans=bean.getRooms();
                        if (roomBeans!=null){
                            List<TRoomBean> tRoomBeen=new ArrayList<TRoomBean>();
                            for (RoomBean room:roomBeans) {
                                TRoomBean tRoomBean=new TRoomBean();
                                tRoomBean.setName(room.getName());
                                tRoomBean.setRoomId(room.getRoomId());
                                tRoomBeen.add(tRoomBean);
                            }
                            family.setRooms(tRoomBeen);
                        }

                        // Reports the new family under code 3 first, then sends the family-created
                        // event with the same context.
                        resultSuccess(3, family);
                        new FamilyEventSender().sendFamilyCreated(mContext);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        LoadingDialogUtil.dismissLoading();
                        // Code 4 keeps create-home failures apart from the room query's codes 1
                        // and 2.
                        resultError(4, errorCode, errorMsg);
                    }
                });
    }
}
