package com.tuya.smart.homepage;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.tuya.smart.api.tab.ITabGetter;
import com.tuya.smart.homepage.fragment.ControlDeviceFragment;
import com.tuya.smart.tab.widget.TuyaTabItemView;

/** The home tab of the robot vacuum: its control page, under the robot-control icons. */
public class ControlTabGetter implements ITabGetter {

    @Override
    public Fragment getFragment() {
        return ControlDeviceFragment.newInstance();
    }

    @Override
    public View getTabView(Context context) {
        TuyaTabItemView tabView = new TuyaTabItemView(context, "home");
        tabView.setTitle(context.getString(R.string.lesheng_clean));
        return tabView;
    }
}
