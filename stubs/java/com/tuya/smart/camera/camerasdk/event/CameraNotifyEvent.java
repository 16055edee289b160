// Stand-in for the camera SDK's event listener contract: the camera's answers arrive on the SDK event bus.
package com.tuya.smart.camera.camerasdk.event;

import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel;

public interface CameraNotifyEvent {
    void onEventMainThread(CameraNotifyModel model);
}
