/*
 * Model for the push and phone-call notice feature. It runs two server queries through
 * ConditionHelper and reports each answer to the handler through the base model. The mobile-times
 * count reports code 5002 on success or 5003 with the server's error code and message. The service
 * check always ends with 5004 and a boolean. If the push-call service is found, 5005 with its URL
 * is sent first.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.scene.house.bean.MobileTimesCountBean;
import com.tuya.smart.scene.house.bean.SceneThirdInfoBean;

import java.util.ArrayList;
import java.util.List;

public class PushCallModel extends BaseModel {

    /**
     * The helper that performs the requests; onDestroy releases it.
     */
    private ConditionHelper business;

    public PushCallModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
        business = new ConditionHelper();
    }

    public void queryMobileTimes() {
        business.queryMobileTimesCount(new Business.ResultListener<MobileTimesCountBean>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, MobileTimesCountBean mobileTimesCountBean, String s) {
                resultSuccess(5002, mobileTimesCountBean);
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, MobileTimesCountBean mobileTimesCountBean, String s) {
                resultError(5003, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }
        });
    }

    @Override
    public void onDestroy() {
        business.onDestroy();
    }

    public void checkPushCallService() {
        business.queryThirdInfoList(new Business.ResultListener<ArrayList<SceneThirdInfoBean>>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<SceneThirdInfoBean> thirdInfoBeans, String s) {
                boolean bOpen = false;
                List<SceneThirdInfoBean> list = new ArrayList<>();
                // A null list counts as empty, so the result is 5004 with false.
                if (null != thirdInfoBeans) {
                    list.addAll(thirdInfoBeans);
                }
                for (SceneThirdInfoBean sceneThirdInfoBean : list) {
                    // Only the first entry with this name key counts, and break keeps 5005 to a
                    // single message before 5004.
                    if (TextUtils.equals(sceneThirdInfoBean.getNameKey(), "personal_push_call_service")) {
                        bOpen = true;
                        resultSuccess(5005, sceneThirdInfoBean.getUrl());
                        break;
                    }
                }
                resultSuccess(5004, bOpen);
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<SceneThirdInfoBean> thirdInfoBeans, String s) {
                // A failed request is reported as success code 5004 with false, the same as
                // "service not available", not as an error.
                resultSuccess(5004, false);
            }
        });
    }
}
