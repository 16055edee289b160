package com.tuya.smart.scene.house.view;

import com.tuya.smart.android.mvp.view.IView;
import com.tuya.smart.scene.house.bean.SmartSceneBean;

import java.util.List;

/**
 * The scenes to tick as actions of another scene.
 */
public interface IChooseSmartView extends IView {

    void updateData(List<SmartSceneBean> scenes);

    void choose();

    void finishActivity();
}
