// Stand-in for the vendor SDK's listener of one device: data points, removal, online state and info.
package com.tuya.smart.sdk.api;

public interface IDevListener {
    /** The device reported data points: a JSON object of dp id to value. */
    void onDpUpdate(String devId, String dpStr);

    void onRemoved(String devId);

    void onStatusChanged(String devId, boolean online);

    void onNetworkStatusChanged(String devId, boolean status);

    /** The device's name or other facts changed. */
    void onDevInfoUpdate(String devId);
}
