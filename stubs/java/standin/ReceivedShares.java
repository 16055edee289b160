// Stand-in for the vendor's cloud store of devices shared with a user, and the SDK's sharing handle.
package standin;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.api.ITuyaHomeDeviceShare;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * State reached with {@code Cloud.get().state(ReceivedShares.class)}: the users each device (or group, by its
 * id) is shared with ({@link #share}). {@link Apis} answers tuya.m.sharing.receiver.device.remove [devId] and
 * tuya.m.sharing.sharer.remove.res [resId, resType]: the signed-in user gives the device or group back
 * (SHARE_NOT_EXISTS when it is not shared with them). {@link Client} is what
 * TuyaHomeSdk.getDeviceShareInstance hands out.
 */
public final class ReceivedShares {
    public static final String SHARE_NOT_EXISTS = "SHARE_NOT_EXISTS";

    private final Map<String, Set<String>> receivers = new HashMap<>();

    /** Shares the device with the account {@code uid}. */
    public synchronized void share(String devId, String uid) {
        Set<String> uids = receivers.get(devId);
        if (uids == null) {
            uids = new LinkedHashSet<>();
            receivers.put(devId, uids);
        }
        uids.add(uid);
    }

    public synchronized boolean isShared(String devId, String uid) {
        Set<String> uids = receivers.get(devId);
        return uids != null && uids.contains(uid);
    }

    synchronized void giveBack(String devId, String uid) throws CloudException {
        Set<String> uids = receivers.get(devId);
        if (uids == null || !uids.remove(uid)) {
            throw new CloudException(SHARE_NOT_EXISTS, "The device is not shared with you");
        }
    }

    public static final class Apis implements Cloud.Area {
        @Override
        public void install(Cloud cloud) {
            cloud.register("tuya.m.sharing.receiver.device.remove", new Cloud.Api() {
                @Override
                public Object call(Request r) throws CloudException {
                    r.cloud().state(ReceivedShares.class).giveBack(r.require("devId"), r.cloud().users().requireCurrent().uid);
                    return true;
                }
            });
            cloud.register("tuya.m.sharing.sharer.remove.res", new Cloud.Api() {
                @Override
                public Object call(Request r) throws CloudException {
                    r.cloud().state(ReceivedShares.class).giveBack(r.require("resId"), r.cloud().users().requireCurrent().uid);
                    return true;
                }
            });
        }
    }

    public static final class Client implements ITuyaHomeDeviceShare {
        @Override
        public void removeReceivedDevShare(String devId, final IResultCallback callback) {
            ApiParams params = new ApiParams("tuya.m.sharing.receiver.device.remove", "1.0");
            params.putPostData("devId", devId);
            new Business().asyncRequestBoolean(params, new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                    callback.onSuccess();
                }
            });
        }
    }
}
