/*
 * Reports BLE support as enabled when either of two boolean app resources is true: one for mesh,
 * one for plain BLE.
 */
package unnamed;

import android.content.Context;

import com.tuya.panelcaller.R;

public class BleSupportChecker {
    public static boolean isBleSupported(Context context){
        boolean supportForMesh = context.getResources().getBoolean(R.bool.is_need_blemesh_support);
        boolean supportForBle= context.getResources().getBoolean(R.bool.is_need_ble_support);
        boolean enableBle= supportForMesh || supportForBle;
        return enableBle;
    }
}
