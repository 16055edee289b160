package com.tuya.smart.personal.base.model;

import com.syteno.stencil.bean.MenuBean;

import java.util.ArrayList;

/** The About page: its rows, and a redraw of them when an update check ends. */
public interface IAboutView {
    void updateViewWithAdapter(ArrayList<MenuBean> menus);

    void updateMenuList();
}
