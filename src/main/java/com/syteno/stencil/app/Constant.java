package com.syteno.stencil.app;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's stack of open activities: pages register themselves when created and leave it when
 * destroyed, so that flows such as logout or a home switch can close the pages behind them.
 */
public class Constant {

    private static final List<Activity> activities = new ArrayList<>();
    private static final List<Activity> foreActivities = new ArrayList<>();

    public static synchronized void attachActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static synchronized void detachActivity(Activity activity) {
        activities.remove(activity);
        foreActivities.remove(activity);
    }

    public static synchronized void attachForeActivity(Activity activity) {
        if (!foreActivities.contains(activity)) {
            foreActivities.add(activity);
        }
    }

    public static synchronized void detachForeActivity(Activity activity) {
        foreActivities.remove(activity);
    }

    /** The page in front (the last one resumed), else the last one opened; null when none is open. */
    public static synchronized Activity getTopActivity() {
        if (!foreActivities.isEmpty()) {
            return foreActivities.get(foreActivities.size() - 1);
        }
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** Finishes every open activity. */
    public static void finishActivity() {
        for (Activity activity : snapshot()) {
            activity.finish();
        }
    }

    /** Finishes every open activity except the newest one. */
    public static void finishOtherActivity() {
        List<Activity> list = snapshot();
        for (int i = 0; i < list.size() - 1; i++) {
            list.get(i).finish();
        }
    }

    /** Finishes every open activity except the given one. */
    public static void finishOtherActivity(Activity keep) {
        for (Activity activity : snapshot()) {
            if (activity != keep) {
                activity.finish();
            }
        }
    }

    /** Finishes every open activity whose local class name differs from the given one. */
    public static void finishOtherActivity(String localClassName) {
        for (Activity activity : snapshot()) {
            if (!TextUtils.equals(activity.getLocalClassName(), localClassName)) {
                activity.finish();
            }
        }
    }

    /** Finishes the newest {@code count} open activities. */
    public static void finishLastActivity(int count) {
        List<Activity> list = snapshot();
        for (int i = list.size() - 1; i >= 0 && count > 0; i--, count--) {
            list.get(i).finish();
        }
    }

    /** Closes every page and ends the process. */
    public static void exitApplication() {
        finishActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private static synchronized List<Activity> snapshot() {
        return new ArrayList<>(activities);
    }
}
