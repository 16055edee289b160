/*
 * Holds the process Application for static access and creates task callbacks. init stores the
 * Application and turns Logger on or off. If none is stored, getApplication reads it from
 * ActivityThread by reflection.
 */
package com.tuya.smart.common;

import android.app.Application;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ApplicationProvider {

    private static Application application;

    /**
     * createPrimary and createSecondary wrap the given listener in two different TaskCallback
     * types.
     */
    public static TaskCallback createPrimary(TaskListener primaryATaskListener) {
        return new PrimaryTaskCallback(primaryATaskListener);
    }

    public static TaskCallback createSecondary(TaskListener taskExecuteListener) {
        return new ShapeContent(taskExecuteListener);
    }

    public static void init(Application app, boolean isDefaultLogcat) {
        application = app;
        Logger.setEnabled(isDefaultLogcat);
    }

    // 通过反射读取 ActivityThread 的 mInitialApplication，失败时返回已保存的 Application
    private static Application findApplication() {
        Application app = null;
        try {
            Class<?> activityThreadCls = Class.forName("android.app.ActivityThread");
            Method method = activityThreadCls.getDeclaredMethod("currentActivityThread");
            Field field = activityThreadCls.getDeclaredField("mInitialApplication");
            field.setAccessible(true);
            Object activityThread = method.invoke(null);
            app = (Application) field.get(activityThread);
        } catch (Exception e) {
            app = application;
        }
        return app;
    }

    public static synchronized Application getApplication() {
        // Synchronized lazy lookup; a null result from reflection is not kept as found, so the
        // next call tries again.
        if (application == null) {
            application = findApplication();
        }
        return application;
    }
}
