package unnamed;

import android.app.Application;

/**
 * Stops the statistics when the user turns them off: the page callbacks are unregistered, so
 * that turning them on again (TuyaStatManager.enable, which registers them anew) counts each page
 * once.
 */
public class StatStopper {

    public static void stop(Application application) {
        if (application != null && StatLifecycleRegistrar.callbacks != null) {
            application.unregisterActivityLifecycleCallbacks(StatLifecycleRegistrar.callbacks);
            StatLifecycleRegistrar.callbacks = null;
        }
        StatLogger.debug("TuyaStat", "statistics stopped");
    }
}
