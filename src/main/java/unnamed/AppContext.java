/*
 * Gives static access to the running Application held by GlobalConfig, and finds services by
 * interface name through MicroServiceManager's single instance. The one instance here only carries
 * the version, app name and service lookups.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.syteno.stencil.app.GlobalConfig;

/**
 * The running application, as the app's code reaches it (filled through GlobalConfig).
 */
public class AppContext {

    private static final AppContext INSTANCE = new AppContext();

    /**
     * getInstance and getAppInfo return the same eagerly built instance, so callers of either
     * share it.
     */
    public static AppContext getInstance() {
        return INSTANCE;
    }

    public static AppContext getAppInfo() {
        return INSTANCE;
    }

    public static Application getApplication() {
        return GlobalConfig.getApplication();
    }

    public static Context getContext() {
        return GlobalConfig.getApplication();
    }

    public static Context getAppContext() {
        return GlobalConfig.getApplication();
    }

    public String getVersionName() {
        return GlobalConfig.getVersionName();
    }

    public String getAppName() {
        Application app = getApplication();
        // The name is read through the label's resource id, so it comes out in the app's current
        // locale.
        return app.getString(app.getApplicationInfo().labelRes);
    }

    public static MicroServiceManager getServiceManager() {
        return MicroServiceManager.getInstance();
    }

    /**
     * This is the same lookup as findService: both pass the interface name to MicroServiceManager.
     */
    public BaseService getService(String interfaceName) {
        return MicroServiceManager.getInstance().findServiceByInterface(interfaceName);
    }

    public BaseService findService(String interfaceName) {
        return MicroServiceManager.getInstance().findServiceByInterface(interfaceName);
    }
}
