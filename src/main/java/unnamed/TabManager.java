/*
 * Turns the tab configuration file into fragments and tab views. Each config names an ITabGetter
 * class, which is loaded by reflection and asked for a fragment and a tab view; configs without a
 * getter, or whose getter fails, are dropped. With exactly one parsed tab, only its fragment is
 * kept and no tab views are collected. Otherwise, usable tab views, fragments and content views
 * are collected in config order. All lists are filled once in the constructor and returned as the
 * live lists.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.tuya.smart.api.tab.ITabGetter;
import com.tuya.smart.appshell.R;
import com.tuya.smart.appshell.config.TabConfig;
import com.tuya.smart.appshell.model.TabInfoBean;

import java.util.ArrayList;
import java.util.List;

public class TabManager {

    private List<TabConfig> tabConfigs;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Holds every usable tab's view, including url-only tabs that have no fragment.
     */
    private List<View> tabViews = new ArrayList<>();
    /**
     * Holds only tab views that have a fragment, so position i here matches position i in
     * fragments. AppShellPresenter uses its size to bound tab positions.
     */
    private List<View> contentViews = new ArrayList<>();

    public TabManager(Context context, String fileName) {
        tabConfigs = TabConfigLoader.loadTabConfigs(context, fileName);
        initTabs(context);
    }

    private void initTabs(Context context) {
        List<TabInfoBean> tabInfoBeans = parseTabInfo(context, tabConfigs);

        // Single-tab mode requires a fragment and throws without one, since the single-fragment
        // host reads the first fragment.
        if (tabInfoBeans.size() == 1) {
            AppShellLog.info("AppShellConfig", "single tab");

            if (tabInfoBeans.get(0).mTabFragment == null) {
                AppShellLog.error("AppShellConfig", "no tab for single config");
                throw new RuntimeException("invalid tab config");
            }
            fragments.add(tabInfoBeans.get(0).mTabFragment);
        } else {
            int index = 0;
            for (TabInfoBean tabInfoBean : tabInfoBeans) {
                if (tabInfoBean.mTabView != null) {
                    // A tab needs either a url or a fragment to be shown at all.
                    if (TextUtils.isEmpty(tabInfoBean.mConfig.url) && tabInfoBean.mTabFragment == null) {
                        AppShellLog.info("AppShellConfig", "no valid url or fragment");
                        continue;
                    }
                    tabViews.add(tabInfoBean.mTabView);

                    if (tabInfoBean.mTabFragment != null) {
                        fragments.add(tabInfoBean.mTabFragment);
                        contentViews.add(tabInfoBean.mTabView);
                        // The config index is rewritten to the tab's position among fragments. For
                        // tabs A (fragment), B (url only) and C (fragment), A gets 0 and C gets 1,
                        // while B keeps its file index.
                        tabInfoBean.mConfig.index = index++;
                    }
                } else {
                    AppShellLog.info("AppShellConfig", "no valid BaseTabView: " + tabInfoBean.mConfig.tabGetter);
                }
            }
        }

    }

    private List<TabInfoBean> parseTabInfo(Context context, List<TabConfig> configs) {
        List<TabInfoBean> parsedTabs = new ArrayList<>();

        for (TabConfig config : configs) {

            TabInfoBean tabInfoBean = new TabInfoBean();
            tabInfoBean.mConfig = config;
            if (!TextUtils.isEmpty(config.tabGetter)) {
                try {
                    // The getter is loaded and created through its no-argument constructor. Any
                    // failure, such as a missing class, a wrong type or an exception in the
                    // getter, drops only this tab.
                    Class<?> getterClass = getClass().getClassLoader().loadClass(config.tabGetter);
                    ITabGetter tabGetter = (ITabGetter) getterClass.newInstance();
                    tabInfoBean.mTabFragment = tabGetter.getFragment();
                    tabInfoBean.mTabView = tabGetter.getTabView(context);
                    if (tabInfoBean.mTabView != null) {
                        // Tags the view with its config, keyed by a layout id, so code holding the
                        // view can recover the config.
                        tabInfoBean.mTabView.setTag(R.layout.appshell_activity_multi_page, config);
                    } else {
                        AppShellLog.debug("AppShellConfig", "parser tabGetter tabview is null: " + config.tabGetter);
                    }
                    parsedTabs.add(tabInfoBean);
                    AppShellLog.debug("AppShellConfig", "parser tabGetter finish: " + config.tabGetter);

                } catch (Exception e) {
                    AppShellLog.error("AppShellConfig", "parser tab config failed : " + config.tabGetter + ", exception: " + e);
                }
            } else {
                AppShellLog.error("AppShellConfig", "tabGetter is null: " + config.name);
            }
        }


        return parsedTabs;
    }

    public List<TabConfig> getTabConfigs() {
        return tabConfigs;
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    public List<View> getTabViews() {
        return tabViews;
    }

    public List<View> getContentViews() {
        return contentViews;
    }

}
