/*
 * Static helpers that post event objects on the SDK event bus. postDefaultEvent uses TuyaSdk's
 * bus, while the other two use TuyaSmartSdk's.
 */
package unnamed;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.scene.house.bean.PreConditions;
import com.tuya.smart.sdk.TuyaSdk;

public class EventPoster {

    public static void postDefaultEvent() {
        TuyaSdk.getEventBus().post(new IntEvent(999));
    }

    public static void postBooleanEvent(boolean value) {
        TuyaSmartSdk.getEventBus().post(new BooleanEvent(value));
    }

    public static void postPreConditionsEvent(PreConditions preConditions) {
        // Preconditions are always posted with mode 1.
        TuyaSmartSdk.getEventBus().post(new PreConditionsEvent(preConditions, 1));
    }
}
