package com.syteno.stencil.component.webview.jsbridge;

import java.util.HashMap;
import java.util.Map;

/**
 * The registry of JavaScript plugins: name -> plugin class and the parameters it is initialised
 * with.
 */
public class PluginManager {

    private static final Map<String, Class<? extends ApiPlugin>> plugins = new HashMap<>();
    private static final Map<String, Object[]> params = new HashMap<>();

    public static synchronized void registerPlugin(String name, Class<? extends ApiPlugin> pluginClass) {
        plugins.put(name, pluginClass);
        params.remove(name);
    }

    public static synchronized void registerPluginwithParam(String name, Class<? extends ApiPlugin> pluginClass, Object... pluginParams) {
        plugins.put(name, pluginClass);
        params.put(name, pluginParams);
    }

    /** A new instance of the plugin registered under {@code name}, or null. */
    public static synchronized ApiPlugin createPlugin(String name) {
        Class<? extends ApiPlugin> pluginClass = plugins.get(name);
        if (pluginClass == null) {
            return null;
        }
        try {
            return pluginClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            return null;
        }
    }

    public static synchronized Object[] getParams(String name) {
        return params.get(name);
    }
}
