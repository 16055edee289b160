/*
 * Wraps three server calls on top of the Business base class: fetching dashboard entries for a
 * group, saving a new order of entries, and fetching aggregated weather for a coordinate. Each
 * method fills an ApiParams with an API name, a version and post fields. It then hands the params
 * to the base class's async helpers along with the expected result type, so results reach the
 * caller only through its listener.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.dashboard.bean.DashBoardBean;
import com.tuya.smart.dashboard.bean.WeatherBean;

import java.util.ArrayList;

public class DashBoardBusiness extends Business {

    /**
     * The type argument is sent under the key "limit", and the response is parsed into a list of
     * DashBoardBean.
     */
    public void requestDashboardList(long gid, int type,JSONObject options,ResultListener<ArrayList<DashBoardBean>> listener) {
        ApiParams mApiParams = new ApiParams("tuya.m.location.dashboard.list", "1.0");
        mApiParams.putPostData("gid", gid);
        mApiParams.putPostData("limit", type);
        mApiParams.putPostData("options", options);
        asyncArrayList(mApiParams, DashBoardBean.class, listener);
    }

    public void sortDashboardList(JSONArray ids,ResultListener listener) {
        ApiParams apiParams = new ApiParams("tuya.m.location.dashboard.sort", "1.0");
        apiParams.putPostData("ids",ids);
        asyncRequest(apiParams,String.class,listener);
    }


    public void requestWeather(double lon, double lat, ResultListener<WeatherBean> listener) {
        ApiParams mApiParams = new ApiParams("tuya.p.weather.city.aggregate", "2.0");
        mApiParams.setSessionRequire(true);
        // Coordinates are sent as strings built by concatenation, so 120.5 goes out as "120.5".
        mApiParams.putPostData("lon", lon + "");
        mApiParams.putPostData("lat", lat + "");
        asyncRequest(mApiParams, WeatherBean.class, listener);
    }

    @Override
    public void onDestroy() {
        L.i("DashBoardBusiness", "onDestroy");
        super.onDestroy();
    }
}
