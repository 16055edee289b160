package com.tuya.smart.appshell.model;

import android.support.v4.app.Fragment;
import android.view.View;

import com.tuya.smart.appshell.config.TabConfig;

/**
 * A configured tab with the page and tab view its getter gave.
 */
public class TabInfoBean {
    public TabConfig mConfig;
    public Fragment mTabFragment;
    public View mTabView;
}
