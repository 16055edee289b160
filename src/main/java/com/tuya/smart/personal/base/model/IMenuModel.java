package com.tuya.smart.personal.base.model;

import com.syteno.stencil.bean.MenuBean;

import java.util.ArrayList;

/** A model that lists menu rows. */
public interface IMenuModel {
    ArrayList<MenuBean> getMenus();
}
