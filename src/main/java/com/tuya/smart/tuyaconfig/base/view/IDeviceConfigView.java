/*
 * Declares the calls that drive a pairing page: text and image hints, a stack of step fragments
 * that can be pushed or cleared, the background view, a message tip built from an event model, and
 * leaving the flow or the activity.
 */
package com.tuya.smart.tuyaconfig.base.view;

import android.content.Intent;

import com.syteno.stencil.base.fragment.BaseFragment;
import com.syteno.stencil.event.type.MessageTipRequestEventModel;
import com.tuya.smart.android.mvp.view.IView;

/** A pairing page: its tips, the stack of its steps' fragments and its message tip. */
public interface IDeviceConfigView extends IView {
    void setTvTip(String addButtonText, String helpButtonText);

    void setScrollBottomTip(String tip);

    void showImageGuide(String iconUrl);

    void addFragmentWithDefaultAnimation(BaseFragment fragment);

    void clearFragments();

    void showBackgroundView();

    void showBgViewWithoutAnimation();

    void cancelConfigFlow();

    void showMessageTip(MessageTipRequestEventModel model);

    void hideMessageTip();

    void startActivityForResult(Intent intent, int requestCode, int animation, boolean finish);

    void finishActivity();

    void exit();
}
