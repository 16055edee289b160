/*
 * The SDK's handle on the phone's mesh link (TuyaHomeSdk.getTuyaBlueMeshClient()) over BlueMeshManager: starting the
 * client links the phone to the mesh, stopping the search drops the link.
 */
package com.tuya.smart.common;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshClient;
import com.tuya.smart.sdk.bean.BlueMeshBean;

public final class BlueMeshClientAdapter implements ITuyaBlueMeshClient {

    @Override
    public void startClient(BlueMeshBean mesh) {
        BlueMeshManager manager = BlueMeshManager.getInstance();
        manager.startRequest(mesh, new BlueMeshManager.Callback() {
            @Override
            public void onDeviceFound(MeshDevice device) {
            }

            @Override
            public void onError(String code, String error) {
                Logger.error("BlueMeshClient", code + " " + error);
            }
        });
        manager.start();
    }

    @Override
    public void stopSearch() {
        BlueMeshManager.getInstance().stop();
    }
}
