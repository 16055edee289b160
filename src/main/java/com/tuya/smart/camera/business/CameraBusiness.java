package com.tuya.smart.camera.business;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.business.BusinessResult;
import com.tuya.smart.camera.camerasdk.bean.CameraInfoBean;
import com.tuya.smart.panel.base.bean.ThirdControlBean;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import io.reactivex.Observable;

/**
 * The camera's cloud requests: its P2P info, and its cloud storage (service, days, key, authority,
 * clips, time line, play tags) and its motion messages as Observables that fail with the cloud's error.
 */
public class CameraBusiness extends Business {

    private static ApiParams params(String api, Object... keyValues) {
        ApiParams params = new ApiParams(api, "1.0");
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.putPostData((String) keyValues[i], keyValues[i + 1]);
        }
        params.setSessionRequire(true);
        return params;
    }

    public void requestCameraInfo(String devId, ResultListener<CameraInfoBean> listener) {
        asyncRequest(params("tuya.m.ipc.config.get", "devId", devId), CameraInfoBean.class, listener);
    }

    private <T> Observable<T> observe(final ApiParams params, final Class<T> type) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                BusinessResult<T> result = syncRequest(params, type);
                if (!result.getBizResponse().isSuccess() || result.getBizResult() == null) {
                    throw new Exception(result.getBizResponse().getErrorCode() + ": " + result.getBizResponse().getErrorMsg());
                }
                return result.getBizResult();
            }
        });
    }

    /** The third-party apps that can control devices; a camera offers those of its attribute bits. */
    public void queryThirdControlList(ResultListener<ArrayList<ThirdControlBean>> listener) {
        asyncArrayList(params("tuya.m.third.party.app.info"), ThirdControlBean.class, listener);
    }

    public void queryCloudStorageServiced(String uuid, String productId, ResultListener<JSONObject> listener) {
        asyncRequest(params("tuya.m.ipc.storage.serviced", "uuid", uuid, "productId", productId), JSONObject.class, listener);
    }

    public Observable<JSONObject> queryCloudStorageServiced(String uuid, String productId) {
        return observe(params("tuya.m.ipc.storage.serviced", "uuid", uuid, "productId", productId), JSONObject.class);
    }

    public Observable<JSONArray> queryCloudMediaCount(String devId, String timeZone) {
        return observe(params("tuya.m.ipc.storage.days", "devId", devId, "timeZone", timeZone), JSONArray.class);
    }

    public Observable<JSONObject> getCloudSecret(String devId) {
        return observe(params("tuya.m.ipc.storage.secret", "devId", devId), JSONObject.class);
    }

    public Observable<JSONObject> getAuthorityGet(String devId) {
        return observe(params("tuya.m.ipc.storage.authority", "devId", devId), JSONObject.class);
    }

    public Observable<JSONObject> getTimeRange(String devId, String startTime, String endTime, int offset, int limit) {
        return observe(params("tuya.m.ipc.storage.clips", "devId", devId, "startTime", startTime, "endTime", endTime,
                "offset", offset, "limit", limit), JSONObject.class);
    }

    /** The camera's messages: query is a JSON object {msgSrcId, msgType, limit, offset}. */
    public Observable<JSONObject> getMotionMessageList(String query) {
        JSONObject fields = JSONObject.parseObject(query);
        ApiParams params = params("tuya.m.ipc.msg.list");
        for (String key : fields.keySet()) {
            params.putPostData(key, fields.get(key));
        }
        return observe(params, JSONObject.class);
    }

    public void deleteMotionMessageList(String ids, ResultListener<Boolean> listener) {
        asyncRequest(params("tuya.m.ipc.msg.remove", "ids", ids), Boolean.class, listener);
    }

    /** The pieces [{startTime, endTime, prefix}] of cloud video between the times (s). */
    public Observable<JSONArray> getCloudTimeLine(String devId, String startTime, String endTime) {
        return observe(params("tuya.m.ipc.storage.timeline", "devId", devId, "startTime", startTime, "endTime", endTime), JSONArray.class);
    }

    /** The play tags of the pieces with these prefixes (a JSON array), as one JSON string for the player. */
    public Observable getMediaPrefixs(String devId, String prefixs) {
        return observe(params("tuya.m.ipc.storage.prefixes", "devId", devId, "prefixs", prefixs), String.class);
    }
}
