package unnamed;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

/** The native modules of the app's device panels, from the panel package. */
public class ReactModuleProxy extends ReactCommonPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return new TuyaPanelReactPackage().createNativeModules(reactContext);
    }
}
