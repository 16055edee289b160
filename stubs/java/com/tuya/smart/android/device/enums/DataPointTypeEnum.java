// Stand-in for the vendor SDK's kinds of data point statistics (the app only passes the value on).
package com.tuya.smart.android.device.enums;

public enum DataPointTypeEnum {
    SUM
}
