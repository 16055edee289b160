// Stand-in for the vendor SDK's core holder: the application and the SDK's event bus.
package com.tuya.smart.android.base;

import android.app.Application;

import de.greenrobot.event.EventBus;

public final class TuyaSmartSdk {
    private static Application application;
    private static EventBus eventBus = new EventBus();

    private TuyaSmartSdk() {
    }

    /** Called by the SDK's init: keeps the application and starts a fresh event bus. */
    public static void init(Application app) {
        application = app;
        eventBus = new EventBus();
    }

    public static Application getApplication() {
        return application;
    }

    public static EventBus getEventBus() {
        return eventBus;
    }
}
