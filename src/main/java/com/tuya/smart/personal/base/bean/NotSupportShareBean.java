package com.tuya.smart.personal.base.bean;

/** A device of the home that cannot be shared (not a Wi-Fi device), listed like a shared one. */
public class NotSupportShareBean extends SharedDevicesInfoBean {
}
