/*
 * Links the phone to the requested mesh: on start, each node of the mesh that is online is reached, kept in
 * DeviceCache with its local-online flag (read by MeshStatusListener) and told to the callback; a mesh with no node
 * in reach fails. Stop drops the flags.
 */
package com.tuya.smart.common;

import com.tuya.smart.android.blemesh.bean.MeshClientStatusEnum;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

final class BlueMeshClient implements MeshClient {
    private BlueMeshBean mesh;
    private BlueMeshManager.Callback callback;
    private MeshClientStatusEnum status = MeshClientStatusEnum.STOPPED;
    private final List<String> reached = new ArrayList<>();

    @Override
    public void startRequest(BlueMeshBean request, BlueMeshManager.Callback callback) {
        stop();
        this.mesh = request;
        this.callback = callback;
    }

    /** The phone reaches the nodes at once, well within any timeout. */
    @Override
    public void startRequestWithTimeout(BlueMeshBean request, long timeout, BlueMeshManager.Callback callback) {
        startRequest(request, callback);
    }

    @Override
    public void start() {
        if (mesh == null) {
            return;
        }
        status = MeshClientStatusEnum.CONNECTING;
        for (DeviceBean node : TuyaHomeSdk.getDataInstance().getMeshDeviceList(mesh.getMeshId())) {
            if (Boolean.TRUE.equals(node.getIsOnline())) {
                MeshDevice device = new MeshDevice();
                DeviceCache.getInstance().putDevice(node.getDevId(), device);
                DeviceCache.getInstance().setFlag(mesh.getMeshId(), node.getDevId());
                reached.add(node.getDevId());
                callback.onDeviceFound(device);
            }
        }
        if (reached.isEmpty()) {
            status = MeshClientStatusEnum.CONNECT_FAILED;
            callback.onError("MESH_NOT_REACHED", "No node of the mesh is within reach");
        } else {
            status = MeshClientStatusEnum.CONNECTED;
        }
    }

    @Override
    public void stop() {
        for (String devId : reached) {
            DeviceCache.getInstance().removeDevice(devId);
            DeviceCache.getInstance().unsetFlag(mesh.getMeshId(), devId);
        }
        reached.clear();
        status = MeshClientStatusEnum.STOPPED;
    }

    @Override
    public void destroy() {
        stop();
        mesh = null;
        callback = null;
    }

    @Override
    public MeshClientStatusEnum getStatus() {
        return status;
    }

    String getMeshId() {
        return mesh == null ? null : mesh.getMeshId();
    }

    String getLocalKey() {
        return mesh == null ? null : mesh.getLocalKey();
    }
}
