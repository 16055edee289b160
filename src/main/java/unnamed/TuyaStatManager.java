/*
 * Static entry point for stat logging, controlled by a saved on/off switch that defaults to off.
 * When enabled, init derives a per-device file prefix and sets the header JSON. It then
 * initialises the log SDK under the app's files/stat directory, registers lifecycle callbacks and
 * schedules an upload. enable and disable flip the switch and start or stop the module, and
 * reportEvent and upload do nothing while the switch is off.
 */
package unnamed;

import android.app.Application;

import com.tuya.smart.android.common.utils.PhoneUtil;

import java.util.Map;

import tuya.com.log.sdk.TuyaOutPointInterface;

/**
 * 打点统计模块
 */
public class TuyaStatManager {
    public static Application application;

    public static String prefix = "";

    /**
     * The application is stored even when the switch is off, so disable and a later enable can use
     * it.
     */
    public static void init(Application application) {
        TuyaStatManager.application = application;
        if (!isEnabled()) {
            return;
        }
        //初始化
        prefix = "android_" + PhoneUtil.getDeviceID(application) + "_tuya";
        StatLogger.debug("TuyaStat", "prefixName ==> " + prefix);

        TuyaOutPointInterface.setFileHeader(StatFileWriter.getHeaderJson());
        TuyaOutPointInterface.initialize(application.getFilesDir().getAbsolutePath() + "/stat", prefix, "YOUR_STAT_LOG_KEY");

        StatLifecycleRegistrar.registerStatCallbacks(application);

        //初始化好之后就上传一次日志
        upload();
    }

    public static void setDebug(boolean isDebug) {
        StatLogger.setDebugEnabled(isDebug);
    }

    public static boolean isDebug() {
        return StatLogger.isDebugEnabled();
    }

    /**
     * 手动调用上传
     */
    public static void upload() {
        if (!isEnabled()) {
            return;
        }

        UploadScheduler.getInstance().scheduleUpload();
    }

    /**
     * 普通事件
     */
    public static void reportEvent(String eventId, Map<String, String> attrs) {
        if (!isEnabled()) {
            return;
        }
        StatEventReporter.getInstance().reportEvent(eventId, attrs);
    }

    /**
     * This is gated by the debug flag, not by the switch, so records are stored in debug mode even
     * while stats are disabled.
     */
    public static void reportRecord(String eventId, Map<String, String> object) {
        if (!isDebug()) {
            return;
        }

        StatEventReporter.getInstance().reportRecord(eventId, object);
    }

    /**
     * Saves the switch before calling init, because init checks isEnabled and would otherwise
     * return at once.
     */
    public static void enable(Application app) {
        if (isEnabled()) {
            return;
        }

        StatPreferences.putBoolean(StatPreferences.switchKey, true);
        init(app);
    }

    public static void disable() {
        if (!isEnabled()) {
            return;
        }

        StatPreferences.putBoolean(StatPreferences.switchKey, false);
        StatStopper.stop(application);
    }

    public static boolean isEnabled() {
        return StatPreferences.getBoolean(StatPreferences.switchKey, false);
    }

}
