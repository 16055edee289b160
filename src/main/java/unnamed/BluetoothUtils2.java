/*
 * Static Bluetooth helpers: a BLE support check gated on two permission checks and the API level,
 * and adapter state queries that all go through one lazily cached default adapter.
 */
package unnamed;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.syteno.stencil.utils.CheckPermissionUtils;

public class BluetoothUtils2 {
    private static BluetoothAdapter bluetoothAdapter;

    public static boolean isBleSupported(Context context) {
        boolean ret = false;
        if (CheckPermissionUtils.checkIsRegistPer(context, Manifest.permission.BLUETOOTH_ADMIN) &&
                CheckPermissionUtils.checkIsRegistPer(context, Manifest.permission.BLUETOOTH)) {
            // Below API 18 ret stays false, so BLE is reported as unsupported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
                ret = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);

        } else {
            ret = false;
        }

        return ret;

    }

    public static boolean isBluetoothEnabled() {
        return getBluetoothState() == BluetoothAdapter.STATE_ON;
    }

    public static int getBluetoothState() {
        BluetoothAdapter adapter = getDefaultAdapter();
        // Without an adapter 0 is returned, which differs from STATE_ON, so isBluetoothEnabled
        // gives false.
        return adapter != null ? adapter.getState() : 0;
    }

    public static BluetoothAdapter getDefaultAdapter() {
        // The adapter is cached in a static field. A null result is not cached, so the lookup
        // repeats on later calls.
        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        return bluetoothAdapter;
    }

}
