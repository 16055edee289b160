package com.conga.smart;

import android.view.View;
import android.view.WindowManagerGlobal;

import com.facebook.soloader.SoLoader;
import com.syteno.stencil.location.TuyaLocationManager;
import com.syteno.stencil.manager.FamilyManager;
import com.tuya.smart.android.network.TuyaSmartNetWork;

import java.lang.reflect.Field;

import unnamed.LocationCache;
import unnamed.LocationTracker;
import unnamed.MicroServiceManager;

/**
 * Robolectric builds this in place of SmartApplication (its "Test" prefix convention): the host
 * has no native library folder, so the image loader's native-library loader is set to its test
 * mode before the app starts. Robolectric keeps static state from test to test, where a real start
 * is a new process: the cloud region, the location singletons, which hold the previous app's
 * context, the family manager's listeners and the services built for the previous app start afresh.
 */
public class TestSmartApplication extends SmartApplication {

    public TestSmartApplication() {
        TuyaSmartNetWork.setRegion(TuyaSmartNetWork.RegionConfig.AZ);
        try {
            for (Class<?> type : new Class<?>[]{LocationTracker.class, TuyaLocationManager.class, LocationCache.class, unnamed.GuideScoreHelper.class,
                    FamilyManager.class, unnamed.BLEManager.class, unnamed.BLELinkManager.class,
                    com.tuya.smart.ble.manager.BLEScanner.class}) {
                Field instance = type.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
            Field services = MicroServiceManager.class.getDeclaredField("services");
            services.setAccessible(true);
            ((java.util.Map<?, ?>) services.get(MicroServiceManager.getInstance())).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Robolectric ends each test's app here. The location request's timeout task ends with it, so
     * that its result, posted from a background thread, does not reach the main looper while the
     * next test's app is being built.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        try {
            endLocationRequest();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        closeWindows();
    }

    /**
     * The test's windows close with its app. Robolectric builds the next test's app on the main
     * looper, and a frame that a background thread or a running animation asks of an old window
     * would lay it out there before that app exists.
     */
    private static void closeWindows() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (root != null) {
                windows.removeView(root, true);
            }
        }
    }

    /** The ending process's pending location request and its timeout end with it. */
    private static void endLocationRequest() throws ReflectiveOperationException {
        Field tracker = LocationTracker.class.getDeclaredField("instance");
        tracker.setAccessible(true);
        Object instance = tracker.get(null);
        if (instance == null) {
            return;
        }
        Field requesting = LocationTracker.class.getDeclaredField("requesting");
        requesting.setAccessible(true);
        ((java.util.concurrent.atomic.AtomicBoolean) requesting.get(instance)).set(false);
        java.lang.reflect.Method cancel = LocationTracker.class.getDeclaredMethod("cancelTimeout");
        cancel.setAccessible(true);
        cancel.invoke(instance);
    }

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
