// Stand-in for Google Play services maps' map (play-services-maps is served only for AndroidX builds): no map
// service or tiles here; the camera looks at a point of a plain world map (standin.PlainMapView), where a tap
// moves it.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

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
