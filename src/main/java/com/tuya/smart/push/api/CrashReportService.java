package com.tuya.smart.push.api;

import android.app.Activity;

import unnamed.BaseService;

/** Whether crash reports are sent, as the settings page shows and switches it. */
public abstract class CrashReportService extends BaseService {

    /** Whether the settings offer the switch. */
    public abstract boolean showCrashSwitch();

    /** Whether crash reports are sent now. */
    public abstract boolean buglyOpen();

    /** Starts sending crash reports. */
    public abstract void initBugly();

    /** Stops sending them; the app starts again, as a reporter that runs cannot be stopped. */
    public abstract void restartApp(Activity activity);
}
