package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The device handles of the home page's Bluetooth devices, which report only when asked: while
 * polling, each listed device is asked for its data points once a minute.
 */
public class DeviceInstanceProvider {

    /** The connect status of a device that is reachable. */
    public static final int STATUS_CONNECTED = 12;
    private static final long POLL_INTERVAL = 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> polled = new ArrayList<>();
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            for (String devId : polled) {
                DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                if (bean != null && bean.getDps() != null) {
                    getDevice(devId).getDpList(new ArrayList<>(bean.getDps().keySet()), NO_RESULT);
                }
            }
            handler.postDelayed(this, POLL_INTERVAL);
        }
    };

    private static final IResultCallback NO_RESULT = new IResultCallback() {
        @Override
        public void onError(String code, String error) {
        }

        @Override
        public void onSuccess() {
        }
    };

    public ITuyaDevice getDevice(String devId) {
        return TuyaHomeSdk.newDeviceInstance(devId);
    }

    /** {@link #STATUS_CONNECTED} when the device is reachable on the local network, else 0. */
    public int getConnectStatus(String devId) {
        DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        return bean != null && Boolean.TRUE.equals(bean.getIsLocalOnline()) ? STATUS_CONNECTED : 0;
    }

    /** Starts asking the devices of {@code devIds} (a JSON array) for their state. */
    public void startPolling(String devIds) {
        stopPolling();
        List<String> ids = JSONArray.parseArray(devIds, String.class);
        if (ids != null) {
            polled.addAll(ids);
            handler.post(poll);
        }
    }

    public void stopPolling() {
        handler.removeCallbacks(poll);
        polled.clear();
    }
}
