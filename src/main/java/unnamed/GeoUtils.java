/*
 * Computes the great-circle distance in meters between two coordinates. calculateDistance screens
 * out unset points and truncates the result to an int. computeGreatCircleDistance turns each point
 * into a unit vector and converts the chord between the two vectors into an arc length.
 */
package unnamed;

import com.tuya.smart.location.util.LatLngBean;

public class GeoUtils {
    public static int calculateDistance(double srcLat, double srcLng, double destLat, double destLng) {
        // A point at (0, 0) is treated as unset
        if (Math.abs(srcLat) < 1.0E-6d && Math.abs(srcLng) < 1.0E-6d
                || Math.abs(destLat) < 1.0E-6d && Math.abs(destLng) < 1.0E-6d) {
            // Integer.MAX_VALUE makes an unset point look infinitely far away, so a caller
            // comparing against a threshold treats it as moved.
            return Integer.MAX_VALUE;
        }
        // The cast truncates toward zero; for example, 999.9 m becomes 999.
        return (int) computeGreatCircleDistance(new LatLngBean(srcLat, srcLng), new LatLngBean(destLat, destLng));
    }

    public static float computeGreatCircleDistance(LatLngBean latLngBean1, LatLngBean latLngBean2) {
        if (latLngBean1 == null || latLngBean2 == null) {
            // Null input gives 0, which cannot be told apart from two identical points.
            return 0.0f;
        }
        // Degrees are multiplied by pi/180 to give radians.
        double radLon1 = latLngBean1.longitude * 0.01745329251994329d;
        double radLat1 = latLngBean1.latitude * 0.01745329251994329d;
        double radLon2 = latLngBean2.longitude * 0.01745329251994329d;
        double radLat2 = latLngBean2.latitude * 0.01745329251994329d;
        double sinRadLon1 = Math.sin(radLon1);
        double sinRadLat1 = Math.sin(radLat1);
        double cosRadLon1 = Math.cos(radLon1);
        double cosRadLat1 = Math.cos(radLat1);
        double sinRadLon2 = Math.sin(radLon2);
        double sinRadLat2 = Math.sin(radLat2);
        double cosRadLon2 = Math.cos(radLon2);
        double cosRadLat2 = Math.cos(radLat2);
        double[] array1 = new double[]{cosRadLon1 * cosRadLat1, cosRadLat1 * sinRadLon1, sinRadLat1};
        // Example: (0,0) and (0,90) give vectors (1,0,0) and (0,1,0). The chord is about 1.414,
        // asin(0.707) is about 0.785, and multiplying by 1.2742e7 gives about 1.0007e7 m.
        double[] array2 = new double[]{cosRadLon2 * cosRadLat2, cosRadLat2 * sinRadLon2, sinRadLat2};
        // Chord length on the unit sphere converted to arc length; the factor is twice the Earth radius in meters
        return (float) (Math.asin(Math.sqrt(((array1[0] - array2[0]) * (array1[0] - array2[0])) + ((array1[1] - array2[1]) * (array1[1] - array2[1])) + ((array1[2] - array2[2]) * (array1[2] - array2[2]))) / 2.0d) * 1.27420015798544E7d);
    }
}
