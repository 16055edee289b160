/*
 * Base for panel presenters that tie an Activity to a PanelEventEmitter. It listens on the SDK
 * event bus for alarm-timer and member events, and on a system broadcast for Bluetooth adapter
 * state, and forwards each as a React Native event through the emitter. Subclasses supply device
 * queries, DP publishing and configuration through the abstract methods. setReactContext must be
 * called before any forwarded event can reach JS, and onDestroy undoes both registrations.
 */
package unnamed;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.api.IPropertyCallback;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.panel.base.event.IMemberEvent;
import com.tuya.smart.panel.base.presenter.IRNPanelEvent;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.event.AlarmTimerEvent;
import com.syteno.stencil.event.type.AlarmTimerEventModel;

import java.util.Map;

public abstract class BasePanelPresenter2 extends BasePresenter implements IMemberEvent, AlarmTimerEvent {

    /**
     * Read once from the launching intent's "share" extra, defaulting to false when the extra is
     * absent.
     */
    private boolean shareMode;

    protected PanelEventEmitter panelEventEmitter;

    protected final Activity activity;
    protected final Activity mActivity;
    /** Where the device's changes go: the React Native side, through the emitter. */
    protected IRNPanelEvent mView;

    public BasePanelPresenter2(Activity activity) {
        this.activity = activity;
        mActivity = activity;
        // Reads the activity's intent, so the activity passed in must already hold one.
        readIntentExtras();
        // The emitter is created before the bus registration below, so an event delivered right
        // after registering finds it in place.
        panelEventEmitter = new PanelEventEmitter();
        mView = panelEventEmitter;
        TuyaSdk.getEventBus().register(this);
        IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Field initializers run before the constructor body, so the receiver already exists here;
        // this check mirrors the one in onDestroy.
        if (activity != null && bluetoothReceiver != null) {
            activity.registerReceiver(bluetoothReceiver, intentFilter);
        }
    }

    public void setReactContext(ReactContext reactContext) {
        // Only hands the context on; the emitter drops events until it has been given a live
        // context.
        panelEventEmitter.setReactContext(reactContext);
    }

    private void readIntentExtras() {
        shareMode = activity.getIntent().getBooleanExtra("share", false);
    }

    public void notifyEnterBackground() {
        panelEventEmitter.emitEnterBackground();
    }

    public void notifyEnterForeground() {
        panelEventEmitter.emitEnterForeground();
    }

    public abstract Object getDataMap();

    public boolean isShareMode() {
        return shareMode;
    }

    public abstract WritableMap buildMap(DeviceBean deviceBean);

    @Override
    public void onEvent(AlarmTimerEventModel alarmTimerEventModel) {
        panelEventEmitter.emitLinkageTimeUpdate();
    }

    @Override
    public void onEvent(MemberWrapper memberWrapper) {
        panelEventEmitter.emitAddMember(memberWrapper.getMember());
    }

    @Override
    public synchronized void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
        // Nulling the receiver after unregistering makes a second onDestroy skip this block,
        // because unregistering a receiver that is no longer registered throws.
        if (activity != null && bluetoothReceiver != null) {
            activity.unregisterReceiver(bluetoothReceiver);
            bluetoothReceiver = null;
        }
        panelEventEmitter.onDestroy();
    }

    public abstract void publishDps(String dps, IResultCallback callback);

    public abstract void publishDpsLocal(String dps, IResultCallback callback);

    public abstract void publishDpsInternet(String dps, IResultCallback callback);

    public abstract void getDp(String dps, IResultCallback callback);

    public abstract void startAlarm(String dp);

    public abstract void startDpAlarm(String dp, String title, int repeatMode, int titleBgColor);

    public abstract void getProperties(IPropertyCallback<Map> propertyCallback);

    public abstract void saveProperty(String propertyCode, String value, IResultCallback callback);

    public abstract void openMoreMenu();

    private BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // EXTRA_STATE falls back to 0 when missing, which matches neither case below,
                    // so nothing is emitted.
                    int bluetoothState = intent.getIntExtra(
                            BluetoothAdapter.EXTRA_STATE, 0);

                    L.d("RNPanelPresenter", "bluetooth state change:" + bluetoothState);

                    switch (bluetoothState) {
                        // Only the settled ON and OFF states are forwarded; transitional states
                        // such as turning on or turning off are ignored.
                        case BluetoothAdapter.STATE_ON:
                            panelEventEmitter.emitBluetoothChange(true);
                            break;
                        case BluetoothAdapter.STATE_OFF:
                            panelEventEmitter.emitBluetoothChange(false);
                            break;
                    }
                    break;
            }
        }
    };
}
