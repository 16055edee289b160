/*
 * Each bridge method looks up the presenter of the current Activity and forwards the request to
 * it. When that Activity is missing or is not a BasePanelReactActivity, the call does nothing and
 * no callback fires, so JavaScript gets no answer. SDK results come back through answer or an
 * inline property callback, which turn success into the success callback and an error into the
 * fail callback.
 */
package com.tuya.smart.panel.reactnative.manager;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.tuya.smart.android.device.api.IPropertyCallback;
import com.tuya.smart.panel.base.activity.BasePanelReactActivity;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.Map;

import unnamed.BasePanelPresenter2;
import unnamed.MapConverter;

/**
 * The panel's native module "TYRCTPanelManager": what a React Native panel asks of its device,
 * through the presenter of the panel page it runs in. Failures answer {ret: the error's text}.
 */
public class TYRCTPanelManager extends ReactContextBaseJavaModule {

    public TYRCTPanelManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TYRCTPanelManager";
    }

    private BasePanelPresenter2 presenter() {
        // getCurrentActivity can return null; instanceof is false for null, so that case also
        // yields null.
        Activity activity = getCurrentActivity();
        return activity instanceof BasePanelReactActivity ? ((BasePanelReactActivity) activity).getPresenter() : null;
    }

    /**
     * Builds a fresh pair per call, as a React Native Callback may be invoked only once; only the
     * error text reaches JavaScript and the code is dropped.
     */
    private static IResultCallback answer(final Callback success, final Callback fail) {
        return new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                fail.invoke(MapConverter.toResultMap(error));
            }

            @Override
            public void onSuccess() {
                // Invoked with no arguments, so JavaScript gets no payload on success.
                success.invoke();
            }
        };
    }

    /** The device's facts (devInfo). */
    @ReactMethod
    public void getDevInfo(Callback success) {
        BasePanelPresenter2 presenter = presenter();
        if (presenter != null) {
            // Only a success callback exists, so a missing presenter leaves the caller with no
            // reply at all.
            success.invoke(presenter.getDataMap());
        }
    }

    /** Sends data points ({dpId: value}) to the device. */
    @ReactMethod
    public void putDpData(ReadableMap dps, Callback success, Callback fail) {
        BasePanelPresenter2 presenter = presenter();
        if (presenter != null) {
            // The bridge map becomes a HashMap and then JSON text; a map of 1 to true is sent as
            // {"1":true}.
            presenter.publishDps(JSON.toJSONString(MapConverter.toHashMap(dps)), answer(success, fail));
        }
    }

    /** Asks the device to report the data point. */
    @ReactMethod
    public void getDpData(String dpId, Callback success, Callback fail) {
        BasePanelPresenter2 presenter = presenter();
        if (presenter != null) {
            presenter.getDp(dpId, answer(success, fail));
        }
    }

    @ReactMethod
    public void getDevProperty(final Callback success, final Callback fail) {
        BasePanelPresenter2 presenter = presenter();
        if (presenter != null) {
            presenter.getProperties(new IPropertyCallback<Map>() {
                @Override
                public void onSuccess(Map properties) {
                    // The SDK's property map is converted into a bridge map before it crosses to
                    // JavaScript.
                    success.invoke(MapConverter.toMap(properties));
                }

                @Override
                public void onError(String code, String error) {
                    fail.invoke(MapConverter.toResultMap(error));
                }
            });
        }
    }

    @ReactMethod
    public void setDevProperty(String code, String value, Callback success, Callback fail) {
        BasePanelPresenter2 presenter = presenter();
        if (presenter != null) {
            // Code and value go on as plain strings, unconverted.
            presenter.saveProperty(code, value, answer(success, fail));
        }
    }

    /** Opens the device's "more" page. */
    @ReactMethod
    public void showDeviceMenu() {
        BasePanelPresenter2 presenter = presenter();
        if (presenter != null) {
            // Page actions take no callback, so JavaScript cannot learn whether they ran.
            presenter.openMoreMenu();
        }
    }

    /** Opens the timers of a data point. */
    @ReactMethod
    public void gotoDpAlarm(String dp) {
        BasePanelPresenter2 presenter = presenter();
        if (presenter != null) {
            presenter.startAlarm(dp);
        }
    }
}
