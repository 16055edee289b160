/*
 * Tracks battery state and power for a panel activity. It registers a BatteryReceiver for
 * battery-change broadcasts on request, keeps the latest BatteryEventModel received from the SDK
 * event bus, and can hold a partial wake lock. The receiver and the wake lock each have an
 * idempotent start/stop pair keyed on a null field, and onDestroy releases both before leaving the
 * bus.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.text.TextUtils;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.panel.reactnative.receiver.BatteryReceiver;
import com.syteno.stencil.event.BatteryChangedEvent;
import com.syteno.stencil.event.type.BatteryEventModel;

public class BatteryPresenter extends BasePresenter implements BatteryChangedEvent {
    protected final Context context;
    protected final Activity activity;

    private PowerManager.WakeLock wakeLock;
    private BatteryReceiver batteryReceiver;

    /**
     * Starts as a fresh model, so getBatteryEvent returns that empty instance until the first bus
     * event replaces it.
     */
    private BatteryEventModel batteryEvent;

    public BatteryPresenter(Activity activity) {
        this.context = (Context) activity;
        this.activity = activity;
        batteryEvent = new BatteryEventModel();

        TuyaSmartSdk.getEventBus().register(this);
    }

    public void startReceiver(String receiveType) {
        // Only the "receiver_battery" type is handled, and the null check stops a second call from
        // registering a second receiver.
        if (TextUtils.equals(receiveType, "receiver_battery") && batteryReceiver == null) {
            IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            batteryReceiver = new BatteryReceiver();
            activity.registerReceiver(batteryReceiver, batteryFilter);
        }
    }

    public void stopReceiver(String receiveType) {
        if (TextUtils.equals(receiveType, "receiver_battery") && batteryReceiver != null) {
            activity.unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
    }

    public BatteryEventModel getBatteryEvent() {
        return batteryEvent;
    }

    public void setWakeLockEnabled(boolean enabled) {
        if (enabled) {
            acquireWakeLock();
        } else {
            releaseWakeLock();
        }
    }

    private void acquireWakeLock() {
        // Acquiring while a lock is already held does nothing, so repeated enable calls never
        // stack acquisitions and one release frees the lock.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK
                    | PowerManager.ON_AFTER_RELEASE, "PostLocationService");
            if (wakeLock != null) {
                // Acquired without a timeout, so the lock stays held until releaseWakeLock or
                // onDestroy runs.
                wakeLock.acquire();
            }
        }
    }

    private void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopReceiver("receiver_battery");
        releaseWakeLock();
        TuyaSmartSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEvent(BatteryEventModel batteryEventModel) {
        // Replaces the cached reference rather than copying fields, so the next getBatteryEvent
        // returns this newest instance.
        this.batteryEvent = batteryEventModel;
    }
}
