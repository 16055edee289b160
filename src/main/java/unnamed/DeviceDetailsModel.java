/*
 * Requests the dashboard entries for a group and reports through the shared handler. It posts code
 * 101 with the raw server result on success, and 201 with the error code and message on failure.
 * Each successful result is also stored under the preference key that
 * DashBoardPresenter.loadCachedDashboard reads, so the cached readings can be drawn before the
 * network answers.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.dashboard.bean.DashBoardBean;
import com.tuya.smart.dashboard.model.IGetDeviceDetailsModel;
import com.syteno.stencil.utils.PreferencesGlobalUtil;

import java.util.ArrayList;

public class DeviceDetailsModel extends BaseModel implements IGetDeviceDetailsModel {

    private DashBoardBusiness business;

    public DeviceDetailsModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
        business = new DashBoardBusiness();
    }

    @Override
    public void requestDeviceDetails(long gid, int type,JSONObject options) {
        business.requestDashboardList(gid, type,options,new Business.ResultListener<ArrayList<DashBoardBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<DashBoardBean> dashBoardBeans, String s) {
                resultError(201, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<DashBoardBean> dashBoardBeans, String s) {
                // The raw result, not the parsed list, is both posted and cached; presenters parse
                // it themselves from its text.
                resultSuccess(101, businessResponse.getResult());
                PreferencesGlobalUtil.set("dashboardcache", businessResponse.getResult());
            }
        });
    }

    @Override
    public void onDestroy() {
        business.onDestroy();
    }
}
