/*
 * Declares what the home list screen receives: room and item data, load start and finish, family
 * name, network tip visibility, cache clearing, Bluetooth prompt, scene updates and toasts.
 */
package com.tuya.smart.homepage.view;

import com.tuya.smart.android.mvp.view.IView;
import com.tuya.smart.homepage.bean.HomeItemUIBean;
import com.syteno.stencil.bean.RoomUIBean;

import java.util.List;

public interface IFamilyHomeListFragmentView extends IView {
    void updateData(List<RoomUIBean> roomList, List<HomeItemUIBean> itemList);

    void loadStart();

    /**
     * 无设备数据的代理页面
     */
    void updateNoneDataByError();

    void sceneLoadFinish();

    void loadFinish(boolean isFailed);

    void setFamilyName(String familyName);

    void hideNetWorkTipView();

    void showNetWorkTipView(int marginTop);

    void clearUICache();

    void showUpdateBt(boolean showUpdateBt);

    void updateSceneView();

    void showToast(String message);

    void showToast(int resId);
}
