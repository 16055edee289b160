/*
 * Hosts a React Native control panel for one device or group inside an activity. onCreate
 * registers the icon font, sets the status bar color, builds a ControlTarget from the intent
 * extras and picks a presenter for its type. That presenter supplies the launch options that
 * loadApp passes to the root view. onDestroy unmounts the view, releases the presenter and tears
 * down the React instance.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;

import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.facebook.react.views.text.ReactFontManager;
import com.tuya.smart.android.common.utils.L;
import com.syteno.stencil.utils.TYRCTFileUtil;

import javax.annotation.Nullable;

public class ReactNativeDelegate extends ReactActivityDelegate {

    private final static String FONT_FAMILY_NAME = "iconfont";

    ReactRootView mReactRootView;
    protected final Activity mActivity;

    private RctMeshPanelPresenter mPresenter;

    public ReactNativeDelegate(Activity activity, @Nullable String mainComponentName) {
        super(activity, mainComponentName);
        mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 初始化字体文件
        initFonts();
        LanguageUtil.setStatusBarColor(mActivity, Color.parseColor("#000000"));

        // forceRefresh is never set here, so it stays false.
        ControlTarget target = new ControlTarget.Builder()
                .setDevId(IntentExtras.getDevId(mActivity))
                .setGroupId(IntentExtras.getGroupId(mActivity))
                .setAutoConnect(IntentExtras.isVirtualDevice(mActivity))
                .build();
        // This must come before super.onCreate, which calls loadApp when a main component name is
        // set and so reads getLaunchOptions. Without the presenter, the app would start with an
        // empty bundle.
        mPresenter = genPresenter(target);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadApp(String appKey) {
        // The field is cleared only in onDestroy, so a second load without a destroy in between is
        // rejected.
        if (mReactRootView != null) {
            throw new IllegalStateException("Cannot loadApp while app is already running.");
        }
        mReactRootView = createRootView();
        mReactRootView.startReactApplication(
                getReactNativeHost().getReactInstanceManager(),
                appKey,
                getLaunchOptions());
        mActivity.setContentView(mReactRootView);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected Bundle getLaunchOptions() {
        // mPresenter is null when genPresenter matched no type.
        if (mPresenter != null)
            return mPresenter.getLaunchOptions();
        return new Bundle();
    }

    private void initFonts() {
        try {
            // The downloaded font file is tried first. Any RuntimeException deletes that file and
            // falls back to the bundled asset. If the asset fails as well, only a log line is
            // written and the font family stays unregistered.
            Typeface typeface = Typeface.createFromFile(TYRCTFileUtil.getFontsFileName());
            ReactFontManager.getInstance().setTypeface(FONT_FAMILY_NAME,
                    Typeface.NORMAL, typeface);
        } catch (RuntimeException e) {
            //先删除该字体文件
            TYRCTFileUtil.deleteFontsFile();

            //载入assets中的字体文件
            try {
                Typeface typeface = Typeface.createFromAsset(AppContext.getContext().getAssets(), "fonts/iconfont.ttf");
                ReactFontManager.getInstance().setTypeface(FONT_FAMILY_NAME,
                        Typeface.NORMAL, typeface);
            } catch (RuntimeException ex){
                L.i("TTF...", "iconfont加载失败！");
            }
        }
    }

    @Override
    public void onDestroy() {
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
            mReactRootView = null;
        }

        if (mPresenter != null) {
            mPresenter.onDestroy();
        }

        // Both steps are skipped when no React instance exists. clear() drops the instance
        // manager, so the next screen builds a new one.
        if (getReactNativeHost().hasInstance()) {
            getReactNativeHost().getReactInstanceManager().onHostDestroy(mActivity);
        }
        if (getReactNativeHost().hasInstance()) {
            getReactNativeHost().clear();
        }
    }

    private RctMeshPanelPresenter genPresenter(ControlTarget target) {
        RctMeshPanelPresenter presenter = null;
        // Types 1 and 2 share the mesh presenter lookup by device id. Type 0 or any other value
        // leaves presenter null, which getLaunchOptions handles.
        switch (target.getType()) {
            case 0:
                //无效的ControlTarget
                break;
            case 1:
                presenter = BlueMeshBusiness.getRctMeshPresenter(mActivity, target.getDevId());
                break;
            case 2:
                presenter = BlueMeshBusiness.getRctMeshPresenter(mActivity, target.getDevId());
                break;
            case 3:
                presenter = new GroupPanelPresenter2(mActivity, null);
                break;
            case 4:
                presenter = new DevicePanelPresenter2(mActivity, target.getDevId());
                break;
        }
        return presenter;
    }

    protected ReactRootView getReactRootView() {
        return mReactRootView;
    }

}
