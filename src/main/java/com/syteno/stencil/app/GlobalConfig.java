/*
 * Static holder filled once by init from the Application's onCreate. init must run before any
 * getter or getVersionName is used. DEBUG follows the debuggable flag of the installed app.
 */
package com.syteno.stencil.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The build's global settings, filled by the Application at start.
 */
public class GlobalConfig {

    public static boolean DEBUG;

    private static Application application;
    private static String flavor;

    public static void init(Application app, String appFlavor) {
        application = app;
        flavor = appFlavor;
        // FLAG_DEBUGGABLE comes from the android:debuggable setting of the running build, not from
        // a build-time constant.
        DEBUG = (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    public static String getFlavor() {
        return flavor;
    }

    public static String getVersionName() {
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string stands for a package the package manager cannot find.
            return "";
        }
    }
}
