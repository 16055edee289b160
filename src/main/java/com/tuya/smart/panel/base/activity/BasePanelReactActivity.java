package com.tuya.smart.panel.base.activity;

import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.tuya.smart.sdk.TuyaSdk;

import unnamed.ActionFactory;
import unnamed.BasePanelPresenter2;
import unnamed.ControlTarget;
import unnamed.IntentExtras;
import unnamed.PanelExitEvent;
import unnamed.PanelRnDelegate;

/**
 * A device's React Native panel (route "panel_rn"; extras devId, gwId, uiPath, share, ble_address,
 * extra_group_id, meshId, isVDevice). PanelRnDelegate loads the panel's bundle with its launch
 * options; the device's presenter controls the device for the panel's native module and tells the
 * panel of the device's changes once the React context is up, and when the page goes to the
 * background or comes back.
 */
public class BasePanelReactActivity extends ReactActivity implements ReactInstanceManager.ReactInstanceEventListener {

    /** The component that the panels' bundles register. */
    static final String MAIN_COMPONENT = "main";

    private BasePanelPresenter2 presenter;

    @Override
    protected String getMainComponentName() {
        return MAIN_COMPONENT;
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new PanelRnDelegate(this, getMainComponentName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = ActionFactory.create(new ControlTarget.Builder().setDevId(IntentExtras.getDevId(this))
                .setGroupId(IntentExtras.getGroupId(this)).setAutoConnect(IntentExtras.isVirtualDevice(this)).build(), this);
        getReactInstanceManager().addReactInstanceEventListener(this);
        ReactContext context = getReactInstanceManager().getCurrentReactContext();
        if (context != null) {
            presenter.setReactContext(context);
        }
    }

    @Override
    public void onReactContextInitialized(ReactContext context) {
        presenter.setReactContext(context);
    }

    public ReactContext getReactContext() {
        return getReactInstanceManager().getCurrentReactContext();
    }

    /** The presenter of the device this panel controls. */
    public BasePanelPresenter2 getPresenter() {
        return presenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.notifyEnterForeground();
    }

    @Override
    protected void onPause() {
        presenter.notifyEnterBackground();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        getReactInstanceManager().removeReactInstanceEventListener(this);
        presenter.onDestroy();
        TuyaSdk.getEventBus().post(new PanelExitEvent());
        super.onDestroy();
    }
}
