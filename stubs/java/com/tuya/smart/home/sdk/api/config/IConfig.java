// Stand-in for the vendor SDK's Wi-Fi network configuration (what ConfigBuilder.build() gives); nothing calls a member of it.
package com.tuya.smart.home.sdk.api.config;

public interface IConfig {
}
