// Stand-in for the vendor's cloud APIs of the robot panel: device timers (Timers) and the history of logged data points (History).
package standin;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.AlarmTimerBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * API names answered, all for the signed-in user, on a device (or group, by its id) of one of the user's
 * homes (post fields in brackets):
 * <ul>
 * <li>Timers: tuya.m.timer.list [devId, taskName]: [AlarmTimerBean]; tuya.m.timer.add [devId, taskName, time,
 *     loops, value, status]: the timer with its timerId; tuya.m.timer.update [devId, taskName, timerId, time,
 *     loops, value, status]; tuya.m.timer.status.update [devId, taskName, timerId, status 1/0];
 *     tuya.m.timer.remove [devId, taskName, timerId]. The value's dps are checked against the product's
 *     schema.</li>
 * <li>History: m.smart.scale.history.get.list [devId, dpIds (JSON array), offset, limit]: {totalCount, datas:
 *     [{uuid, devId, time, dps: [{dpId: value}]}]} newest first; m.smart.scale.history.delete [devId, uuid
 *     (one, or up to 100 comma-separated)].</li>
 * </ul>
 */
public final class PanelApis implements Cloud.Area {

    /** An API on a device of the signed-in user. */
    private abstract static class DeviceApi implements Cloud.Api {
        @Override
        public Object call(Request r) throws CloudException {
            String uid = r.cloud().users().requireCurrent().uid;
            Homes homes = r.cloud().state(Homes.class);
            String devId = r.require("devId");
            if (devId.matches("[0-9]+") && homes.groups.containsKey(Long.parseLong(devId))) {
                // a group's own timers stand under its id, the device id that its panel gives
                Homes.Group group = homes.group(Long.parseLong(devId));
                homes.homeOf(group.homeId, uid, false);
                return call(r, new Homes.Device(devId), homes.product(group.productId).schema);
            }
            Homes.Device device = homes.deviceOf(devId, uid);
            return call(r, device, homes.product(device.productId).schema);
        }

        abstract Object call(Request r, Homes.Device device, String schema) throws CloudException;
    }

    private static Timers timers(Request r) {
        return r.cloud().state(Timers.class);
    }

    @Override
    public void install(Cloud cloud) {
        cloud.register("tuya.m.timer.list", new DeviceApi() {
            @Override
            Object call(Request r, Homes.Device device, String schema) {
                return new ArrayList<>(timers(r).list(device.devId, r.string("taskName")));
            }
        });
        cloud.register("tuya.m.timer.add", new DeviceApi() {
            @Override
            Object call(Request r, Homes.Device device, String schema) throws CloudException {
                AlarmTimerBean timer = new AlarmTimerBean();
                Timers.read(r, timer, schema);
                return timers(r).add(device.devId, r.string("taskName"), timer);
            }
        });
        cloud.register("tuya.m.timer.update", new DeviceApi() {
            @Override
            Object call(Request r, Homes.Device device, String schema) throws CloudException {
                Timers.read(r, timers(r).find(device.devId, r.string("taskName"), r.require("timerId")), schema);
                return true;
            }
        });
        cloud.register("tuya.m.timer.status.update", new DeviceApi() {
            @Override
            Object call(Request r, Homes.Device device, String schema) throws CloudException {
                AlarmTimerBean timer = timers(r).find(device.devId, r.string("taskName"), r.require("timerId"));
                timer.setStatus(r.integer("status", 1) == 0 ? 0 : 1);
                return true;
            }
        });
        cloud.register("tuya.m.timer.remove", new DeviceApi() {
            @Override
            Object call(Request r, Homes.Device device, String schema) throws CloudException {
                Timers timers = timers(r);
                String taskName = r.string("taskName");
                timers.list(device.devId, taskName).remove(timers.find(device.devId, taskName, r.require("timerId")));
                return true;
            }
        });
        cloud.register("m.smart.scale.history.get.list", new DeviceApi() {
            @Override
            Object call(Request r, Homes.Device device, String schema) throws CloudException {
                List<String> dpIds = new ArrayList<>();
                String asked = r.string("dpIds");
                for (Object dpId : TextUtils.isEmpty(asked) ? new JSONArray() : JSON.parseArray(asked)) {
                    dpIds.add(String.valueOf(dpId));
                }
                List<History.Row> rows = r.cloud().state(History.class).rows(device.devId, dpIds);
                int offset = Math.max(0, r.integer("offset", 0));
                int limit = Math.max(0, r.integer("limit", 30));
                JSONArray datas = new JSONArray();
                for (int i = offset; i < rows.size() && i < offset + limit; i++) {
                    History.Row row = rows.get(i);
                    JSONObject dps = new JSONObject();
                    for (String dpId : dpIds) {
                        if (row.dps.containsKey(dpId)) {
                            dps.put(dpId, row.dps.get(dpId));
                        }
                    }
                    JSONObject data = new JSONObject();
                    data.put("uuid", row.uuid);
                    data.put("devId", row.devId);
                    data.put("time", row.time);
                    data.put("dps", Arrays.asList(dps));
                    datas.add(data);
                }
                JSONObject result = new JSONObject();
                result.put("totalCount", rows.size());
                result.put("datas", datas);
                return result;
            }
        });
        cloud.register("m.smart.scale.history.delete", new DeviceApi() {
            @Override
            Object call(Request r, Homes.Device device, String schema) throws CloudException {
                List<String> uuids = Arrays.asList(r.require("uuid").split(","));
                if (uuids.size() > 100) {
                    throw new CloudException("PARAM_ERROR", "At most 100 records at a time");
                }
                r.cloud().state(History.class).delete(device.devId, uuids);
                return true;
            }
        });
    }
}
