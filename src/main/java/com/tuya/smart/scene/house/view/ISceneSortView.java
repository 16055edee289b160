/*
 * Shows the scenes to reorder, toasts by resource or text, and reports a finished delete or page
 * close.
 */
package com.tuya.smart.scene.house.view;

import com.tuya.smart.android.mvp.view.IView;
import com.tuya.smart.scene.house.bean.SmartSceneBean;

import java.util.List;

/**
 * The scenes to sort or delete.
 */
public interface ISceneSortView extends IView {

    void updateData(List<SmartSceneBean> dataList);

    void showToast(int resId);

    void showToast(String msg);

    void removeSuc();

    void finishActivity();
}
