// Stand-in for the camera SDK's factory of the one open camera (both P2P libraries answer alike here).
package com.tuya.smart.camera.camerasdk;

import com.tuya.smart.camera.camerasdk.util.BaseTuyaCamera;
import com.tuya.smart.sdk.bean.DeviceBean;

public final class TuyaSmartCameraFactory {
    private static BaseTuyaCamera sCamera;

    private TuyaSmartCameraFactory() {
    }

    public static synchronized ITuyaSmartCamera generateSyteNoCamera(CameraSdkProvider provider, DeviceBean deviceBean) {
        if (sCamera == null || !sCamera.isOf(deviceBean.getDevId())) {
            onDestroySyteNoCamera();
            sCamera = new BaseTuyaCamera(deviceBean);
        }
        return sCamera;
    }

    public static synchronized void onDestroySyteNoCamera() {
        if (sCamera != null) {
            sCamera.destroyCamera();
            sCamera = null;
        }
    }
}
