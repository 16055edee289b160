// Stand-in for the camera SDK's callback of one P2P request.
package com.tuya.smart.camera.camerasdk.typlayer.callback;

public interface OperationCallBack {
    void onSuccess(int sessionId, int requestId, String data, Object obj);

    void onFailure(int sessionId, int requestId, int errCode, Object obj);
}
