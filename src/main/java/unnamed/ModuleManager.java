/*
 * A lazily created singleton that resolves module keys to module objects. The constructor inverts
 * the configured group map into module-to-group entries and keeps the event module map.
 * getModuleByKey looks up a key's group, and loadModule instantiates that group's class by
 * reflection, keeping up to 20 instances in an LRU cache.
 */
package unnamed;

import android.text.TextUtils;
import android.util.LruCache;

import com.tuya.smart.framework.config.EventModule;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModuleManager {

   /**
    * volatile lets the double-checked locking in getInstance publish a fully built instance.
    */
   private static volatile ModuleManager instance;
    private Map<String, String> classToGroup;
    private LruCache<String, AppModule> moduleCache;
    private Map<String, List<EventModule>> eventModules;
    private ModuleManager() {
        moduleCache = new LruCache<>(20);
        classToGroup = new HashMap<>();
        Map<String, List<String>> groups = ModuleConfig.getInstance().getModuleGroups();
        //建立模块名到模块组的映射
        if (groups != null) {
            for (Map.Entry<String, List<String>> entry : groups.entrySet()) {
                List<String> modules = entry.getValue();
                String group = entry.getKey();
                if (modules != null) {
                    for (String module : modules) {
                            // A module listed under several groups keeps whichever group the map's
                            // iteration reaches last.
                            classToGroup.put(module, group);
                    }
                }
            }
        }
        eventModules=ModuleConfig.getInstance().getEventModuleMap();
    }

    public static ModuleManager getInstance() {
        if (instance == null) {
            synchronized (ModuleManager.class) {
                if (instance == null) {
                    instance = new ModuleManager();
                }
            }
        }
        return instance;
    }

      public AppModule getModuleByKey(String moduleKey) {
        if (classToGroup != null) {
            String moduleGroup = classToGroup.get(moduleKey);
            if (TextUtils.isEmpty(moduleGroup)) {
                AppLog.warn("ModuleAppManager", "module not existed: " + moduleKey);
                return null;
            }
            return loadModule(moduleGroup);
        }

        return null;
    }

     public AppModule loadModule(String moduleName) {
        AppModule module = moduleCache.get(moduleName);

        if (module != null) {
            return module;
        }

        // The class must be an AppModule with an accessible no-argument constructor. Any failure
        // is logged and returns null without caching, so the next call tries again.
        ClassLoader classLoader = getClass().getClassLoader();
        try {
            Class<?> clazz = classLoader.loadClass(moduleName);
            module = (AppModule) clazz.newInstance();
            moduleCache.put(moduleName, module);
        } catch (Exception e) {
            AppLog.warn("ModuleAppManager", "get module failed: " + moduleName + ", " + e);
            return null;
        }

        return module;
    }

    public void clearModule(AppModule module) {
        // Iterating a snapshot lets entries be removed during the loop. Matching is by identity,
        // and every key mapped to this instance is removed.
        for (Map.Entry<String, AppModule> entry : moduleCache.snapshot().entrySet()) {
            if (entry.getValue() == module) {
                moduleCache.remove(entry.getKey());
            }
        }
    }

     public List<EventModule> getEventModules(String topic) {
        if(topic != null && eventModules != null) {
           return eventModules.get(topic);
        }
        return null;
    }

     public String getModuleGroup(String className) {
        if(classToGroup != null) {
            return classToGroup.get(className);
        }
        return null;
    }
}
