/*
 * Registers the panel's base native modules and custom view managers with React Native through the
 * ReactPackage interface. React Native calls the two factory methods with its application context.
 * Each call builds fresh instances, so no instance is shared between calls. The returned lists are
 * plain ArrayLists that a subclass copies and extends.
 */
package unnamed;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.tuya.smart.panel.reactnative.TuyaFrescoModule;
import com.tuya.smart.panel.reactnative.manager.TYRCTPublicManager;
import com.tuya.smart.panel.reactnative.viewmanager.TYRCTCurveLineChartManager;
import com.tuya.smart.panel.reactnative.viewmanager.TYRCTHueCircleViewManager;
import com.tuya.smart.panel.reactnative.viewmanager.TYRCTMultiLineChartManager;
import com.tuya.smart.panel.reactnative.viewmanager.TYRCTNumberPickerViewManager;
import com.tuya.smart.panel.reactnative.viewmanager.TYRCTPickerViewManager;
import com.tuya.smart.panel.reactnative.viewmanager.TYRCTPointMapViewManager;
import com.tuya.smart.panel.reactnative.viewmanager.TYRCTSeekBarManager;
import com.tuya.smart.panel.reactnative.viewmanager.TYRCTSimpleLineChartManager;
import com.tuya.smart.panel.reactnative.viewmanager.TYRCTSwitchViewManager;
import com.tuya.smart.panel.reactnative.viewmanager.TYRCTWheelViewManager;
import com.tuya.smart.panel.reactnative.viewshot.TYRCTViewShotModule;

import java.util.ArrayList;
import java.util.List;

public class TuyaBaseReactPackage implements ReactPackage {
    /**
     * Each of the three modules receives the React context, and React Native receives them in the
     * order they are added here.
     */
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> nativeModules = new ArrayList<>();
        nativeModules.add(new TuyaFrescoModule(reactContext));
        nativeModules.add(new TYRCTPublicManager(reactContext));
        nativeModules.add(new TYRCTViewShotModule(reactContext));
        return nativeModules;
    }

    /**
     * Unlike the modules, the ten view managers are built without the context. Adding a native
     * view type means adding its manager here or in a subclass.
     */
    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> viewManagers = new ArrayList<>();
        viewManagers.add(new TYRCTCurveLineChartManager());
        viewManagers.add(new TYRCTHueCircleViewManager());
        viewManagers.add(new TYRCTSwitchViewManager());
        viewManagers.add(new TYRCTNumberPickerViewManager());
        viewManagers.add(new TYRCTPickerViewManager());
        viewManagers.add(new TYRCTSeekBarManager());
        viewManagers.add(new TYRCTSimpleLineChartManager());
        viewManagers.add(new TYRCTMultiLineChartManager());
        viewManagers.add(new TYRCTWheelViewManager());
        viewManagers.add(new TYRCTPointMapViewManager());
        return viewManagers;
    }
}
