/*
 * Loads the list of feedback conversations through FeedbackBusiness. Failure is reported with code
 * 1 and the server's error code and message. Success is reported with code 2 and the list as
 * returned, with no conversion.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.personal.base.bean.FeedbackTalkBean;
import com.tuya.smart.personal.base.model.IFeedbackModel;

import java.util.ArrayList;

public class FeedbackModel extends BaseModel implements IFeedbackModel{

    private FeedbackBusiness business = new FeedbackBusiness();

    public FeedbackModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void onDestroy() {
        // Cancels all pending requests on destroy, so the load callbacks are tied to this model's
        // lifetime.
        business.cancelAll();
    }

    @Override
    public void loadFeedbackTalks() {
        business.getFeedbackTalks(new Business.ResultListener<ArrayList<FeedbackTalkBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<FeedbackTalkBean> bizResult, String apiName) {
                resultError(1, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<FeedbackTalkBean> bizResult, String apiName) {
                resultSuccess(2, bizResult);
            }
        });
    }
}
