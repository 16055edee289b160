/*
 * Fetches weather for a coordinate and reports through the shared handler: code 1 with the
 * WeatherBean on success, code 2 on failure. The presenters map these codes to a weather display
 * or a weather error.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.dashboard.bean.WeatherBean;

public class WeatherModel extends BaseModel {

    private DashBoardBusiness business;

    public WeatherModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
        business = new DashBoardBusiness();
    }


    public void requestWeather(double lon, double lat) {
        business.requestWeather(lon, lat, new Business.ResultListener<WeatherBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, WeatherBean weatherBean, String s) {
                resultError(2, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, WeatherBean weatherBean, String s) {
                // A success whose condition text is empty or null is also reported as code 2,
                // carrying whatever error code and message the successful response holds.
                if (TextUtils.isEmpty(weatherBean.getCondition())) {
                    resultError(2, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                } else {
                    resultSuccess(1, weatherBean);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        if (business!=null) {
            business.onDestroy();
        }
    }
}
