/*
 * The device-side service of the SDK: holds the device cache and starts the server and hardware
 * connections once a user signs in.
 */
package com.tuya.smart.common;

public interface DeviceCacheService {
    /** Forgets the cached devices (at sign-out). */
    void clear();

    ServiceManager getServiceManager();

    CacheManager getCacheManager();

    /** The LAN hardware service, which tells whether each gateway is online. */
    HardwareManager getHardwareManager();

    interface HardwareManager {
        void registerTuyaHardwareOnlineStatusListener(GatewayStatusListener listener);

        void unRegisterTuyaHardwareOnlineStatusListener(GatewayStatusListener listener);
    }

    interface CacheManager {
        /** Forgets one device (e.g. a shared device given back). */
        void removeDevCache(String devId);
    }

    interface ServiceManager {
        void startServerService();

        void startHardwareService();
    }
}
