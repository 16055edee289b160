/*
 * React Native host for device panels. It lists the packages a panel needs, builds the instance
 * manager itself, and turns on developer support from a stored preference in debug builds or from
 * a per-panel debug flag. Outside developer mode it installs a native-module exception handler
 * that reports the failure with device details, then shows a crash toast and closes the panel
 * activity. The UI path and debug flag are plain fields that callers must set before the manager
 * is created; subclasses read the UI path to choose a bundle.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;
import com.horcrux.svg.SvgPackage;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.R;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.app.GlobalConfig;
import com.syteno.stencil.app.Wgine;
import com.syteno.stencil.utils.PreferencesUtil;
import com.syteno.stencil.utils.UmengHelper;

import java.util.Arrays;
import java.util.List;

@SuppressWarnings("SameReturnValue")
public class PanelReactNativeHost extends ReactNativeHost {

    /**
     * Preference key that turns on developer support, but only in debug builds.
     */
    public static final String TYRCT_IS_RN_DEBUG = "tyrct_is_rn_debug";

    private boolean mDebug;

    private String mUIPath;

    PanelReactNativeHost(Application application) {
        super(application);
    }

    @Override
    public boolean getUseDeveloperSupport() {
        // Developer support is on when the build is debug and the preference is set, or whenever
        // the per-panel debug flag is set.
        return (GlobalConfig.DEBUG && PreferencesUtil.getBoolean(TYRCT_IS_RN_DEBUG, false)) || isDebug();
    }

    @Override
    public List<ReactPackage> getPackages() {
        return Arrays.<ReactPackage>asList(
                new MainReactPackage(),
                new ReactCommonPackage(),
                new SvgPackage(),
                new ReactModuleProxy(),
                new ReactViewManagerProxy(), new MapPackage());
    }

    @Override
    protected String getJSMainModuleName() {
        return "index.android";
    }

    @Override
    protected ReactInstanceManager createReactInstanceManager() {
        // The manager starts in the BEFORE_CREATE state. getUseDeveloperSupport is evaluated here,
        // so the debug flag must already be set when this runs.
        ReactInstanceManagerBuilder builder = ReactInstanceManager.builder()
                .setApplication(getApplication())
                .setJSMainModulePath(getJSMainModuleName())
                .setUseDeveloperSupport(getUseDeveloperSupport())
                .setRedBoxHandler(getRedBoxHandler())
                .setJavaScriptExecutorFactory(getJavaScriptExecutorFactory())
                .setUIImplementationProvider(getUIImplementationProvider())
                .setInitialLifecycleState(LifecycleState.BEFORE_CREATE);

        // The crash handler is installed only when developer support is off.
        if (!getUseDeveloperSupport()) builder.setNativeModuleCallExceptionHandler(getNativeModuleCallExceptionHandler());

        for (ReactPackage reactPackage : getPackages()) builder.addPackage(reactPackage);

        String jsBundleFile = getJSBundleFile();
        // A bundle file path, when present, takes priority. Otherwise the asset bundle name is
        // used, and assertNotNull fails if it is null.
        if (jsBundleFile != null) builder.setJSBundleFile(jsBundleFile);
        else builder.setBundleAssetName(Assertions.assertNotNull(getBundleAssetName()));

        return builder.build();
    }

    private NativeModuleCallExceptionHandler getNativeModuleCallExceptionHandler() {
        return new NativeModuleCallExceptionHandler() {
            @Override
            public void handleException(final Exception e) {
                ReactInstanceManager reactInstanceManager = getReactInstanceManager();
                final ReactContext reactContext = reactInstanceManager.getCurrentReactContext();
                // Nothing is reported when no React context exists yet.
                if (null != reactContext) {
                    StringBuilder stringBuilder = new StringBuilder();
                    final Activity activity = reactContext.getCurrentActivity();
                    if (activity != null) {
                        final String devId = IntentExtras.getDevId(activity);
                        // Device details are added only when the activity carries a device id the
                        // SDK has cached. Otherwise the report holds just the app version and the
                        // message.
                        if (!TextUtils.isEmpty(devId) && null != TuyaHomeSdk.getDataInstance().getDeviceBean(devId)) {
                            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                            stringBuilder.append("\n phoneModel: ")
                                    .append(Build.MODEL)
                                    .append("\n appRnVersion: ")
                                    .append(deviceBean.getAppRnVersion())
                                    .append("\n deviceId: ")
                                    .append(devId)
                                    .append("\n pid: ")
                                    .append(deviceBean.getProductId())
                                    .append("\n type: ")
                                    .append(e.getClass().toString());
                        }
                    }
                    stringBuilder.append("\n appVersion: ")
                            .append(Wgine.appVersion)
                            .append("\n message: ")
                            .append(e.getMessage());
                    // The combined text is wrapped in a new Throwable for error reporting and is
                    // also logged.
                    UmengHelper.error(getApplication(), new Throwable(stringBuilder.toString()));
                    L.i("panel crash info", stringBuilder.toString());
                    // 操作UI需要在UI线程
                    if (activity != null)
                        reactContext.runOnUiQueueThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplication(), getApplication().getString(R.string.ty_device_crash_tips), Toast.LENGTH_LONG).show();
                                activity.finish();
                            }
                        });
                }
            }
        };
    }

    /**
     * Read by UiBundleReactNativeHost when it chooses the bundle file.
     */
    public void setUIPath(String uiPath) {
        this.mUIPath = uiPath;
    }

    String getUIPath() {
        return mUIPath;
    }

    public void setDebug(boolean debug) {
        mDebug = debug;
    }

    boolean isDebug() {
        return mDebug;
    }

}
