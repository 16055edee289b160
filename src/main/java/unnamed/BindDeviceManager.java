/*
 * Keeps one process-wide holder for the current DeviceActivator, so screens can start EZ, AP or QR
 * pairing and later read its results. Each start method stops and drops any running activator
 * before building a new one, so the manager holds at most one session and its result lists start
 * empty for each session. release stops the session and clears the instance, so the next
 * getInstance call builds a fresh manager.
 */
package unnamed;

import android.app.Activity;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.config.bean.ConfigErrorRespBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class BindDeviceManager {

    private volatile static BindDeviceManager instance;
    private DeviceTypeBusiness session;
    private DeviceActivator activator;
    public static BindDeviceManager getInstance() {
        if(instance == null) {
            synchronized (BindDeviceManager.class){
                instance = new BindDeviceManager();
            }
        }
        return instance;
    }

    private BindDeviceManager() {
        session = new DeviceTypeBusiness();
    }

    public void startEZConfig(Activity activity, String ssid, String password, String token) {
        L.logInLocal("startEZConfig");
        if (activator != null) {
            L.logInLocal("startEZConfig mBindDevice != null");
            this.stopConfig();
            activator = null;
        }
        activator = new DeviceActivator.DeviceActivatorBuilder()
                .setPassword(password)
                .setSsid(ssid)
                .setContext(activity)
                .setToken(token)
                .buildEzActivator();
        activator.startActivator();
    }

    public void startAPConfig(Activity activity, String ssid, String password, String token) {
        if (activator != null) {
            L.logInLocal("BindDeviceManager", "startAPConfig mBindDevice != null");
            this.stopConfig();
            activator = null;
        }
        L.logInLocal("BindDeviceManager", "startAPConfig");
        activator = new DeviceActivator.DeviceActivatorBuilder()
                .setPassword(password)
                .setSsid(ssid)
                .setToken(token)
                .setContext(activity)
                .buildApActivator();
        activator.startActivator();
    }

    /**
     * 开始配网
     */
    public void startQrConfig(Activity activity, String uuid) {
        if (activator != null) {
            this.stopConfig();
            activator = null;
        }
        // QR pairing needs no Wi-Fi details. The uuid is passed, together with the current home
        // id, when the session starts.
        activator = new DeviceActivator.DeviceActivatorBuilder()
                .setContext(activity)
                .buildQrActivator();
        activator.startQrCodeActivator(uuid);
    }

    /**
     * 配网停止
     */
    public void stopConfig() {
        L.logInLocal("BindDeviceManager", "stopConfig");
        if (activator != null) {
            // Stopping leaves the activator in place, so its success and error lists stay readable
            // after a stop.
            activator.stopConfig();
        }
    }

    public void release() {
        L.logInLocal("BindDeviceManager", "onDestroy");
        stopConfig();
        instance = null;
        activator = null;
    }

    public List<DeviceBean> getSuccessDevices() {
        // Without an activator, both getters return a new empty list, so callers can iterate over
        // it without a null check.
        if (activator == null) {
            L.logInLocal("BindDeviceManager", "mBindDevice is null");
            return new ArrayList<>();
        }
        return activator.getSuccessDevices();
    }

    public List<ConfigErrorRespBean> getErrorList() {
        if (activator == null) {
            return new ArrayList<>();
        }

        // Unlike the success list, this may be null, because the activator only fills its error
        // list when a 1007 failure arrives.
        return activator.getErrorList();
    }

}
