// Stand-in for the vendor SDK's listener of a Wi-Fi network configuration (held by ConfigBuilder); nothing calls a member of it.
package com.tuya.smart.home.sdk.api.config;

public interface IConnectListener {
}
