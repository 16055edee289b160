// Stand-in for the vendor's cloud account that shares devices with the user (read by the app's share converters).
package com.tuya.sdk.personal.bean;

public class UserReceivedShareBean {
}
