/*
 * Supplies the robot app's profile tab: a ContainerFragment that holds the personal pages, and a
 * tab item labelled with the "me" navigation string under the "profile" key.
 */
package com.tuya.smart.personal;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.tuya.smart.api.tab.ITabGetter;
import com.tuya.smart.personal.base.fragment.ContainerFragment;
import com.tuya.smart.tab.widget.TuyaTabItemView;

/** The profile tab: the robot app's personal pages, stacked in ContainerFragment. */
public class PersonalTabGetter implements ITabGetter {

    @Override
    public Fragment getFragment() {
        return ContainerFragment.newInstance();
    }

    @Override
    public View getTabView(Context context) {
        TuyaTabItemView tabView = new TuyaTabItemView(context, "profile");
        // The label comes from resources, so it follows the phone's language.
        tabView.setTitle(context.getString(R.string.ty_home_nav_me));
        return tabView;
    }
}
