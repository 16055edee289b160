// Stand-in for the vendor's cloud facts of what a user shares with one account (read by the app's share converters).
package com.tuya.sdk.personal.bean;

public class UserShareInfoBean {
}
