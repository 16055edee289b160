/*
 * Static pass-through to the Maps CameraUpdateFactory. The private constructor stops anyone from
 * creating an instance.
 */
package unnamed;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

/**
 * Camera moves of the Google map.
 */
public final class GoogleCameraUpdateFactory {

    private GoogleCameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        // The position and zoom go to the library unchanged.
        return CameraUpdateFactory.newLatLngZoom(latLng, zoom);
    }
}
