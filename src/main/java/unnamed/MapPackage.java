/*
 * Registers one React Native view manager, for the map view, through the shared package base
 * class.
 */
package unnamed;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.tuya.smart.panel.reactnative.viewmanager.TYRCTMapManager;

import java.util.Collections;
import java.util.List;

/** The map view of the panels ("TYRCTMap"). */
public class MapPackage extends ReactCommonPackage {

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // A new manager is built on each call, and the returned list holds exactly that one
        // element and cannot be changed.
        return Collections.<ViewManager>singletonList(new TYRCTMapManager());
    }
}
