/*
 * Wraps one LocationBean as a bus event; the bean is stored as given, and nothing here stops it
 * from being null.
 */
package com.syteno.stencil.event.type;

import com.syteno.stencil.bean.location.LocationBean;

/**
 * Posted when the phone's location was updated.
 */
public class LocationEventModel {

    private LocationBean location;

    public LocationEventModel(LocationBean location) {
        this.location = location;
    }

    public LocationBean getLocation() {
        return location;
    }
}
