/*
 * Builds the personal center's cloud requests and passes each to the Business base's async
 * methods, which report to the given listener. Each method names an API and version, says whether
 * a session is required, adds its post data and picks the result type: one bean, a plain string,
 * or an array list of beans.
 */
package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.personal.base.bean.CommonConfigBean;
import com.tuya.smart.personal.base.bean.MessageListBean;
import com.tuya.smart.personal.base.bean.ThirdIntegrationBean;

import java.util.ArrayList;

public class PersonalBusiness extends Business {
    public void queryMessages(int offset, int limit, long startTime, long endTime, ResultListener<MessageListBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.msg.list", "3.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("offset", offset);
        apiParams.putPostData("limit", limit);
        // The time window is sent only when both ends are positive. For example, startTime 0 with
        // endTime 500 sends neither bound, only offset and limit.
        if (startTime > 0 && endTime > 0) {
            apiParams.putPostData("startTime", startTime);
            apiParams.putPostData("endTime", endTime);
        }
        asyncRequest(apiParams, MessageListBean.class, listener);
    }

    public void loadCommonConfig(ResultListener<CommonConfigBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.app.build.common.get", "1.0");
        // Sent without a session, unlike the message list and the service list.
        apiParams.setSessionRequire(false);
        asyncRequest(apiParams, CommonConfigBean.class, listener);
    }

    public void loadMoreServices(ResultListener<ArrayList<ThirdIntegrationBean>> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.third.party.info", "2.0");
        apiParams.setSessionRequire(true);
        // asyncArrayList parses the answer as a list of ThirdIntegrationBean, not as one bean.
        asyncArrayList(apiParams, ThirdIntegrationBean.class, listener);
    }

    public void loadServiceAgreement(ResultListener<String> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.app.build.common.service.get", "1.0");
        apiParams.setSessionRequire(false);
        asyncRequest(apiParams, String.class, listener);
    }
}
