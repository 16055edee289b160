/*
 * Builds the main page's tabs from tab_config.json at creation. A lone fragment with no tab views
 * gets a bare fragment host; any other setup gets a tab bar host that starts on the first tab. The
 * extras are read at creation and on each new intent, and a back press goes first to the shown
 * fragment. After the layout it starts the tab pipelines, registers the push token, starts the
 * gesture check and announces entry.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.syteno.stencil.app.Constant;
import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.api.tab.BackPressObserver;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.appshell.config.TabConfig;
import com.tuya.smart.appshell.view.IAppShellView;

/**
 * The main page (route "home"): the tabs of tab_config.json. Extras: "tab", the name of the tab
 * to show; "killOther" = "true" closes every other page.
 */
public class AppShell extends BaseActivity {

    private TabManager tabManager;
    private IAppShellView shellView;
    /** The gesture check at entry; the home page leaves the app when it fails (result -2). */
    private static final int REQUEST_GESTURE = 12340;
    private HomePagePresenter homePagePresenter;

    @Override
    public String getPageName() {
        return "AppShell";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabManager = new TabManager(this, "tab_config.json");
        // The bare host needs both conditions. Two fragments, or any tab view, give the tab host
        // instead.
        if (tabManager.getContentViews().isEmpty() && tabManager.getFragments().size() == 1) {
            shellView = new AppShellFragmentHost(this, tabManager, 0);
        } else {
            AppShellTabHost tabHost = new AppShellTabHost(this, tabManager, 0);
            // The tab host starts with no tab shown, so tab 0 is selected before the extras can
            // switch to another one.
            tabHost.selectTab(0);
            shellView = tabHost;
        }
        // This must run after shellView is set, because the tab lookup checks and casts it.
        handleIntent(getIntent());
        PipeLineManager.startTabLauncherPipeLines();
        FcmManager.getInstance().registerPushToken();
        homePagePresenter = new HomePagePresenter(this);
        PersonalServiceHelper.verifyGesturePassword(this, REQUEST_GESTURE);
        PersonalServiceHelper.notifyEnterApp(this);
        TuyaSdk.getEventBus().post(new GuideScoreEventModel(this));
    }

    /** The answer of the gesture check (or another page) goes to the tabs' pages too. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : shellView.getFragments()) {
            if (fragment.isAdded()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // Only the exact string "true" closes the other pages. A missing extra is null and does
        // not match.
        if ("true".equals(intent.getStringExtra("killOther"))) {
            Constant.finishOtherActivity(this);
        }
        String tab = intent.getStringExtra("tab");
        // A tab name only applies to the tab host. An unknown name falls through the loop and
        // leaves the current tab as it is.
        if (TextUtils.isEmpty(tab) || !(shellView instanceof AppShellTabHost)) {
            return;
        }
        for (TabConfig config : tabManager.getTabConfigs()) {
            if (tab.equals(config.name)) {
                ((AppShellTabHost) shellView).selectTab(config.index);
                return;
            }
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = shellView.getCurrentFragment();
        // When the fragment's onBackPressed returns true it has used the press. Otherwise the
        // activity's normal back handling runs.
        if (fragment instanceof BackPressObserver && ((BackPressObserver) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs after super.onDestroy, so the presenter is released last.
        homePagePresenter.onDestroy();
    }
}
