/*
 * Reports a device's online state by posting a BLELinkEventModel with its id and flag on the SDK
 * event bus, then logs the event.
 */
package unnamed;

import android.util.Log;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.syteno.stencil.event.type.BLELinkEventModel;

public class BleEventSender {

    public static void sendOnlineEvent(String devId, boolean isOnline) {
        BLELinkEventModel eventModel = new BLELinkEventModel();
        eventModel.setDevId(devId);
        eventModel.setOnline(isOnline);
        postEvent(eventModel);
        Log.d("BLEEventSender", "send a " + eventModel);
    }

    private static void postEvent(Object object) {
        TuyaSmartSdk.getEventBus().post(object);
    }
}
