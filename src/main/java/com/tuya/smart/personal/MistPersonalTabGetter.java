/*
 * Supplies the profile tab for the template-style personal center. It returns a
 * MistPersonCenterFragment built for the "personal_center" template, together with a tab item
 * labelled with the personal-center string.
 */
package com.tuya.smart.personal;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.tuya.smart.api.tab.ITabGetter;
import com.tuya.smart.personal.mist.fragment.MistPersonCenterFragment;
import com.tuya.smart.tab.widget.TuyaTabItemView;

/** The profile tab of the template style: the personal center drawn from the template "personal_center". */
public class MistPersonalTabGetter implements ITabGetter {

    public static final String TEMPLATE = "personal_center";

    @Override
    public Fragment getFragment() {
        return MistPersonCenterFragment.newInstance(TEMPLATE, true);
    }

    @Override
    public View getTabView(Context context) {
        // Uses the same "profile" key as PersonalTabGetter, so both getters describe the same tab
        // under different titles.
        TuyaTabItemView tabView = new TuyaTabItemView(context, "profile");
        tabView.setTitle(context.getString(R.string.home_personal_center));
        return tabView;
    }
}
