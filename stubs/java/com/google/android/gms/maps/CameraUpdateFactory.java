// Stand-in for Google Play services maps' camera moves (play-services-maps is served only for AndroidX builds).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(new CameraPosition(latLng, zoom));
    }

    /** The camera that shows these bounds whole in a view of this size, less the padding on each side. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        double degreesPerPixel = Math.max(
                (bounds.northeast.longitude - bounds.southwest.longitude) / (width - 2 * padding),
                (bounds.northeast.latitude - bounds.southwest.latitude) / (height - 2 * padding));
        float zoom = (float) (Math.log(degreesPerPixel(0) / degreesPerPixel) / Math.log(2));
        return new CameraUpdate(new CameraPosition(bounds.getCenter(), zoom));
    }

    /** Degrees of the flat world per pixel at this zoom (a world 256 px wide at zoom 0). */
    static double degreesPerPixel(float zoom) {
        return 360 / (256 * Math.pow(2, zoom));
    }
}
