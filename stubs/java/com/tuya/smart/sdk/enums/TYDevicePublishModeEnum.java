// Stand-in for the vendor SDK's ways to send data points: over the local network or through the cloud.
package com.tuya.smart.sdk.enums;

public enum TYDevicePublishModeEnum {
    TYDevicePublishModeLocal, TYDevicePublishModeInternet
}
