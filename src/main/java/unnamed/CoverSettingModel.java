/*
 * Fetches the list of cover strings through SceneBusiness and reports it via BaseModel's
 * callbacks. Success gives code 1 with the list; failure gives code 2 with the response's error
 * code and message.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.scene.house.model.ICoverSettingModel;

import java.util.ArrayList;

public class CoverSettingModel extends BaseModel implements ICoverSettingModel {

    /**
     * Created once per model and released in onDestroy, so requests must not be made after
     * onDestroy.
     */
    private final SceneBusiness coverBusiness;

    public CoverSettingModel(Context context, SafeHandler mMainHandler) {
        super(context, mMainHandler);
        coverBusiness = new SceneBusiness();

    }


    @Override
    public void requestCoverList() {
        // Both outcomes arrive through this listener, with result codes 1 and 2 keeping them apart
        // for the presenter.
        coverBusiness.getCoverList(new Business.ResultListener<ArrayList<String>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<String> str, String s1) {
                resultError(2, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<String> coverList, String s1) {
                resultSuccess(1, coverList);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Forwards teardown to the business object that owns the request.
        coverBusiness.onDestroy();
    }
}
