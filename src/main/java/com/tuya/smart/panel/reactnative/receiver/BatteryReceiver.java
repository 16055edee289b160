package com.tuya.smart.panel.reactnative.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syteno.stencil.event.type.BatteryEventModel;
import com.tuya.smart.android.base.TuyaSmartSdk;

/**
 * Hears the phone's battery changes and posts them on the SDK event bus.
 */
public class BatteryReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            TuyaSmartSdk.getEventBus().post(new BatteryEventModel());
        }
    }
}
