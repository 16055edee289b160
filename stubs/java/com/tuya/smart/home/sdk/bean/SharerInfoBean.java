// Stand-in for the vendor SDK's facts of the account that shares devices with the user (read by the app's share converters).
package com.tuya.smart.home.sdk.bean;

public class SharerInfoBean {
}
