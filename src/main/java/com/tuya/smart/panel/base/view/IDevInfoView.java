/*
 * Declares the single callback through which the device information page receives the rows it
 * shows.
 */
package com.tuya.smart.panel.base.view;

import com.syteno.stencil.bean.MenuBean;
import com.tuya.smart.android.mvp.view.IView;

import java.util.ArrayList;

/** The device information page. */
public interface IDevInfoView extends IView {
    void updateData(ArrayList<MenuBean> rows);
}
