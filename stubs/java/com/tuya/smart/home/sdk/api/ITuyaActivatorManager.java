// Stand-in for the vendor SDK's pairing entry (TuyaHomeSdk.getActivatorInstance): tokens and the activators of each pairing mode.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaGwActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaQRCodeActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;

public interface ITuyaActivatorManager {
    /** A pairing token of the home, from the cloud. */
    void getActivatorToken(long homeId, ITuyaActivatorGetToken callback);

    /** A pairing token of the home for devices of the product {@code productId}. */
    void getActivatorToken(long homeId, String productId, ITuyaActivatorGetToken callback);

    /** Pairs, in EZ mode, every device that waits for it until the timeout. */
    ITuyaActivator newMultiActivator(ActivatorBuilder builder);

    /** Pairs one device in the builder's mode (AP: the device whose hotspot the phone joined). */
    ITuyaActivator newActivator(ActivatorBuilder builder);

    /** Pairs the device whose own QR code gave the builder's uuid. */
    ITuyaActivator newQRCodeDevActivator(TuyaQRCodeActivatorBuilder builder);

    /** Pairs a gateway found on the local network. */
    ITuyaActivator newGwActivator(TuyaGwActivatorBuilder builder);

    ITuyaGwActivatorManager newTuyaGwActivator();
}
