/*
 * Extends the base package with panel-specific native modules and view managers, starting from
 * copies of the base lists and appending to them. An optional mesh module is added only when
 * BlueMeshBusiness supplies a manager and that manager returns a module. Map view managers come
 * from one of two parallel sets of six, chosen by TuyaSdk.isForeginAccount: the Google Map set
 * when it returns true and the AMap set otherwise. As a result, only one map provider is
 * registered per call.
 */
package unnamed;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.tuya.smart.mesh.IBlueMeshMoreManager;
import com.tuya.smart.panel.reactnative.kookong.BaseACManager;
import com.tuya.smart.panel.reactnative.kookong.KookongSDKManager;
import com.tuya.smart.panel.reactnative.manager.TYRCTMusicManager;
import com.tuya.smart.panel.reactnative.manager.TYRCTPanelManager;
import com.tuya.smart.panel.reactnative.manager.TYRCTTransferManager;
import com.tuya.smart.panel.reactnative.manager.amap.AMapCalloutManager;
import com.tuya.smart.panel.reactnative.manager.amap.AMapCircleManager;
import com.tuya.smart.panel.reactnative.manager.amap.AMapManager;
import com.tuya.smart.panel.reactnative.manager.amap.AMapMarkerManager;
import com.tuya.smart.panel.reactnative.manager.amap.AMapPolygonManager;
import com.tuya.smart.panel.reactnative.manager.amap.AMapPolylineManager;
import com.tuya.smart.panel.reactnative.manager.googlemap.GoogleMapCalloutManager;
import com.tuya.smart.panel.reactnative.manager.googlemap.GoogleMapCircleManager;
import com.tuya.smart.panel.reactnative.manager.googlemap.GoogleMapManager;
import com.tuya.smart.panel.reactnative.manager.googlemap.GoogleMapMarkerManager;
import com.tuya.smart.panel.reactnative.manager.googlemap.GoogleMapPolygonManager;
import com.tuya.smart.panel.reactnative.manager.googlemap.GoogleMapPolylineManager;
import com.tuya.smart.panel.reactnative.viewmanager.TYRCTNewTopBarViewManager;
import com.tuya.smart.panel.reactnative.viewmanager.TYRCTTopBarViewManager;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class TuyaPanelReactPackage extends TuyaBaseReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Copying into a new ArrayList keeps the result mutable, whatever list type the base
        // method returns.
        List<NativeModule> nativeModules = new ArrayList<>(super.createNativeModules(reactContext));
        nativeModules.add(new KookongSDKManager(reactContext));
        nativeModules.add(new BaseACManager(reactContext));
        nativeModules.add(new TYRCTPanelManager(reactContext));
        nativeModules.add(new TYRCTMusicManager(reactContext));
        nativeModules.add(new TYRCTTransferManager(reactContext));
        // Either the manager or the module it creates may be null. Both cases skip the mesh module
        // instead of failing registration.
        IBlueMeshMoreManager blueMeshMoreManager = BlueMeshBusiness.getMeshMoreManager();
        if (blueMeshMoreManager != null) {
            Object manager = blueMeshMoreManager.createNativeModule(reactContext);
            if (manager != null) {
                // createNativeModule returns Object, so this cast relies on the manager returning
                // a NativeModule; any other type throws ClassCastException here.
                nativeModules.add((NativeModule) manager);
            }
        }
        return nativeModules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> viewManagers = new ArrayList<>(super.createViewManagers(reactContext));
        // Unlike the other top-bar manager, this one takes the React context.
        viewManagers.add(new TYRCTTopBarViewManager(reactContext));
        viewManagers.add(new TYRCTNewTopBarViewManager());

        // Both branches register managers for the same six roles (map, marker, polyline, polygon,
        // circle, callout), so a given call exposes only one provider's map view types.
        if (TuyaSdk.isForeginAccount()) {
            viewManagers.addAll(getGoogleMapManagers(reactContext));
        } else {
            viewManagers.addAll(getAMapManagers(reactContext));
        }
        return viewManagers;
    }

    /**
     * Arrays.asList gives a fixed-size list, but it is only read through addAll, so the fixed size
     * never matters. The map manager itself is built inline and the others first as locals; only
     * polyline, polygon and circle take the context.
     */
    private Collection<? extends ViewManager> getGoogleMapManagers(ReactApplicationContext reactContext) {
        GoogleMapMarkerManager googleMapMarkerManager = new GoogleMapMarkerManager();
        GoogleMapPolylineManager googleMapPolylineManager = new GoogleMapPolylineManager(reactContext);
        GoogleMapPolygonManager googleMapPolygonManager = new GoogleMapPolygonManager(reactContext);
        GoogleMapCircleManager googleMapCircleManager = new GoogleMapCircleManager(reactContext);
        GoogleMapCalloutManager googleMapCalloutManager = new GoogleMapCalloutManager();
        return Arrays.<ViewManager>asList(new GoogleMapManager(),
                googleMapMarkerManager,
                googleMapPolylineManager,
                googleMapPolygonManager,
                googleMapCircleManager,
                googleMapCalloutManager);
    }

    /**
     * Matches the Google Map set one for one, in the same order and with the same constructor
     * arguments, using AMap classes.
     */
    private List<ViewManager> getAMapManagers(ReactApplicationContext reactContext) {
        AMapMarkerManager aMapMarkerManager = new AMapMarkerManager();
        AMapPolylineManager aMapPolylineManager = new AMapPolylineManager(reactContext);
        AMapPolygonManager aMapPolygonManager = new AMapPolygonManager(reactContext);
        AMapCircleManager aMapCircleManager = new AMapCircleManager(reactContext);
        AMapCalloutManager aMapCalloutManager = new AMapCalloutManager();
        return Arrays.<ViewManager>asList(
                new AMapManager(),
                aMapMarkerManager,
                aMapPolylineManager,
                aMapPolygonManager,
                aMapCircleManager,
                aMapCalloutManager
        );
    }

}
