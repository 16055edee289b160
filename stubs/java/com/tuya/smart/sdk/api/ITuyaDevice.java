// Stand-in for the vendor SDK's handle on one device (TuyaHomeSdk.newDeviceInstance).
package com.tuya.smart.sdk.api;

/** Members are added by the areas whose code calls them (device panel: dps, rename, remove...). */
public interface ITuyaDevice {
}
