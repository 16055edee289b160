/*
 * Finds the panel host's native modules and view managers by their JS names for the tests.
 * packages() builds a new UiBundleReactNativeHost over the Robolectric application on each call
 * and returns its package list. module and viewManager walk that list, ask each proxy package to
 * create its modules or managers for the given context, and return the first one whose getName
 * matches, failing with AssertionError otherwise.
 */
package com.tuya.smart.panel;

import android.app.Application;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import org.robolectric.RuntimeEnvironment;

import unnamed.ReactModuleProxy;
import unnamed.ReactViewManagerProxy;
import unnamed.UiBundleReactNativeHost;

/** The React Native panel host's own modules and views, found by their JS names as the host's packages make them. */
final class RnPanelHost {

    private RnPanelHost() {
    }

    static Iterable<ReactPackage> packages() {
        Application app = RuntimeEnvironment.getApplication();
        return new UiBundleReactNativeHost(app).getPackages();
    }

    @SuppressWarnings("unchecked")
    static <T extends NativeModule> T module(ReactApplicationContext context, String name) {
        for (ReactPackage each : packages()) {
            // Only ReactModuleProxy packages are searched, so modules from React Native's own
            // packages are not found here.
            if (each instanceof ReactModuleProxy) {
                for (NativeModule module : each.createNativeModules(context)) {
                    if (module.getName().equals(name)) {
                        return (T) module;
                    }
                }
            }
        }
        throw new AssertionError("no module " + name);
    }

    static ViewManager viewManager(ReactApplicationContext context, String name) {
        for (ReactPackage each : packages()) {
            // Only ReactViewManagerProxy packages are searched for view managers.
            if (each instanceof ReactViewManagerProxy) {
                for (ViewManager manager : each.createViewManagers(context)) {
                    if (manager.getName().equals(name)) {
                        return manager;
                    }
                }
            }
        }
        throw new AssertionError("no view " + name);
    }
}
