// Stand-in for the vendor's cloud facts of what a user receives from one account: the devices and the sharer's names.
package com.tuya.sdk.personal.bean;

import com.tuya.smart.home.sdk.bean.ShareReceivedUserDetailBean;

public class UserReceivedShareInfoBean extends ShareReceivedUserDetailBean {
}
