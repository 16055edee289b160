/*
 * Wraps a single LocationTracker for the app and passes location reads and fix requests straight
 * to it.
 */
package com.syteno.stencil.location;

import android.content.Context;

import com.syteno.stencil.bean.location.LocationBean;

import unnamed.LocationTracker;

/**
 * The phone's location, as tracked by LocationTracker.
 */
public class TuyaLocationManager {

    private static volatile TuyaLocationManager instance;
    private final LocationTracker tracker;

    private TuyaLocationManager(Context context) {
        tracker = LocationTracker.getInstance(context);
    }

    /**
     * Only the context from the first call is used. Later callers' contexts are ignored because
     * the instance already exists.
     */
    public static TuyaLocationManager getInstance(Context context) {
        if (instance == null) {
            synchronized (TuyaLocationManager.class) {
                if (instance == null) {
                    instance = new TuyaLocationManager(context);
                }
            }
        }
        return instance;
    }

    /** The last known location; never null. */
    public LocationBean getLocation() {
        return tracker.getLocation();
    }

    /** Asks for a fresh location fix. */
    public void requestLocation() {
        tracker.requestLocation();
    }

    /**
     * Does the same as requestLocation.
     */
    public void updateLocaltion() {
        tracker.requestLocation();
    }
}
