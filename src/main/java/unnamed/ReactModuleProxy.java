package unnamed;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.tuya.smart.panel.reactnative.manager.TYRCTPanelManager;

import java.util.Collections;
import java.util.List;

/** The native modules of the app's device panels. */
public class ReactModuleProxy extends ReactCommonPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.<NativeModule>singletonList(new TYRCTPanelManager(reactContext));
    }
}
