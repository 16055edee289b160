/*
 * Callbacks the personal center's logic uses to fill the menu and header, show or hide a loading
 * state, show short messages by text or resource id, and close the page.
 */
package com.tuya.smart.personal.base.view;

import com.syteno.stencil.bean.MenuBean;

import java.util.ArrayList;

/** The personal center's header and menu. */
public interface IPersonalCenterView {
    void updateViewWithAdapter(ArrayList<MenuBean> menus);

    void setUserName(String userName);

    void setNickName(String nickName);

    void updateHeadPic();

    void showLoading();

    void showLoading(int resId);

    void hideLoading();

    void showToast(String message);

    void showToast(int resId);

    void finishActivity();
}
