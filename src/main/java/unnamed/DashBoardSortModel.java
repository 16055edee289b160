/*
 * Saves a user-chosen order of dashboard entries to the server and reports the outcome through the
 * shared handler as code 1500 on success or 1501 on failure.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.dashboard.bean.DashBoardBean;
import com.tuya.smart.dashboard.model.IDeviceInfoSortModel;

import java.util.ArrayList;
import java.util.List;

public class DashBoardSortModel extends BaseModel implements IDeviceInfoSortModel {

    private DashBoardBusiness business;

    public DashBoardSortModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
        business = new DashBoardBusiness();
    }

    /**
     * Ids are sent in list order, so entries with ids 7, 3 and 9 produce [7,3,9]; the id list is
     * serialized and parsed again to get a fastjson JSONArray.
     */
    public void sortDevices(final ArrayList<DashBoardBean> dashboardBeans) {
        List<Long> ids = new ArrayList<>();
        for (DashBoardBean bean : dashboardBeans) {
            ids.add(bean.getId());
        }
        JSONArray array = JSONArray.parseArray(JSON.toJSONString(ids));
        business.sortDashboardList(array, new Business.ResultListener() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Object o, String s) {
                resultError(1501, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Object o, String s) {
                // Success posts the list that was submitted, as JSON, rather than any server data;
                // DeviceInfoSortPresenter rebroadcasts it to the dashboard.
                resultSuccess(1500, JSON.toJSONString(dashboardBeans));
            }
        });
    }

    @Override
    public void onDestroy() {
        business.onDestroy();
    }
}
