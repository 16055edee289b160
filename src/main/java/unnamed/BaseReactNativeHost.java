package unnamed;

import android.app.Application;

import com.facebook.react.ReactNativeHost;
import com.syteno.stencil.app.GlobalConfig;
import com.syteno.stencil.utils.PreferencesUtil;

/**
 * The React Native host of a panel that brings its own packages: the bundle's entry module is "index.android",
 * with the developer tools only in a debug build whose panels' debug switch is on.
 */
public abstract class BaseReactNativeHost extends ReactNativeHost {

    public BaseReactNativeHost(Application application) {
        super(application);
    }

    @Override
    public boolean getUseDeveloperSupport() {
        return GlobalConfig.DEBUG && PreferencesUtil.getBoolean(PanelReactNativeHost.TYRCT_IS_RN_DEBUG, false);
    }

    @Override
    protected String getJSMainModuleName() {
        return "index.android";
    }
}
