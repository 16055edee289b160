// Stand-in for the vendor SDK's account the user shares devices with: the share's id, the account and the name the user gives it.
package com.tuya.smart.home.sdk.bean;

public class PersonBean extends SharedUserInfoBean {
}
