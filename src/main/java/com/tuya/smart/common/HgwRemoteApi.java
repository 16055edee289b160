/*
 * Contract for a remote endpoint: connection control and status, paired register and unregister
 * calls for three listener kinds, and requests that report through IResultCallback. The requests
 * cover generic execution, payload and byte sends, queries by type or by id arrays, and unbinding.
 */
package com.tuya.smart.common;

import com.tuya.smart.sdk.api.IResultCallback;

public interface HgwRemoteApi {
    // Connection
    void connect();
    void disconnect();
    boolean isConnected();

    // Listeners for remote callbacks
    void registerListener(RemoteListener listener);
    void unregisterListener(RemoteListener listener);
    void registerStorageListener(StorageListener listener);
    void unregisterStorageListener(StorageListener listener);

    void registerDeviceListener(DeviceListener listener);
    void unregisterDeviceListener(DeviceListener listener);

    /**
     * execute takes the RequestOptions builder, whose priority is -1 when setPriority was never
     * called.
     */
    void execute(RequestOptions request, IResultCallback callback);
    void sendPayload(String deviceId, byte[] payload, int type, boolean flag, IResultCallback callback);
    void sendBytes(String deviceId, byte[] data, IResultCallback callback);

    void queryByType(String keyName, int source, IResultCallback callback);
    void queryIds(String[] ids, IResultCallback callback);
    void queryIdsWithTypes(String[] ids, int[] sources, IResultCallback callback);

    void unbindDevice(String deviceId, IResultCallback callback);
    void queryById(String deviceId, IResultCallback callback);
}
