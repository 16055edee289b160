/*
 * Tracks which activities are currently started and reports how long each stayed started. A start
 * stores the current timestamp and simple class name in a shared static map keyed by the
 * activity's hashCode. A stop removes that entry and reports the elapsed time through
 * ActivityStatHelper.reportPageExit, and once the map is empty it calls TuyaStatManager.upload.
 * Every other lifecycle event is forwarded to the matching ActivityStatHelper method.
 */
package com.tuya.smart.stat.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Pair;

import com.tuya.smart.android.network.util.TimeStampManager;

import java.util.HashMap;

import unnamed.ActivityStatHelper;
import unnamed.StatLogger;
import unnamed.TuyaStatManager;

public class StatActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "StatActivityLifecycleCa";
    /**
     * Public and static, so it is shared by all instances. A second start with the same hashCode
     * overwrites the earlier start time.
     */
    public static HashMap<Integer, Pair<Long, String>> sAliveActivityMap = new HashMap<>();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityStatHelper.onCreated(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        addAliveActivity(activity);
        ActivityStatHelper.onStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ActivityStatHelper.onResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ActivityStatHelper.onPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Removing first means the last activity to stop leaves the map empty, so upload runs when
        // no started activity remains. A stop with no recorded start still reaches this size
        // check.
        removeAliveActivity(activity);
        if (sAliveActivityMap.size() == 0) {
            TuyaStatManager.upload();
        }
        ActivityStatHelper.onStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        ActivityStatHelper.onSaveInstanceState(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityStatHelper.onDestroyed(activity);
    }

    private static void addAliveActivity(Object activity) {
        if (activity != null) {
            sAliveActivityMap.put(activity.hashCode(), new Pair<Long, String>(TimeStampManager.instance().getCurrentTimeStamp(), activity.getClass().getSimpleName()));
        }
    }

    private static void removeAliveActivity(Object activity) {
        if (activity != null) {
            Pair<Long, String> startTimeAndClazz = sAliveActivityMap.remove(activity.hashCode());
            // Null means no start was recorded for this key, so no page exit is reported.
            if (startTimeAndClazz != null) {
                // Example: started at 1000 and stopped at 4000 gives 3000, in whatever unit
                // getCurrentTimeStamp returns.
                Long durationTime = TimeStampManager.instance().getCurrentTimeStamp() - startTimeAndClazz.first;
                StatLogger.debug(TAG, startTimeAndClazz.second + "退出, 打点");
                ActivityStatHelper.reportPageExit(durationTime, startTimeAndClazz.second);
            }
        }
    }
}
