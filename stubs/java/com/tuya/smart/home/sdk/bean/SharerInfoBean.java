// Stand-in for the vendor SDK's facts of the account that shares devices with the user.
package com.tuya.smart.home.sdk.bean;

public class SharerInfoBean extends SharedUserInfoBean {
}
