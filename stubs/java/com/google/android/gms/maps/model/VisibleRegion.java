// Stand-in for Google Play services maps' visible region (play-services-maps is served only for AndroidX builds).
package com.google.android.gms.maps.model;

/** The part of the earth a map's camera shows. */
public final class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
