// Stand-in for Google Play services maps' camera move (play-services-maps is served only for AndroidX builds).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/** Where a camera move ends; made by {@link CameraUpdateFactory}. */
public final class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
