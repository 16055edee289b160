// Stand-in for the vendor SDK's account a device is shared with (read by the app's share converters).
package com.tuya.smart.home.sdk.bean;

public class PersonBean {
}
