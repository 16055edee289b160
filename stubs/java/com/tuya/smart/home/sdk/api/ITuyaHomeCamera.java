// Stand-in for the vendor SDK's camera messages handle: wakes a low-power camera over the device message channel.
package com.tuya.smart.home.sdk.api;

public interface ITuyaHomeCamera {
    void publishWirelessWake(String topic, byte[] checksum);
}
