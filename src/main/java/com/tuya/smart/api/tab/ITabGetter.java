package com.tuya.smart.api.tab;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Gives one main tab: its page and the view shown for it in the tab bar.
 */
public interface ITabGetter {

    Fragment getFragment();

    View getTabView(Context context);
}
