// Stand-in for the vendor's cloud timer store and the SDK's timer manager: device timers kept in memory, by device and task name.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.api.ITuyaTimerManager;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * State reached with {@code Cloud.get().state(Timers.class)}: the timers of each device under each task name
 * ("" for the device's own list), in the order they were added. {@link PanelApis} answers the timer APIs from
 * it; {@link Manager} is what {@code TuyaHomeSdk.getTimerManagerInstance()} hands out. Timers are only kept:
 * nothing fires them.
 */
public final class Timers {
    /**
     * Timer lists live in one map keyed "devId/taskName", created empty on first look-up, and each
     * added timer gets the next number of a counter as its id, so ids are unique across all
     * devices and tasks and are never reused after a removal. Manager sends every SDK call as an
     * asynchronous request that posts devId and taskName, plus the timer's time, loops, value and
     * status where needed, and relays the answer to the caller's callback. read checks those
     * posted fields against the device's schema before they are written into a timer.
     */
    public static final String TIMER_NOT_EXISTS = "TIMER_NOT_EXISTS";

    private long nextId = 1;
    private final Map<String, List<AlarmTimerBean>> timers = new LinkedHashMap<>();

    private static String key(String devId, String taskName) {
        return devId + "/" + (taskName == null ? "" : taskName);
    }

    /** The timers of the device under the task (a live list). */
    public List<AlarmTimerBean> list(String devId, String taskName) {
        String key = key(devId, taskName);
        List<AlarmTimerBean> list = timers.get(key);
        if (list == null) {
            list = new ArrayList<>();
            timers.put(key, list);
        }
        return list;
    }

    public AlarmTimerBean find(String devId, String taskName, String timerId) throws CloudException {
        for (AlarmTimerBean timer : list(devId, taskName)) {
            if (timer.getTimerId().equals(timerId)) {
                return timer;
            }
        }
        throw new CloudException(TIMER_NOT_EXISTS, "The timer does not exist");
    }

    public AlarmTimerBean add(String devId, String taskName, AlarmTimerBean timer) {
        timer.setTimerId(String.valueOf(nextId++));
        list(devId, taskName).add(timer);
        return timer;
    }

    /** The SDK's timer manager: each call is a request to the cloud's timer APIs. */
    public static final class Manager implements ITuyaTimerManager {

        private static ApiParams params(String api, String taskName, String devId) {
            ApiParams params = new ApiParams(api, "1.0");
            params.setSessionRequire(true);
            params.putPostData("devId", devId);
            params.putPostData("taskName", taskName == null ? "" : taskName);
            return params;
        }

        private static void putTimer(ApiParams params, AlarmTimerBean timer) {
            params.putPostData("time", timer.getTime());
            params.putPostData("loops", timer.getLoops());
            params.putPostData("value", timer.getValue());
            params.putPostData("status", timer.getStatus());
        }

        private static <T> Business.ResultListener<T> listener(final ITuyaDataCallback<T> callback) {
            return new Business.ResultListener<T>() {
                @Override
                public void onFailure(BusinessResponse response, T bean, String apiName) {
                    if (callback != null) {
                        callback.onError(response.getErrorCode(), response.getErrorMsg());
                    }
                }

                @Override
                public void onSuccess(BusinessResponse response, T bean, String apiName) {
                    if (callback != null) {
                        callback.onSuccess(bean);
                    }
                }
            };
        }

        private static void request(ApiParams params, final IResultCallback callback) {
            new Business().asyncRequestBoolean(params, listener(new ITuyaDataCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onError(String code, String error) {
                    if (callback != null) {
                        callback.onError(code, error);
                    }
                }
            }));
        }

        @Override
        public void getTimers(String taskName, String devId, ITuyaDataCallback<ArrayList<AlarmTimerBean>> callback) {
            new Business().asyncArrayList(params("tuya.m.timer.list", taskName, devId), AlarmTimerBean.class, listener(callback));
        }

        @Override
        public void addTimer(String taskName, String devId, AlarmTimerBean timer, ITuyaDataCallback<AlarmTimerBean> callback) {
            ApiParams params = params("tuya.m.timer.add", taskName, devId);
            putTimer(params, timer);
            new Business().asyncRequest(params, AlarmTimerBean.class, listener(callback));
        }

        @Override
        public void updateTimer(String taskName, String devId, AlarmTimerBean timer, IResultCallback callback) {
            ApiParams params = params("tuya.m.timer.update", taskName, devId);
            params.putPostData("timerId", timer.getTimerId());
            putTimer(params, timer);
            request(params, callback);
        }

        @Override
        public void updateTimerStatus(String taskName, String devId, String timerId, boolean open, IResultCallback callback) {
            ApiParams params = params("tuya.m.timer.status.update", taskName, devId);
            params.putPostData("timerId", timerId);
            params.putPostData("status", open ? 1 : 0);
            request(params, callback);
        }

        @Override
        public void removeTimer(String taskName, String devId, String timerId, IResultCallback callback) {
            ApiParams params = params("tuya.m.timer.remove", taskName, devId);
            params.putPostData("timerId", timerId);
            request(params, callback);
        }
    }

    /** Reads the timer fields of a request, checked: time "HH:mm", seven 0/1 loops, value a dps object. */
    static void read(Request r, AlarmTimerBean timer, String schema) throws CloudException {
        String time = r.require("time");
        if (!time.matches("([01][0-9]|2[0-3]):[0-5][0-9]")) {
            throw new CloudException("PARAM_ERROR", "The time must be HH:mm");
        }
        String loops = r.require("loops");
        if (!loops.matches("[01]{7}")) {
            throw new CloudException("PARAM_ERROR", "The loops must be seven 0 or 1");
        }
        String value = r.string("value");
        JSONObject dps = value == null ? new JSONObject() : JSON.parseObject(value);
        DpSchema.check(schema, dps);
        timer.setTime(time);
        timer.setLoops(loops);
        timer.setValue(dps.toJSONString());
        timer.setStatus(r.integer("status", 1) == 0 ? 0 : 1);
    }
}
