// Stand-in for the vendor SDK's callback of a device's data point statistics (the app only passes it on).
package com.tuya.smart.android.device.api;

public interface IGetDataPointStatCallback {
}
