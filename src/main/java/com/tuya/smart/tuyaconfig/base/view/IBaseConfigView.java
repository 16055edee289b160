package com.tuya.smart.tuyaconfig.base.view;

import com.syteno.stencil.event.type.MessageTipRequestEventModel;
import com.tuya.smart.android.mvp.view.IView;

/** A gateway pairing page with its message tip and background. */
public interface IBaseConfigView extends IView {
    void showMessageTip(MessageTipRequestEventModel model);

    void hideMessageTip();

    void cancelConfigFlow();

    void showBackgroundView();

    void hideBackgroundView();

    void showBgViewWithoutAnimation();

    void clearFragments();

    void finishActivity();
}
