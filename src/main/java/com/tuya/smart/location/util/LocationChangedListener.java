package com.tuya.smart.location.util;

import android.location.Location;

/** Receives the fixes of a location request. */
public interface LocationChangedListener {
    void onLocationChanged(Location location);
}
