/*
 * Turns the system battery-changed broadcast into a BatteryEventModel that holds a percentage, and
 * posts it on the SDK event bus. Intents with any other action are ignored.
 */
package com.tuya.smart.panel.reactnative.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.syteno.stencil.event.type.BatteryEventModel;
import com.tuya.smart.android.base.TuyaSmartSdk;

/**
 * Hears the phone's battery changes and posts them on the SDK event bus.
 */
public class BatteryReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            BatteryEventModel model = new BatteryEventModel();
            // The level is scaled to a percentage. For example, level 45 of scale 50 gives 90;
            // integer division drops any fraction, and a missing level gives 0.
            model.setLevel(intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
                    / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100));
            TuyaSmartSdk.getEventBus().post(model);
        }
    }
}
