/*
 * List page contract for presenters: replace the rows, toggle loading, toast a string resource,
 * open another screen with or without a request code, and exit with a type code.
 */
package com.tuya.smart.camera.newui.view;

import android.content.Intent;

import com.tuya.smart.android.mvp.view.IView;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * A camera settings page that shows a list of rows.
 */
public interface IBaseListView extends IView {

    void updateSettingList(List<IDisplayableItem> items);

    void showLoading();

    void hideLoading();

    void showToast(int resId);

    void gotoActivity(Intent intent);

    void gotoActivity(Intent intent, int requestCode);

    void exit(int type);
}
