// Stand-in for the camera SDK's event sender: posts the camera's answers on the SDK event bus.
package com.tuya.smart.camera.camerasdk.util;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel;

/**
 * Wraps each success or failure in a CameraNotifyModel and posts it on the SDK event bus, directly
 * when already on the main thread, otherwise through a main-looper Handler.
 */
public final class CameraEventSender {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private CameraEventSender() {
    }

    public static void sendSuccessEvent(String devId, CameraNotifyModel.ACTION action, CameraNotifyModel.SUB_ACTION subAction) {
        sendSuccessEvent(devId, action, subAction, null);
    }

    public static void sendSuccessEvent(String devId, CameraNotifyModel.ACTION action, CameraNotifyModel.SUB_ACTION subAction, Object obj) {
        post(new CameraNotifyModel(devId, action, subAction, CameraNotifyModel.SUCCESS, obj, null, null));
    }

    public static void sendFailEvent(String devId, CameraNotifyModel.ACTION action, CameraNotifyModel.SUB_ACTION subAction,
                                     String errorCode, String errorMsg) {
        post(new CameraNotifyModel(devId, action, subAction, CameraNotifyModel.FAIL, errorMsg, errorCode, errorMsg));
    }

    /** Listeners take the event on the main thread, where the app's handlers run. */
    private static void post(final CameraNotifyModel model) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            TuyaSmartSdk.getEventBus().post(model);
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    TuyaSmartSdk.getEventBus().post(model);
                }
            });
        }
    }
}
