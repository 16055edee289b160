/*
 * The phone's link to one Bluetooth mesh: a request names the mesh and who hears of the nodes reached.
 */
package com.tuya.smart.common;

import com.tuya.smart.android.blemesh.bean.MeshClientStatusEnum;
import com.tuya.smart.sdk.bean.BlueMeshBean;

interface MeshClient {
    void startRequest(BlueMeshBean request, BlueMeshManager.Callback callback);

    void startRequestWithTimeout(BlueMeshBean request, long timeout, BlueMeshManager.Callback callback);

    void start();

    void stop();

    void destroy();

    MeshClientStatusEnum getStatus();
}
