package com.tuya.smart.common;

import com.tuya.smart.sdk.api.bluemesh.IMeshStatusListener;

/**
 * Mesh 设备状态监听器 - 单例模式
 * 实现 IMeshStatusListener 接口，用于获取 Mesh 设备的本地和云端状态
 */
public class MeshStatusListener implements IMeshStatusListener {

    /**
     * 获取单例实例
     * @return IMeshStatusListener 实例
     */
    public static IMeshStatusListener getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 获取 Mesh 设备的本地状态
     *
     * @param meshId Mesh 网络 ID
     * @param deviceId 设备 ID
     * @return 本地状态
     */
    @Override
    public boolean getMeshDeviceLocalStatus(String meshId, String deviceId) {
        return DeviceCache.getInstance().isFlagSet(meshId, deviceId);
    }

    /**
     * 获取 Mesh 设备的云端状态
     *
     * @param meshId Mesh 网络 ID
     * @param deviceId 设备 ID
     * @return 云端状态
     */
    @Override
    public boolean getMeshDeviceCloudStatus(String meshId, String deviceId) {
        return MeshCloudStatusManager.getInstance().isCloudOnline(meshId, deviceId);
    }

    /**
     * 单例容器类
     * 使用内部类实现延迟加载和线程安全的单例模式
     */
    static class InstanceHolder {
        /** 单例实例 */
        private static final MeshStatusListener INSTANCE = new MeshStatusListener();

        private InstanceHolder() {}
    }
}
