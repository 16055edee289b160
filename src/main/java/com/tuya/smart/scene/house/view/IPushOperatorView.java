package com.tuya.smart.scene.house.view;

import com.syteno.stencil.bean.OperateBean;
import com.tuya.smart.android.mvp.view.IView;
import com.tuya.smart.scene.house.bean.MobileTimesCountBean;

import java.util.List;

/**
 * The ways a scene may notify: push and phone call.
 */
public interface IPushOperatorView extends IView {

    void showChooseList(List<OperateBean> list);

    void showTimesCountData(MobileTimesCountBean bean);
}
