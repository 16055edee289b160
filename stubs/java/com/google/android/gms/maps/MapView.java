// Stand-in for Google Play services maps' map view (play-services-maps is served only for AndroidX builds):
// a plain world map (standin.PlainMapView) whose GoogleMap is ready at once.
package com.google.android.gms.maps;

import android.content.Context;
import android.widget.FrameLayout;

import standin.PlainMapView;

public class MapView extends FrameLayout {
    private final GoogleMap map;

    public MapView(Context context) {
        super(context);
        PlainMapView plain = new PlainMapView(context);
        addView(plain, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        map = new GoogleMap(plain);
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
