package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's service registry. A service is asked for by the class name of the interface (abstract
 * class) it implements; ModuleConfig's "services" map names the implementation class, which is
 * built once, on first demand, and then kept. Null when no implementation is configured or it
 * cannot be built.
 */
public class MicroServiceManager {

    private static final String TAG = "MicroServiceManager";
    private static final MicroServiceManager INSTANCE = new MicroServiceManager();

    private final Map<String, BaseService> services = new HashMap<>();

    protected MicroServiceManager() {
    }

    public static MicroServiceManager getInstance() {
        return INSTANCE;
    }

    public static Context getAppContext() {
        return AppContext.getContext();
    }

    public synchronized BaseService findServiceByInterface(String interfaceName) {
        BaseService service = services.get(interfaceName);
        if (service != null) {
            return service;
        }
        Map<String, String> config = ModuleConfig.getInstance().getServices();
        String implName = config == null ? null : config.get(interfaceName);
        if (implName == null) {
            AppLog.warn(TAG, "no service for " + interfaceName);
            return null;
        }
        try {
            service = (BaseService) Class.forName(implName).newInstance();
            services.put(interfaceName, service);
        } catch (Exception e) {
            AppLog.error(TAG, "cannot build service " + implName + ": " + e);
        }
        return service;
    }

    public BaseService findService(String interfaceName) {
        return findServiceByInterface(interfaceName);
    }

    public BaseService findServiceByName(String interfaceName) {
        return findServiceByInterface(interfaceName);
    }

    public BaseService getService(String interfaceName) {
        return findServiceByInterface(interfaceName);
    }
}
