package com.tuya.smart.appshell.view;

import android.support.v4.app.Fragment;

import java.util.List;

/**
 * The tab host's view: a(position, afterTabClick) shows a tab, a() lists the tab pages and b()
 * gives the page shown.
 */
public interface IAppShellView {

    void a(int position, boolean afterTabClick);

    List<Fragment> a();

    Fragment b();
}
