package com.tuya.smart.location.util;

/** A point on the earth: latitude and longitude in degrees. */
public class LatLngBean {
    public final double latitude;
    public final double longitude;

    public LatLngBean(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
