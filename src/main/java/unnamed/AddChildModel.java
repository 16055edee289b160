/*
 * Fetches the device categories offered when adding a child device and hands them to the presenter
 * through BaseModel's result callbacks. requestDeviceTypes starts an asynchronous
 * DeviceTypeBusiness request. On success the returned list is appended to deviceTypes and code 0
 * is reported, after which getDeviceTypes exposes the filled list.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBean;
import com.tuya.smart.tuyaconfig.base.view.IAddChild;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddChildModel extends BaseModel implements IAddChild.IAddChildDevModel {
    /**
     * Filled only by a successful request, so it is empty until one completes.
     */
    private List<DeviceTypeBean> deviceTypes =  new ArrayList<>();

    private DeviceTypeBusiness deviceTypeBusiness = new DeviceTypeBusiness();

    public AddChildModel(Context ctx, SafeHandler handler) {
        super(ctx, handler);
        deviceTypes.addAll(Collections.EMPTY_LIST);
    }

    @Override
    public void onDestroy() {
        // Passes teardown on to the business object that owns the network request.
        deviceTypeBusiness.onDestroy();
    }

    @Override
    public void requestDeviceTypes() {
        loadDeviceTypes();
    }

    /**
     * Returns the live list itself, not a copy, so callers see any later additions.
     */
    @Override
    public List<DeviceTypeBean> getDeviceTypes() {
        return deviceTypes;
    }

    private void loadDeviceTypes(){
        deviceTypeBusiness.requestCategoryScheme(new Business.ResultListener<ArrayList<DeviceTypeBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<DeviceTypeBean> list, String apiName) {
                // A failure reports code 1 together with the server's error code and message.
                resultError(1, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<DeviceTypeBean> list, String apiName) {
                deviceTypes.addAll(list);
                resultSuccess(0, null);
            }
        });
    }
}
