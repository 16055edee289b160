package com.tuya.smart.scene.house.view;

import com.tuya.smart.android.mvp.view.IView;

/**
 * The offer to buy phone-call notices.
 */
public interface IPhoneBuyView extends IView {

    void showSuc();
}
