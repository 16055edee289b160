/*
 * Reports BLE support as true when either the plain BLE flag or the BLE mesh flag is set to true
 * in the app's boolean resources.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.homepage.R;

public class BleSupportChecker2 {
    public static boolean isBleSupported(Context context){
        boolean isNeedBlemeshSupport = context.getResources().getBoolean(R.bool.is_need_blemesh_support);
        boolean isNeedBleSupport = context.getResources().getBoolean(R.bool.is_need_ble_support);
        return isNeedBleSupport || isNeedBlemeshSupport;
    }
}
