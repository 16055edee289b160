// Stand-in for the vendor's cloud account that shares devices with the user: the share's id, the sharer's account and the name the user gives them.
package com.tuya.sdk.personal.bean;

import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;

public class UserReceivedShareBean extends SharedUserInfoBean {
}
