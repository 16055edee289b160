package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

public class BluetoothStateUtil {

    /** Whether the phone has Bluetooth and it is on. */
    public static boolean isAvailable(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
