/*
 * The device-side service of the SDK: holds the device cache and starts the server and hardware
 * connections once a user signs in.
 */
package com.tuya.smart.common;

public interface DeviceCacheService {
    /** Forgets the cached devices (at sign-out). */
    void clear();

    ServiceManager getServiceManager();

    interface ServiceManager {
        void startServerService();

        void startHardwareService();
    }
}
