// Stand-in for the vendor BLE module's answer bean of a BLE device's cloud call; the app reads no member of it.
package com.tuya.smart.ble.bean;

public class BLERegisterBean {
}
