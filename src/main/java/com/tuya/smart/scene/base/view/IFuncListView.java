package com.tuya.smart.scene.base.view;

import com.syteno.stencil.bean.MenuBean;
import com.tuya.smart.android.mvp.view.IView;

import java.util.ArrayList;

/**
 * A list of the data points (or conditions) a scene may use.
 */
public interface IFuncListView extends IView {

    void updateList(ArrayList<MenuBean> menuBeanList);

    void showToast(String msg);

    void finishActivity();
}
