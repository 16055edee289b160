/*
 * Loads the list of time zones from the server and updates the user's time zone, reporting through
 * the handler with 1 or 2 for list failure or success and 3 or 4 for update failure or success.
 * The list and the last zone set here are kept as fields. getTimeZones reflects the server only
 * after message 2, and getCurrentTimeZone stays empty until an update succeeds.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.personal.base.bean.TimezoneeBean;
import com.tuya.smart.personal.base.model.ITimeZoneInter;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

public class TimeZoneModel extends BaseModel implements ITimeZoneInter.ITimeZoneModel {

    private final String TAG = "TimeZoneModel";
    TimeZoneBusiness business;
    /**
     * Empty until a request succeeds; each success replaces the whole list.
     */
    private List<TimezoneeBean> timezones = new ArrayList<>();

    private String currentTimezone = "";

    public TimeZoneModel(Context ctx, SafeHandler mHandler) {
        super(ctx, mHandler);
        business = new TimeZoneBusiness();
    }

    @Override
    public void requestTimeZones() {
        business.getTimezoneList(new Business.ResultListener<ArrayList<TimezoneeBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<TimezoneeBean> bizResult, String apiName) {
                resultError(1, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<TimezoneeBean> bizResult, String apiName) {
                // Only the stored list changes; the message itself carries no data.
                timezones = bizResult;
                resultSuccess(2, null);
            }
        });
    }

    @Override
    public List<TimezoneeBean> getTimeZones() {
        // A null list from the server is returned as a new empty list.
        if (timezones != null) {
            return timezones;
        }
        return new ArrayList<TimezoneeBean>();
    }

    @Override
    public void updateTimeZone(final String zoneId) {

        // A null or empty zone id is ignored and no message is sent.
        if (!TextUtils.isEmpty(zoneId)) {
            TuyaHomeSdk.getUserInstance().updateTimeZone(zoneId, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    resultError(3, code, error);
                }

                @Override
                public void onSuccess() {
                    // Both the local copy and the SDK's cached user get the new id before message
                    // 4 goes out.
                    setCurrentTimezone(zoneId);
                    TuyaHomeSdk.getUserInstance().getUser().setTimezoneId(zoneId);
                    resultSuccess(4, null);
                }
            });
        }
    }

    private void setCurrentTimezone(String currentTimezone) {
        this.currentTimezone = currentTimezone;
    }

    @Override
    public String getCurrentTimeZone() {
        // Reflects only zones set through updateTimeZone; it is not read from the user.
        return this.currentTimezone;
    }

    @Override
    public void onDestroy() {
        business.onDestroy();
    }
}
