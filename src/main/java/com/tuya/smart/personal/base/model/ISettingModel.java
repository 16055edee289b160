package com.tuya.smart.personal.base.model;

import com.syteno.stencil.bean.MenuBean;
import com.tuya.smart.android.mvp.model.IModel;

import java.util.List;

/** The app settings: their rows, the push switch, the languages and the cache folders. */
public interface ISettingModel extends IModel {
    void loadItems();

    List<MenuBean> getItems();

    String[] getLanguageNames();

    int getLanguageIndex();

    void setLanguageIndex(int index);

    void setPushEnabled(boolean enabled);

    List<String> getCachePaths();
}
