/*
 * Sends one feedback submission through FeedbackBusiness and reports the outcome through
 * BaseModel's result callbacks: code 1 on failure, code 2 with the returned message on success.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.personal.base.bean.FeedbackMsgBean;
import com.tuya.smart.personal.base.model.IAddFeedbackModel;

public class AddFeedbackModel extends BaseModel implements IAddFeedbackModel{

    private FeedbackBusiness business = new FeedbackBusiness();

    public AddFeedbackModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void onDestroy() {
        // Ends the business object when the model is destroyed, so the pending submit callback is
        // tied to this model's lifetime.
        business.onDestroy();
    }

    @Override
    public void submitFeedback(final String content, String tag, String imgKey, int isAppealProblem) {
        business.addFeedback(content, tag, imgKey, isAppealProblem, new Business.ResultListener<FeedbackMsgBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, FeedbackMsgBean bizResult, String apiName) {
                resultError(1, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, FeedbackMsgBean bizResult, String apiName) {
                // content is captured as final so the success callback can stamp the submitted
                // text onto the returned message bean before passing it on.
                bizResult.setContent(content);
                resultSuccess(2, bizResult);
            }
        });
    }
}
