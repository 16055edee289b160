package com.tuya.smart.common;

/** Prepares a pairing run: the LAN hardware service that hears the gateways is started. */
public final class ConfigEnvironment {
    private ConfigEnvironment() {
    }

    public static void init() {
        DeviceCacheService cache = ServiceLocator.getService(DeviceCacheService.class);
        if (cache != null) {
            cache.getServiceManager().startHardwareService();
        }
    }
}
