/*
 * React Native delegate for a panel activity that covers startup with a splash screen. Before the
 * usual creation it feeds the activity's UI path and debug flag into its own host. The splash is
 * shown before the app loads and hidden 150 ms after the first layout that follows JS context
 * initialisation.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewTreeObserver;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.ReactContext;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

public class PanelRnDelegate extends ReactNativeDelegate{

    private ReactNativeHost mNativeHost;

    private boolean isJsInitialized = false;

    public PanelRnDelegate(Activity activity, @Nullable String mainComponentName) {
        super(activity, mainComponentName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((UiBundleReactNativeHost) getReactNativeHost()).setUIPath(IntentExtras.getUiPath(mActivity));
        ((UiBundleReactNativeHost) getReactNativeHost()).setDebug(IntentExtras.isDebug(mActivity));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadApp(String appKey) {
        SplashScreenHelper.showSplashScreen(mActivity);
        super.loadApp(appKey);
        // The listener only raises a flag; hiding waits for the next layout pass.
        getReactInstanceManager().addReactInstanceEventListener(new ReactInstanceManager.ReactInstanceEventListener() {
            @Override
            public void onReactContextInitialized(ReactContext context) {
                isJsInitialized = true;
            }
        });

        mReactRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The flag is cleared on first use, so each initialisation hides the splash once,
                // even though global layout fires many times.
                if (isJsInitialized) {
                    isJsInitialized = false;
                    // Waits 150 ms after that layout before hiding the splash.
                    Observable.timer(150, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            SplashScreenHelper.hideSplashScreen(mActivity);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected ReactNativeHost getReactNativeHost() {
        // The host is created lazily, once per delegate, and then reused.
        if (mNativeHost == null) {
            mNativeHost = new UiBundleReactNativeHost(AppContext.getApplication());
        }
        return mNativeHost;
    }
}
