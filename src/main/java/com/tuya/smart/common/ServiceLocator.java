/*
 * Finds the device-side services (device cache, gateways...) that the SDK's models use when present.
 * getService answers null for a service that nobody registered, and callers then skip that step.
 */
package com.tuya.smart.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ServiceLocator {
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    private ServiceLocator() {
    }

    public static <T> T getService(Class<T> type) {
        return type.cast(SERVICES.get(type));
    }

    public static <T> void register(Class<T> type, T service) {
        SERVICES.put(type, service);
    }
}
