package com.tuya.smart.panel.reactnative.manager.amap;

import android.view.View;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.util.Map;
import java.util.WeakHashMap;

import unnamed.BoundsUtils;
import unnamed.SizeReportingShadowNode;
import unnamed.TYRCTMapView;

/**
 * The panels' native view "TYRCTMapView": an AMap 2D map that shows the region JS sets, fitted to the view's size
 * (reported by its shadow node), and tells JS the region it shows when that differs enough from the last one told.
 */
public class AMapManager extends SimpleViewManager<TYRCTMapView> {
    /** The region JS set on each view. */
    private final Map<TYRCTMapView, LatLngBounds> regions = new WeakHashMap<>();

    @Override
    public String getName() {
        return "TYRCTMapView";
    }

    @Override
    protected TYRCTMapView createViewInstance(final ThemedReactContext context) {
        final TYRCTMapView view = new TYRCTMapView(context);
        view.onCreate(null);
        view.onResume();
        view.getMap().setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            private LatLngBounds told;

            @Override
            public void onCameraChange(CameraPosition position) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition position) {
                LatLngBounds bounds = view.getMap().getProjection().getVisibleRegion().latLngBounds;
                if (told == null || BoundsUtils.isSignificantlyDifferent(told, bounds)) {
                    told = bounds;
                    LatLng center = BoundsUtils.getCenter(bounds);
                    tellRegion(context, view, center.latitude, center.longitude,
                            bounds.northeast.latitude - bounds.southwest.latitude,
                            bounds.northeast.longitude - bounds.southwest.longitude);
                }
            }
        });
        return view;
    }

    /** {latitude, longitude, latitudeDelta, longitudeDelta}: the region's center and spans, in degrees. */
    @ReactProp(name = "region")
    public void setRegion(TYRCTMapView view, ReadableMap region) {
        if (region == null) {
            regions.remove(view); // the prop was dropped: the map stays where it is
            return;
        }
        double lat = region.getDouble("latitude"), lng = region.getDouble("longitude");
        double halfLat = region.getDouble("latitudeDelta") / 2, halfLng = region.getDouble("longitudeDelta") / 2;
        regions.put(view, new LatLngBounds.Builder().include(new LatLng(lat - halfLat, lng - halfLng))
                .include(new LatLng(lat + halfLat, lng + halfLng)).build());
        show(view, view.getWidth(), view.getHeight());
    }

    @Override
    public LayoutShadowNode createShadowNodeInstance() {
        return new SizeReportingShadowNode();
    }

    @Override
    public void updateExtraData(TYRCTMapView view, Object extraData) {
        Map<?, ?> size = (Map<?, ?>) extraData;
        show(view, ((Number) size.get("width")).intValue(), ((Number) size.get("height")).intValue());
    }

    private void show(TYRCTMapView view, int width, int height) {
        if (regions.get(view) != null && width > 0 && height > 0) {
            view.getMap().moveCamera(CameraUpdateFactory.newLatLngBounds(regions.get(view), width, height, 0));
        }
    }

    /** Tells the map's JS view the region it shows, as its "onChange" event (RN's own change event: a name of ours). */
    public static void tellRegion(ReactContext context, View view, double lat, double lng, double latDelta, double lngDelta) {
        if (context.hasActiveCatalystInstance()) {
            WritableMap region = Arguments.createMap();
            region.putDouble("latitude", lat);
            region.putDouble("longitude", lng);
            region.putDouble("latitudeDelta", latDelta);
            region.putDouble("longitudeDelta", lngDelta);
            context.getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), "topChange", region);
        }
    }
}
