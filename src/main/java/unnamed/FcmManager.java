/*
 * A process-wide singleton for push messaging. It registers the Firebase token with the home SDK's
 * push service and deletes the instance id when Google Play services are present. It also converts
 * an incoming message's data map to JSON and parses the "link" field into a push bean. That bean
 * is handed to the push center service found through the micro-service manager.
 */
package unnamed;

import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.PushCenterService;
import com.tuya.smart.api.bean.PushBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.pushcenter.utils.PushUtil;
import com.tuya.smart.sdk.api.IResultCallback;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FcmManager {
    private static FcmManager instance;

    private FcmManager() {
    }

    public synchronized static FcmManager getInstance() {
        if (instance == null) {
            instance = new FcmManager();
        }
        return instance;
    }


    public void handlePushMessage(FcmMessage fcmMessage) {

        L.d("FcmManager", "push data--->" + fcmMessage.getData());
        JSONObject jsonObject = toJsonObject(fcmMessage.getData());
        L.d("FcmManager", "push jsonObject--->" + jsonObject);
        // A missing "link" key throws JSONException, which is only logged, and the message is then
        // dropped.
        try {
            PushBean pushBean = PushUtil.parseMessage(jsonObject.getString("link"));
            PushCenterService Service = (PushCenterService) MicroServiceManager.getInstance().findServiceByInterface(PushCenterService.class.getName());
            Service.onPostData(pushBean);
        } catch (JSONException e) {
            L.e("FcmManager", e.toString());
        }
    }

    public void registerPushToken() {
        String token = FirebaseInstanceId.getInstance().getToken();
        L.d("FcmManager", "FCMManager token=" + token);
        // A null or empty token skips registration. Otherwise the token is registered under the
        // type "gcm", and both callbacks only log.
        if (!TextUtils.isEmpty(token)) {
            TuyaHomeSdk.getPushInstance().registerDevice(token, "gcm", new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    L.d("FcmManager", "register device failed" + code);
                }

                @Override
                public void onSuccess() {
                    L.d("FcmManager", "register device success");
                }
            });
        }

    }

    public void deleteInstanceId() {
        if (!GoogleServiceUtils.isGooglePlayAvailable(AppContext.getContext())) {
            return;
        }
        try {
            FirebaseInstanceId.getInstance().deleteInstanceId();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Keys must be Strings or the cast throws. A value that JSONObject.put rejects is printed and
     * skipped, while the remaining keys are still copied.
     */
    public static JSONObject toJsonObject(Map map) {
        JSONObject jsonObject = new JSONObject();
        Iterator it = map.keySet().iterator();

        while (it.hasNext()) {
            String key = (String) it.next();
            try {
                jsonObject.put(key, map.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;

    }
}
