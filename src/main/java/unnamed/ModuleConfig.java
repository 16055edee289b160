/*
 * Lazily parses one JSON asset into a single process-wide instance, using double-checked locking
 * on a volatile field. fastjson fills the four maps through the setters, so a key missing from the
 * file leaves its map empty. If the asset cannot be read or parsed, an empty configuration is
 * stored instead and is never reloaded.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.framework.config.EventModule;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * The app's module configuration, read once from the asset module_config.json: which module
 * class opens which route keys ("modules"), which modules receive which event topic ("events"),
 * the start-up pipe lines ("pipeLines"), and the class implementing each service interface
 * ("services", for MicroServiceManager).
 */
public class ModuleConfig {

    private static final String FILE = "module_config.json";

    /**
     * volatile lets other threads see a fully built instance once the field is non-null.
     */
    private static volatile ModuleConfig instance;

    /**
     * Each map defaults to an empty map, so a configuration without that key still returns a
     * non-null map.
     */
    private Map<String, List<String>> modules = Collections.emptyMap();
    private Map<String, List<EventModule>> events = Collections.emptyMap();
    private Map<String, List<String>> pipeLines = Collections.emptyMap();
    private Map<String, String> services = Collections.emptyMap();

    public static ModuleConfig getInstance() {
        if (instance == null) {
            synchronized (ModuleConfig.class) {
                if (instance == null) {
                    instance = load();
                }
            }
        }
        return instance;
    }

    private static ModuleConfig load() {
        try (InputStream in = AppContext.getApplication().getAssets().open(FILE);
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            // An empty asset yields no token, so "{}" is parsed instead and the empty defaults
            // remain.
            return JSON.parseObject(scanner.hasNext() ? scanner.next() : "{}", ModuleConfig.class);
        } catch (Exception e) {
            AppLog.error("ModuleConfig", "load " + FILE + " failed: " + e);
            // Failure still yields an instance, so getInstance stores it and callers never receive
            // null.
            return new ModuleConfig();
        }
    }

    public Map<String, List<String>> getModuleGroups() {
        return modules;
    }

    public Map<String, List<EventModule>> getEventModuleMap() {
        return events;
    }

    public Map<String, List<String>> getPipeLines() {
        return pipeLines;
    }

    public Map<String, String> getServices() {
        return services;
    }

    public void setServices(Map<String, String> services) {
        this.services = services;
    }

    public void setModules(Map<String, List<String>> modules) {
        this.modules = modules;
    }

    public void setEvents(Map<String, List<EventModule>> events) {
        this.events = events;
    }

    public void setPipeLines(Map<String, List<String>> pipeLines) {
        this.pipeLines = pipeLines;
    }
}
