/*
 * Exposes one process-wide mesh client. A single BlueMeshManager, built when the class loads,
 * forwards every MeshClient call and the mesh id and local key lookups to its own BlueMeshClient,
 * so all callers share that client's state and status. Request results come back through the
 * nested Callback.
 */
package com.tuya.smart.common;

import com.tuya.smart.android.blemesh.bean.MeshClientStatusEnum;
import com.tuya.smart.sdk.bean.BlueMeshBean;

public final class BlueMeshManager implements MeshClient {

    /**
     * Package-private, so only code in this package reaches the shared instance.
     */
    static BlueMeshManager getInstance() {
        return INSTANCE;
    }

    private static final BlueMeshManager INSTANCE = new BlueMeshManager();

    private final BlueMeshClient impl;

    private BlueMeshManager() {
        impl = new BlueMeshClient();
    }

    @Override
    public void startRequest(BlueMeshBean request, Callback callback) {
        impl.startRequest(request, callback);
    }

    @Override
    public void startRequestWithTimeout(BlueMeshBean request, long timeout, Callback callback) {
        impl.startRequestWithTimeout(request, timeout, callback);
    }

    @Override
    public void start() {
        impl.start();
    }

    @Override
    public void stop() {
        impl.stop();
    }

    @Override
    public void destroy() {
        impl.destroy();
    }

    @Override
    public MeshClientStatusEnum getStatus() {
        return impl.getStatus();
    }

    public String getMeshId() {
        return impl.getMeshId();
    }

    public String getLocalKey() {
        return impl.getLocalKey();
    }


    /**
     * Receives request results, either as onDeviceFound with a found device or as onError with a
     * code and message.
     */
    public interface Callback {
        void onDeviceFound(MeshDevice device);
        void onError(String code, String error);
    }
}
