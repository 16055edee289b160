/*
 * Provides one tab: a TuyaTabItemView with the id "lesheng_activity" and the string_activity
 * title, and a new ContainerFragment on each getFragment call.
 */
package com.tuya.smart.panel;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.tuya.smart.api.tab.ITabGetter;
import com.tuya.smart.panel.base.fragment.ContainerFragment;
import com.tuya.smart.tab.widget.TuyaTabItemView;

public class AtivityTabGetter implements ITabGetter{

    @Override
    public View getTabView(Context context) {
        return createTabView(context);
    }

    @Override
    public Fragment getFragment() {
        return ContainerFragment.newInstance();
    }

    /**
     * The tab id string is passed to the tab view's constructor and the title comes from app
     * resources.
     */
    public TuyaTabItemView createTabView(Context context) {
        TuyaTabItemView tuyaTabItemView = new TuyaTabItemView(context, "lesheng_activity");
        tuyaTabItemView.setTitle(context.getString(R.string.string_activity));
        return tuyaTabItemView;
    }
}
