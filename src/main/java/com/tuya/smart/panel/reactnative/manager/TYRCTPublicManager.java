package com.tuya.smart.panel.reactnative.manager;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import unnamed.BatteryPresenter;
import unnamed.MapConverter;

/**
 * The panels' native module "TYRCTPublicManager": the phone's battery state and a wake lock for
 * the panel page it runs in, held until the panel ends.
 */
public class TYRCTPublicManager extends ReactContextBaseJavaModule {

    private BatteryPresenter batteryPresenter;

    public TYRCTPublicManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TYRCTPublicManager";
    }

    private BatteryPresenter batteryPresenter() {
        Activity activity = getCurrentActivity();
        if (batteryPresenter == null && activity != null) {
            batteryPresenter = new BatteryPresenter(activity);
        }
        return batteryPresenter;
    }

    /** Starts hearing the broadcasts of a type ("receiver_battery"). */
    @ReactMethod
    public void startReceiver(String receiveType) {
        BatteryPresenter presenter = batteryPresenter();
        if (presenter != null) {
            presenter.startReceiver(receiveType);
        }
    }

    @ReactMethod
    public void stopReceiver(String receiveType) {
        BatteryPresenter presenter = batteryPresenter();
        if (presenter != null) {
            presenter.stopReceiver(receiveType);
        }
    }

    /** The latest battery state heard: {level}. */
    @ReactMethod
    public void getBatteryEvent(Callback success) {
        BatteryPresenter presenter = batteryPresenter();
        if (presenter != null) {
            success.invoke(MapConverter.toMap(presenter.getBatteryEvent()));
        }
    }

    /** Keeps the phone's processor awake while the panel asks for it. */
    @ReactMethod
    public void setWakeLockEnabled(boolean enabled) {
        BatteryPresenter presenter = batteryPresenter();
        if (presenter != null) {
            presenter.setWakeLockEnabled(enabled);
        }
    }

    @Override
    public void onCatalystInstanceDestroy() {
        if (batteryPresenter != null) {
            batteryPresenter.onDestroy();
            batteryPresenter = null;
        }
    }
}
