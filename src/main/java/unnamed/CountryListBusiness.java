/*
 * Loads the country list for a country code and adapts the result for an IGetCountryListCallback.
 * On success the response bean is parsed into the callback's list form. On failure the server
 * error code and message are passed on. A new AccountBusiness is created for each call.
 */
package unnamed;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.login.base.api.IGetCountryListCallback;
import com.tuya.smart.login.base.bean.CountryDataRespBean;
import com.tuya.smart.login.base.utils.CountryUtils;

public class CountryListBusiness {
    public void getCountryList(String appCountryCode, IGetCountryListCallback listener) {
        loadCountryList(appCountryCode, listener);
    }

    public void loadCountryList(String appCountryCode, final IGetCountryListCallback listener) {
        new AccountBusiness().queryCountryList(appCountryCode, new Business.ResultListener<CountryDataRespBean>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, CountryDataRespBean result, String s) {
                handleSuccess(businessResponse, result, s);
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, CountryDataRespBean result, String s) {
                handleFailure(businessResponse, result, s);
            }

            public void handleSuccess(BusinessResponse businessResponse, CountryDataRespBean bean, String apiResult) {
                // With a null listener the request is still sent, but the result is dropped.
                if (listener != null) {
                    listener.onSuccess(CountryUtils.parseCountryList(bean));
                }
            }

            public void handleFailure(BusinessResponse businessResponse, CountryDataRespBean bean, String errMessage) {
                if (listener != null) {
                    // Only the error code and message from businessResponse reach the callback;
                    // the bean is not used.
                    listener.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }
        });
    }
}
