/*
 * Posts a new DeviceRefreshEvent on the SDK's shared event bus for any subscribers to receive.
 */
package unnamed;

import com.tuya.smart.android.base.TuyaSmartSdk;

public final class EventBusPoster {

    public static void postRefreshEvent(){
        postEvent(new DeviceRefreshEvent());
    }
    private static void postEvent(Object event) {
        TuyaSmartSdk.getEventBus().post(event);
    }
}
