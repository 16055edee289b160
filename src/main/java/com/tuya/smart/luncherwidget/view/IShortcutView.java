package com.tuya.smart.luncherwidget.view;

import com.tuya.smart.android.mvp.view.IView;
import com.tuya.smart.luncherwidget.bean.WidgetItemBean;

import java.util.List;

/**
 * What the widget shows: the home's name, its items, or a tip when there is no home.
 */
public interface IShortcutView extends IView {
    void updateTitle(String title);

    void showToastTip(String tip);

    void updateNoneContentTip();

    void updateGridView(List<WidgetItemBean> list);
}
