/*
 * Compares two map viewport rectangles to decide whether a change is worth acting on, and finds a
 * rectangle's midpoint. Each bounds is reduced to a center and a latitude and longitude span. The
 * comparison uses a per-axis tolerance scaled to the smaller rectangle, so the sensitivity follows
 * the zoom level.
 */
package unnamed;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;

public class BoundsUtils {

    /**
     * Returns true when either center coordinate or either span moves by more than its own axis
     * tolerance. Identical bounds give false. Spans are NE minus SW as stored, so a longitude span
     * is negative when the east edge has the smaller longitude.
     */
    public static boolean isSignificantlyDifferent(LatLngBounds currentBounds, LatLngBounds newBounds) {
        LatLng currentNE = currentBounds.northeast;
        LatLng currentSW = currentBounds.southwest;
        double currentCenterLat = (currentNE.latitude + currentSW.latitude) / 2;
        double currentCenterLng = (currentNE.longitude + currentSW.longitude) / 2;
        double currentLatSpan = currentNE.latitude - currentSW.latitude;
        double currentLngSpan = currentNE.longitude - currentSW.longitude;

        LatLng newNE = newBounds.northeast;
        LatLng newSW = newBounds.southwest;
        double newCenterLat = (newNE.latitude + newSW.latitude) / 2;
        double newCenterLng = (newNE.longitude + newSW.longitude) / 2;
        double newLatSpan = newNE.latitude - newSW.latitude;
        double newLngSpan = newNE.longitude - newSW.longitude;

        double latTolerance = getLatitudeTolerance(currentBounds, newBounds);
        double lngTolerance = getLongitudeTolerance(currentBounds, newBounds);

        return exceedsTolerance(currentCenterLat, newCenterLat, latTolerance) ||
               exceedsTolerance(currentCenterLng, newCenterLng, lngTolerance) ||
               exceedsTolerance(currentLatSpan, newLatSpan, latTolerance) ||
               exceedsTolerance(currentLngSpan, newLngSpan, lngTolerance);
    }

    private static boolean exceedsTolerance(double a, double b, double tolerance) {
        // The comparison is strict, so a difference exactly equal to the tolerance counts as
        // unchanged. A zero tolerance, from a zero-span bounds, flags any nonzero difference.
        return Math.abs(a - b) > tolerance;
    }

    public static LatLng getCenter(LatLngBounds bounds) {
        LatLng ne = bounds.northeast;
        LatLng sw = bounds.southwest;
        double centerLat = (ne.latitude + sw.latitude) / 2;
        double centerLng = (ne.longitude + sw.longitude) / 2;
        return new LatLng(centerLat, centerLng);
    }

    // Tolerance is 1/2560 of the smaller of the two spans
    private static double getLatitudeTolerance(LatLngBounds currentBounds, LatLngBounds newBounds) {
        double currentLatSpan = currentBounds.northeast.latitude - currentBounds.southwest.latitude;
        double newLatSpan = newBounds.northeast.latitude - newBounds.southwest.latitude;
        // Example: spans of 0.512 and 0.256 give a minimum of 0.256, so the tolerance is 0.0001
        // degrees. abs keeps the tolerance non-negative even if NE lies south of SW.
        return Math.min(Math.abs(currentLatSpan), Math.abs(newLatSpan)) / 2560;
    }

    private static double getLongitudeTolerance(LatLngBounds currentBounds, LatLngBounds newBounds) {
        double currentLngSpan = currentBounds.northeast.longitude - currentBounds.southwest.longitude;
        double newLngSpan = newBounds.northeast.longitude - newBounds.southwest.longitude;
        return Math.min(Math.abs(currentLngSpan), Math.abs(newLngSpan)) / 2560;
    }
}
