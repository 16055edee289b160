/*
 * Checks the TYRCTMapView manager that the panel host picks by region, and the two bounds
 * comparisons its maps use. setUp gives the React context a CatalystInstance made by bridge(), a
 * dynamic proxy whose JS modules record every receiveEvent call in told, so each test can count
 * and read the events a view sent. A test creates a view, sets a region prop, shows the view at
 * 400 x 300 through reportSize, and then moves the map's camera or touches it. idle() runs the
 * main looper so that posted work finishes before each assertion.
 */
package com.tuya.smart.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.conga.smart.Screens;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactBridge;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.google.android.gms.maps.MapView;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.panel.reactnative.manager.amap.AMapManager;
import com.tuya.smart.panel.reactnative.manager.googlemap.GoogleMapManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.PlainMapView;
import unnamed.BoundsUtils;
import unnamed.MapBoundsUtil;
import unnamed.TYRCTMapView;

/**
 * The RN panels' map view "TYRCTMapView" (AMap in China, Google abroad) and its bounds rules. RN's native
 * bridge library does not load on this host: its loading is skipped and its maps are plain Java maps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RnMapsTest.NoNativeBridge.class, RnMapsTest.JavaArguments.class},
        instrumentedPackages = "com.facebook.react.bridge")
public class RnMapsTest {

    // Shadows only take effect on instrumented classes, which is why the Config lists
    // com.facebook.react.bridge in instrumentedPackages; this empty staticInit then replaces the
    // bridge's own.
    @Implements(ReactBridge.class)
    public static class NoNativeBridge {
        @Implementation
        public static void staticInit() {
        }
    }

    // React Native's createMap returns a natively backed map; this returns a JavaOnlyMap, so the
    // views can build event payloads that the tests read back as ReadableMap.
    @Implements(Arguments.class)
    public static class JavaArguments {
        @Implementation
        public static WritableMap createMap() {
            return new JavaOnlyMap();
        }
    }

    /** The events the views sent to JS (through a bridge that records them: no JS engine on this host). */
    private final List<Object[]> told = new ArrayList<>();
    // Built in setUp for each test, over the Robolectric application.
    private ReactApplicationContext context;

    @Before
    public void setUp() {
        context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // initializeWithInstance attaches the recording proxy, so the getJSModule calls a view
        // makes to send events reach bridge().
        context.initializeWithInstance(bridge(CatalystInstance.class));
    }

    @Test
    public void chinaMapShowsTheRegionAtItsSizeAndTellsJsWhenItMoves() {
        // With the AY region config the host hands out the AMap manager.
        TuyaSmartNetWork.setRegion(TuyaSmartNetWork.RegionConfig.AY);
        ViewManager manager = mapManager();
        assertTrue(manager instanceof AMapManager);
        TYRCTMapView view = (TYRCTMapView) create(manager);

        // The region prop arrives before the view has a size.
        manager.updateProperties(view, region(30.5, 120.5, 1, 1));
        assertEquals(39.9, view.getMap().getCameraPosition().target.latitude, 0.1); // no size yet: where it was
        // Once the size is known the pending region is applied and the move is reported to JS
        // exactly once.
        reportSize(manager, view);
        assertEquals(30.5, view.getMap().getCameraPosition().target.latitude, 0.01);
        assertEquals(120.5, view.getMap().getCameraPosition().target.longitude, 0.01);
        assertEquals(1, told.size());
        // The recorded arguments are kept as passed: index 2 is the event payload and index 0 the
        // view id, as the last assertion checks.
        ReadableMap shown = (ReadableMap) told.get(0)[2];
        assertEquals(30.5, shown.getDouble("latitude"), 0.01);
        // The span shown may be wider than asked, since the view's shape can widen one side; the 1
        // degree of latitude asked for must at least be kept.
        assertTrue(shown.getDouble("latitudeDelta") >= 0.99);

        // Setting the same region again must not add an event.
        manager.updateProperties(view, region(30.5, 120.5, 1, 1));
        assertEquals(1, told.size());
        // A 200 px scroll to the east, half the view's width, moves the centre past 120.8 degrees;
        // the move is reported once the looper has run.
        view.getMap().moveCamera(com.amap.api.maps2d.CameraUpdateFactory.scrollBy(200, 0));
        idle();
        assertEquals(2, told.size());
        assertTrue(((ReadableMap) told.get(1)[2]).getDouble("longitude") > 120.8);
        assertEquals(view.getId(), told.get(1)[0]);
    }

    @Test
    public void mapAbroadShowsTheRegionAtItsSizeAndTellsJsWhenItMoves() {
        // This test sets no region, and the manager it gets is the Google one.
        ViewManager manager = mapManager();
        assertTrue(manager instanceof GoogleMapManager);
        MapView view = (MapView) create(manager);

        manager.updateProperties(view, region(30.5, 120.5, 1, 1));
        reportSize(manager, view);
        assertEquals(1, told.size());
        ReadableMap shown = (ReadableMap) told.get(0)[2];
        assertEquals(30.5, shown.getDouble("latitude"), 0.01);
        assertEquals(120.5, shown.getDouble("longitude"), 0.01);
        assertEquals(1, shown.getDouble("latitudeDelta"), 0.01);
        // Worked numbers: the region asks for 1 degree each way, but the view is 400 x 300 px, so
        // the longitude span is widened to 1 × 400 / 300 ≈ 1.33 to fill the width while the
        // latitude span stays 1.
        assertEquals(400 / 300.0, shown.getDouble("longitudeDelta"), 0.01);

        manager.updateProperties(view, region(30.5, 120.5, 1, 1));
        idle();
        // The repeated region, even after the looper has run, adds no event.
        assertEquals(1, told.size());
        // The MapView's first child is the PlainMapView that takes the touches.
        PlainMapView world = (PlainMapView) view.getChildAt(0);
        // Lifting the finger at (300, 75) ends the gesture and the move is reported; the new
        // centre latitude is 45.
        Screens.touch(world, MotionEvent.ACTION_UP, 300, 75);
        assertEquals(2, told.size());
        assertEquals(45, ((ReadableMap) told.get(1)[2]).getDouble("latitude"), 0.01);
    }

    @Test
    public void boundsChangeEnoughWhenCenterOrSpanMovesMoreThanA2560thOfTheSmallerSpan() {
        double[][] cases = { // south, west, north, east of the new bounds against 0, 0, 25.6, 25.6; significant?
                {0, 0, 25.6, 25.6, 0}, {0.009, 0, 25.609, 25.6, 0}, {0.011, 0, 25.611, 25.6, 1},
                {0, 0.011, 25.6, 25.611, 1}, {-0.004, 0, 25.604, 25.6, 0}, {-0.02, 0, 25.62, 25.6, 1}};
        // The threshold is the smaller span over 2560: 25.6 / 2560 = 0.01 degrees. Shifting south
        // and north by 0.009 moves the centre 0.009 and keeps the span, so it is not significant;
        // a shift of 0.011 in latitude or longitude is. Growing the latitude span by 0.008 (south
        // −0.004, north +0.004) stays under 0.01, while growing it by 0.04 does not.
        for (double[] each : cases) {
            boolean significant = each[4] == 1;
            // The AMap and Google helpers must give the same answer for every case.
            assertEquals(significant, BoundsUtils.isSignificantlyDifferent(aBounds(0, 0, 25.6, 25.6),
                    aBounds(each[0], each[1], each[2], each[3])));
            assertEquals(significant, MapBoundsUtil.isSignificantlyDifferent(gBounds(0, 0, 25.6, 25.6),
                    gBounds(each[0], each[1], each[2], each[3])));
        }
    }

    private ViewManager mapManager() {
        // Fails with AssertionError if no view manager package has TYRCTMapView.
        return RnPanelHost.viewManager(context, "TYRCTMapView");
    }

    private View create(ViewManager manager) {
        // The themed context wraps the bridged context, so the view's events reach the recording
        // proxy.
        View view = manager.createView(new ThemedReactContext(context, RuntimeEnvironment.getApplication()), null);
        // Id 7 is what the view reports as the target of its events.
        view.setId(7);
        // Running the looper lets the map finish the set-up it posts.
        idle();
        return view;
    }

    /** Shows the view at 400 x 300 px in the panel's page, as RN does, and hands the manager its shadow node's size. */
    private void reportSize(ViewManager manager, View view) {
        FrameLayout page = new FrameLayout(RuntimeEnvironment.getApplication());
        page.addView(view, new FrameLayout.LayoutParams(400, 300));
        // Attaching the page to a started Activity lays the view out at 400 x 300 px.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(page);
        idle();
        Map<String, Float> size = new HashMap<>();
        size.put("width", 400f);
        size.put("height", 300f);
        // The size goes in as a Map of width and height, the form in which the shadow node's size
        // reaches the manager; the idle afterwards lets the posted camera move finish.
        manager.updateExtraData(view, size);
        idle();
    }

    // The region prop as JS sends it: a centre and the latitude and longitude spans in degrees.
    private static ReactStylesDiffMap region(double lat, double lng, double latDelta, double lngDelta) {
        return new ReactStylesDiffMap(JavaOnlyMap.of("region", JavaOnlyMap.of("latitude", lat, "longitude", lng,
                "latitudeDelta", latDelta, "longitudeDelta", lngDelta)));
    }

    // AMap bounds are built from two corners with the Builder, while Google's constructor below
    // takes the south-west corner and then the north-east corner.
    private static com.amap.api.maps2d.model.LatLngBounds aBounds(double s, double w, double n, double e) {
        return new com.amap.api.maps2d.model.LatLngBounds.Builder().include(new com.amap.api.maps2d.model.LatLng(s, w))
                .include(new com.amap.api.maps2d.model.LatLng(n, e)).build();
    }

    private static com.google.android.gms.maps.model.LatLngBounds gBounds(double s, double w, double n, double e) {
        return new com.google.android.gms.maps.model.LatLngBounds(new com.google.android.gms.maps.model.LatLng(s, w),
                new com.google.android.gms.maps.model.LatLng(n, e));
    }

    /** The JS side of the bridge: every JS module records the events sent to it; the rest answers nothing. */
    @SuppressWarnings("unchecked")
    private <T> T bridge(Class<T> type) {
        // The proxy implements only the interface asked for and answers each call by the method's
        // name.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getJSModule":
                    // A JS module asked for is another recording proxy of that module's interface,
                    // so event emitters can be called on it.
                    return bridge((Class<?>) args[0]);
                case "receiveEvent":
                    // The arguments array is kept as it was passed.
                    told.add(args);
                    return null;
                case "hashCode":
                    // Identity-based hashCode and equals keep the proxy usable as a key or in a
                    // set.
                    return System.identityHashCode(proxy);
                case "equals":
                    return proxy == args[0];
                default:
                    Class<?> result = method.getReturnType();
                    // Boolean methods get false, methods returning an interface get another proxy
                    // so chained calls do not meet null, and every other type gets null.
                    return result == boolean.class ? false : result.isInterface() ? bridge(result) : null;
            }
        });
    }

    private static void idle() {
        // Runs every task that is due on the paused main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
