// Stand-in for Google Play services maps' map controls (play-services-maps is served only for AndroidX builds):
// the plain map draws no controls, so there is nothing to switch.
package com.google.android.gms.maps;

public final class UiSettings {

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }
}
