// Stand-in for Google Play services maps' map callback (play-services-maps is served only for AndroidX builds).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
