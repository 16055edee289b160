package com.tuya.smart.mesh;

import com.tuya.smart.sdk.api.IDevListener;

import unnamed.BaseService;

/**
 * The Bluetooth mesh module's service: the state reports of mesh devices.
 */
public abstract class BlueMeshService extends BaseService {

    public abstract void registerMeshDevListener(String devId, IDevListener listener);

    public abstract void unregisterMeshDevListener(String devId, IDevListener listener);
}
