package com.tuya.smart.personal.base.model;

import com.syteno.stencil.bean.MenuBean;

import java.util.List;

/** The personal information page: its rows, the nickname editor, the avatar and logging out. */
public interface IPersonalInfoView {
    void updateItemList(List<MenuBean> menus);

    void reNickName(String nickName);

    void onLogout(String message);

    void updateHeadPic(String url);
}
