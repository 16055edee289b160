// Stand-in for the vendor SDK's pairing modes: Wi-Fi quick (EZ), access point (AP) and QR code.
package com.tuya.smart.sdk.enums;

public enum ActivatorModelEnum {
    TY_EZ, TY_AP, TY_QR
}
