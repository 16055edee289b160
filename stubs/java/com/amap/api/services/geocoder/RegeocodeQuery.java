// Stand-in for the AMap search SDK's reverse-geocoding query (its geocoding server is not reachable here).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    private final LatLonPoint point;

    /** {@code radius} in metres and {@code latLonType} (GeocodeSearch.AMAP or GPS) are what the server would use. */
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
