/*
 * Supplies the home tab to the tab host: a device-list fragment for its page, and a tab item view
 * keyed "home" with the family title.
 */
package com.tuya.smart.homepage;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.tuya.smart.api.tab.ITabGetter;
import com.tuya.smart.homepage.fragment.FamilyMistDeviceListFragment;
import com.tuya.smart.tab.widget.TuyaTabItemView;

/**
 * The home tab: the current family's devices and groups by room.
 */
public class HomeTabGetter implements ITabGetter {

    @Override
    public Fragment getFragment() {
        // A new fragment on each call, since the getter keeps no instance.
        return FamilyMistDeviceListFragment.newInstance();
    }

    @Override
    public View getTabView(Context context) {
        TuyaTabItemView tabView = new TuyaTabItemView(context, "home");
        tabView.setTitle(context.getString(R.string.ty_home_nav_family));
        return tabView;
    }
}
