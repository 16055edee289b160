// Stand-in for Google Play services maps' bounds (play-services-maps is served only for AndroidX builds).
package com.google.android.gms.maps.model;

/** The rectangle between two corners; it may cross the 180th meridian (southwest east of northeast). */
public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public LatLng getCenter() {
        double lat = (southwest.latitude + northeast.latitude) / 2;
        double east = northeast.longitude;
        if (southwest.longitude > east) {
            east += 360;
        }
        double lng = (southwest.longitude + east) / 2;
        return new LatLng(lat, lng > 180 ? lng - 360 : lng);
    }
}
