/*
 * Wraps three session-bound asynchronous history requests for one device: fetching a page of
 * records, deleting one record by uuid, and deleting several records with one call. Each method
 * builds ApiParams with an API name and version "1.0" and adds its post fields. The inherited
 * asyncRequest then delivers the parsed result to the caller's ResultListener.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.panel.bean.ActivityBean;
import com.tuya.smart.panel.bean.ActivityUiBean;

import java.util.List;

public class ActivityBusiness extends Business {

    public void loadHistoryPage(String devId, int offset, ResultListener<ActivityBean> listener) {
        Integer[] integer = new Integer[]{120};
        ApiParams apiParams = new ApiParams("m.smart.scale.history.get.list", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        // dpIds is sent as JSON array text, here "[120]", so the query covers that one data point
        // only.
        apiParams.putPostData("dpIds", JSONObject.toJSONString(integer));
        apiParams.putPostData("offset", offset);
        // The page size is fixed at 30, and offset is sent as given, so callers advance it
        // themselves.
        apiParams.putPostData("limit", 30);
        apiParams.putPostData("userId", "0");
        asyncRequest(apiParams, ActivityBean.class, listener);
    }

    public void deleteHistory (String devId, String uuid, ResultListener<String> listener) {
        ApiParams api = new ApiParams("m.smart.scale.history.delete", "1.0");
        api.setSessionRequire(true);
        api.putPostData("devId", devId);
        api.putPostData("uuid", uuid);
        asyncRequest(api, String.class, listener);
    }

    public void deleteHistoryBatch (String devId,  List<ActivityUiBean> list, ResultListener<String> listener) {
        StringBuilder builder = new StringBuilder();
        // Joins at most the first 100 uuids; items a, b and c give "a,b,c,".
        for (int i = 0; i< list.size() && i<100;i++){
            builder.append(list.get(i).getUuid());
            builder.append(",");
        }
        // Drops the trailing comma, so "a,b,c," becomes "a,b,c". An empty list leaves the builder
        // empty and this call throws, so the list must be non-empty, which clearActivities checks.
        builder.deleteCharAt(builder.length()-1);
        ApiParams api = new ApiParams("m.smart.scale.history.delete", "1.0");
        api.setSessionRequire(true);
        api.putPostData("devId", devId);
        api.putPostData("uuid", builder.toString());
        asyncRequest(api, String.class, listener);
    }
}
