/*
 * Lazily creates one process-wide holder of a BluetoothClient built on the Tuya SDK's application
 * context. It hands that client out and stops its scan on request.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;

import com.inuker.bluetooth.library.BluetoothClient;
import com.tuya.smart.sdk.TuyaSdk;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public final class BleClientManager {
    //BluetoothClient全局形成单例模式，进行对 BluetoothClient的统一管理
    private static BleClientManager instance ;
    private BluetoothClient client = null;

    private BleClientManager() {
        client = new BluetoothClient(TuyaSdk.getApplication());
    }

    public static BleClientManager getInstance() {
        // The first call creates the instance, and with it the client; later calls return the same
        // one, so every caller shares one client.
        if (instance == null) {
            instance = new BleClientManager();
        }
        return instance;
    }

    //对外界暴露BluetoothClient 对象
    public BluetoothClient getClient() {
        return client;
    }

    //停止当前蓝牙搜索
    public void stopSearch() {
        Log.d("BLEToolManagerhuohuo", "call stopSearch... ");
        client.stopSearch();
    }



}
