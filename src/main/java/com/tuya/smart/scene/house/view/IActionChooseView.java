package com.tuya.smart.scene.house.view;

import com.syteno.stencil.bean.RoomUIBean;
import com.tuya.smart.android.mvp.view.IView;
import com.tuya.smart.scene.house.bean.SceneDeviceBean;

import java.util.List;

/**
 * The rooms and their devices to pick an action's (or condition's) device from.
 */
public interface IActionChooseView extends IView {

    void updateData(List<RoomUIBean> rooms, List<SceneDeviceBean> devices);

    void getDataFail(String message);
}
