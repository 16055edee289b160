/*
 * Registers a new statistics activity-lifecycle callback on the application and keeps it in a
 * static field; each call registers a further instance.
 */
package unnamed;

import android.app.Application;

import com.tuya.smart.stat.lifecycle.StatActivityLifecycleCallbacks;

public class StatLifecycleRegistrar {
    static StatActivityLifecycleCallbacks callbacks;

    public static void registerStatCallbacks(Application app) {
        app.registerActivityLifecycleCallbacks(callbacks = new StatActivityLifecycleCallbacks());
    }
}
