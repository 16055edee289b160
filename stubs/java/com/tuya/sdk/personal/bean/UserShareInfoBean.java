// Stand-in for the vendor's cloud facts of what a user shares with one account: the devices and the receiver's names.
package com.tuya.sdk.personal.bean;

import com.tuya.smart.home.sdk.bean.ShareSentUserDetailBean;

public class UserShareInfoBean extends ShareSentUserDetailBean {
}
