/*
 * Decides whether two map viewports differ enough to matter. It compares their centres and spans,
 * latitude and longitude separately, against a tolerance scaled to the smaller viewport.
 */
package unnamed;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class MapBoundsUtil {

    public static boolean isSignificantlyDifferent(LatLngBounds bounds1, LatLngBounds bounds2) {
        LatLng center1 = bounds1.getCenter();
        double lat1 = center1.latitude, lon1 = center1.longitude, latSpan1 = bounds1.northeast.latitude - bounds1.southwest.latitude, lonSpan1 = bounds1.northeast.longitude - bounds1.southwest.longitude;
        LatLng center2 = bounds2.getCenter();
        double lat2 = center2.latitude, lon2 = center2.longitude, latSpan2 = bounds2.northeast.latitude - bounds2.southwest.latitude, lonSpan2 = bounds2.northeast.longitude - bounds2.southwest.longitude;
        // Tolerances come from the smaller span, so a zoomed-in view is compared at its own finer
        // scale. Example: latitude spans of 1.28 and 2.56 degrees give 1.28 / 2560 = 0.0005.
        double latTolerance = getLatTolerance(bounds1, bounds2);
        double lonTolerance = getLngTolerance(bounds1, bounds2);
        // Any one of the four measures going over its tolerance is enough. Spans are checked with
        // the same tolerance as centres.
        if (isDifferent(lat1, lat2, latTolerance)
                || isDifferent(lon1, lon2, lonTolerance)
                || isDifferent(latSpan1, latSpan2, latTolerance)
                || isDifferent(lonSpan1, lonSpan2, lonTolerance))
            return true;
        return false;
    }

    private static boolean isDifferent(double a, double b, double tolerance) {
        // The test is strictly greater, so a difference exactly equal to the tolerance counts as
        // the same.
        return Math.abs(a - b) > tolerance;
    }


    // tolerance is 1/2560 of the smaller of the two spans
    private static double getLatTolerance(LatLngBounds bounds1, LatLngBounds bounds2) {
        double latSpan1 = bounds1.northeast.latitude - bounds1.southwest.latitude;
        double latSpan2 = bounds2.northeast.latitude - bounds2.southwest.latitude;
        return Math.min(Math.abs(latSpan1), Math.abs(latSpan2)) / 2560;
    }

    private static double getLngTolerance(LatLngBounds bounds1, LatLngBounds bounds2) {
        double lonSpan1 = bounds1.northeast.longitude - bounds1.southwest.longitude;
        double lonSpan2 = bounds2.northeast.longitude - bounds2.southwest.longitude;
        // A bounds that crosses the 180th meridian has a northeast longitude below its southwest
        // one, giving a negative span; abs keeps the tolerance positive.
        return Math.min(Math.abs(lonSpan1), Math.abs(lonSpan2)) / 2560;
    }

}
