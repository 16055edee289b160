package com.tuya.smart.appshell.view;

import android.support.v4.app.Fragment;

import java.util.List;

/**
 * The tab host's view: showTab(position, afterTabClick) shows a tab, getFragments() lists the tab
 * pages and getCurrentFragment() gives the page shown.
 */
public interface IAppShellView {

    void showTab(int position, boolean afterTabClick);

    List<Fragment> getFragments();

    Fragment getCurrentFragment();
}
