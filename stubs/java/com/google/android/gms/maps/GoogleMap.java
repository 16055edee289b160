// Stand-in for Google Play services maps' map (play-services-maps is served only for AndroidX builds): no map
// service or tiles here; the camera looks at a point of a plain world map (standin.PlainMapView), where a tap
// moves it. The camera's view is the map view's size at its zoom, about its target, on a flat world 256 px wide at
// zoom 0 (what a region shows, not what the plain map draws).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import standin.PlainMapView;

/** The map behind a {@link MapView}: its camera, settings and camera listeners. */
public final class GoogleMap {

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    private final PlainMapView view;
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition position;
    private OnCameraIdleListener idleListener;
    private OnCameraMoveListener moveListener;

    GoogleMap(PlainMapView view) {
        this.view = view;
        position = new CameraPosition(new com.google.android.gms.maps.model.LatLng(view.getLat(), view.getLon()), 2);
        view.setOnPointChosenListener(new PlainMapView.OnPointChosenListener() {
            @Override
            public void onPointChosen(double lat, double lon) {
                moveTo(new CameraPosition(new com.google.android.gms.maps.model.LatLng(lat, lon), position.zoom));
            }
        });
    }

    public CameraPosition getCameraPosition() {
        return position;
    }

    public Projection getProjection() {
        double halfLat = view.getHeight() * CameraUpdateFactory.degreesPerPixel(position.zoom) / 2;
        double halfLng = view.getWidth() * CameraUpdateFactory.degreesPerPixel(position.zoom) / 2;
        LatLng target = position.target;
        return new Projection(new LatLngBounds(new LatLng(target.latitude - halfLat, target.longitude - halfLng),
                new LatLng(target.latitude + halfLat, target.longitude + halfLng)));
    }

    public void moveCamera(CameraUpdate update) {
        view.setPoint(update.position.target.latitude, update.position.target.longitude);
        moveTo(update.position);
    }

    private void moveTo(CameraPosition to) {
        position = to;
        if (moveListener != null) {
            moveListener.onCameraMove();
        }
        if (idleListener != null) {
            idleListener.onCameraIdle();
        }
    }

    /** The plain map shows no location dot. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        idleListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        moveListener = listener;
    }
}
