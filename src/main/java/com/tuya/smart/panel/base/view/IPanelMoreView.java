package com.tuya.smart.panel.base.view;

import com.syteno.stencil.bean.MenuBean;
import com.tuya.smart.android.mvp.view.IView;

import java.util.List;

/** The "more" page of a device or group. */
public interface IPanelMoreView extends IView {
    void updateMenuList(List<MenuBean> menus);

    void showLoading();

    void hideLoading();

    void finishActivity();
}
