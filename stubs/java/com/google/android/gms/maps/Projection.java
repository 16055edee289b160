// Stand-in for Google Play services maps' projection (play-services-maps is served only for AndroidX builds).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/** What a {@link GoogleMap}'s camera shows at the time it was asked for. */
public final class Projection {
    private final VisibleRegion visibleRegion;

    Projection(LatLngBounds visible) {
        visibleRegion = new VisibleRegion(visible);
    }

    public VisibleRegion getVisibleRegion() {
        return visibleRegion;
    }
}
