package unnamed;

import android.app.Application;

import com.tuya.smart.stat.lifecycle.StatActivityLifecycleCallbacks;

public class StatLifecycleRegistrar {
    public static void registerStatCallbacks(Application app) {
        app.registerActivityLifecycleCallbacks(new StatActivityLifecycleCallbacks());
    }
}
