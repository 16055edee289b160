/*
 * Backs the JS view "TYRCTMapView" with a Google Maps MapView that follows the "region" prop and
 * reports where the camera ends up. setRegion turns the center-and-span prop into bounds that are
 * kept for each view. show moves the camera to fit those bounds once a region and a positive size
 * are both known, and the size comes either from the view itself or from the shadow node's layout
 * through updateExtraData. Whenever the camera comes to rest, the idle listener sends the visible
 * region to JS through AMapManager.tellRegion. It skips bounds that are not significantly
 * different from the last ones sent.
 */
package com.tuya.smart.panel.reactnative.manager.googlemap;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.tuya.smart.panel.reactnative.manager.amap.AMapManager;

import java.util.Map;
import java.util.WeakHashMap;

import unnamed.MapBoundsUtil;
import unnamed.SizeReportingShadowNode;

/**
 * The panels' native view "TYRCTMapView" for accounts abroad: a Google map that shows the region JS sets, fitted to
 * the view's size (reported by its shadow node), and tells JS the region it shows when that differs enough from the
 * last one told.
 */
public class GoogleMapManager extends SimpleViewManager<MapView> {
    /** The region JS set on each view. */
    private final Map<MapView, LatLngBounds> regions = new WeakHashMap<>();

    @Override
    public String getName() {
        return "TYRCTMapView";
    }

    @Override
    protected MapView createViewInstance(final ThemedReactContext context) {
        final MapView view = new MapView(context);
        // GoogleMap is handed out asynchronously, so the idle listener can only be attached inside
        // this callback.
        view.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap map) {
                map.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                    // These are the last bounds sent to JS for this view. The field starts null,
                    // so the first resting position is always reported.
                    private LatLngBounds told;

                    @Override
                    public void onCameraIdle() {
                        LatLngBounds bounds = map.getProjection().getVisibleRegion().latLngBounds;
                        if (told == null || MapBoundsUtil.isSignificantlyDifferent(told, bounds)) {
                            told = bounds;
                            LatLng center = bounds.getCenter();
                            // The spans are northeast minus southwest. For example, bounds from
                            // (10, 20) to (12, 23) report the center (11, 21.5), a latitudeDelta
                            // of 2 and a longitudeDelta of 3.
                            AMapManager.tellRegion(context, view, center.latitude, center.longitude,
                                    bounds.northeast.latitude - bounds.southwest.latitude,
                                    bounds.northeast.longitude - bounds.southwest.longitude);
                        }
                    }
                });
            }
        });
        return view;
    }

    /** {latitude, longitude, latitudeDelta, longitudeDelta}: the region's center and spans, in degrees. */
    @ReactProp(name = "region")
    public void setRegion(MapView view, ReadableMap region) {
        if (region == null) {
            regions.remove(view); // the prop was dropped: the map stays where it is
            return;
        }
        double lat = region.getDouble("latitude"), lng = region.getDouble("longitude");
        // Each half span goes either side of the center. For example, latitude 30, longitude 120
        // and deltas 2 and 4 give bounds from (29, 118) to (31, 122).
        double halfLat = region.getDouble("latitudeDelta") / 2, halfLng = region.getDouble("longitudeDelta") / 2;
        regions.put(view, new LatLngBounds(new LatLng(lat - halfLat, lng - halfLng), new LatLng(lat + halfLat, lng + halfLng)));
        // If the view has no size yet, show does nothing here and the camera moves later, when
        // updateExtraData supplies the laid-out size.
        show(view, view.getWidth(), view.getHeight());
    }

    @Override
    public LayoutShadowNode createShadowNodeInstance() {
        return new SizeReportingShadowNode();
    }

    @Override
    public void updateExtraData(MapView view, Object extraData) {
        // extraData is the map the shadow node reports, with numeric "width" and "height" values.
        // intValue drops any fraction.
        Map<?, ?> size = (Map<?, ?>) extraData;
        show(view, ((Number) size.get("width")).intValue(), ((Number) size.get("height")).intValue());
    }

    private void show(MapView view, final int width, final int height) {
        // The bounds are read now and captured by the callback, so a move that is already queued
        // keeps the region it was asked for.
        final LatLngBounds region = regions.get(view);
        if (region != null && width > 0 && height > 0) {
            view.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap map) {
                    // Padding 0 fits the bounds edge to edge. Passing the width and height lets
                    // newLatLngBounds work before the map itself has been laid out.
                    map.moveCamera(CameraUpdateFactory.newLatLngBounds(region, width, height, 0));
                }
            });
        }
    }
}
