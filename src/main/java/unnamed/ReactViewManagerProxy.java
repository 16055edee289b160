package unnamed;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.List;

/** The native views of the app's device panels (charts, pickers, top bars, maps), from the panel package. */
public class ReactViewManagerProxy extends ReactCommonPackage {

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return new TuyaPanelReactPackage().createViewManagers(reactContext);
    }
}
