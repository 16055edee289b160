package com.tuya.smart.common;

import java.util.HashMap;

public final class DeviceCache {

    private static final DeviceCache INSTANCE = new DeviceCache();

    //缓存设备对象
    private HashMap<String, MeshDevice> deviceMap = new HashMap<>(15);

    //缓存设备标志状态
    private HashMap<String, Boolean> flagMap = new HashMap<>(15);

    public static DeviceCache getInstance() {
        return INSTANCE;
    }

    private DeviceCache() {
    }

    /**
     * 添加设备缓存
     *
     * @param devId  设备id
     * @param device 对应的设备对象
     */
    public void putDevice(String devId, MeshDevice device) {
        deviceMap.put(devId, device);
    }

    /**
     * 删除设备缓存
     *
     * @param devId 设备id
     */
    public void removeDevice(String devId) {
        deviceMap.remove(devId);
    }

    /**
     * 根据devId获取设备缓存
     *
     * @param devId 设备id
     * @return 对应的设备对象，不存在时为null
     */
    public MeshDevice getDevice(String devId) {
        return deviceMap.get(devId);
    }

    /**
     * 为设备打标记
     *
     * @param devId 设备id
     * @param flag  具体标志
     */
    public void setFlag(String devId, String flag) {
        flagMap.put(devId + flag, true);
    }

    /**
     * 撤销设备标志
     *
     * @param devId 设备id
     * @param flag  具体标志
     */
    public void unsetFlag(String devId, String flag) {
        flagMap.put(devId + flag, false);
    }

    /**
     * 查询设备某种标志的状态
     *
     * @param devId 设备id
     * @param flag  具体标志
     * @return true:标志存在，false:标志不存在
     */
    public boolean isFlagSet(String devId, String flag) {
        String key = devId + flag;
        Boolean found = flagMap.get(key);
        return found == null ? false : found;
    }

    /**
     * 移除设备标志
     *
     * @param devId 设备id
     * @param flag  具体标志
     */
    public void removeFlag(String devId, String flag) {
        flagMap.remove(devId + flag);
    }

    /**
     * 清空所有标志
     */
    public void clearFlags() {
        flagMap.clear();
    }
}
