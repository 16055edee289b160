/*
 * Looks up the mesh microservice by class name and forwards calls to it. When the service is not
 * registered, stopping does nothing and filtering returns null.
 */
package unnamed;

import android.os.Bundle;

import com.tuya.smart.mesh.BlueMeshService;

public class MeshServiceProxy {

    public static void stopMeshScan() {
        BlueMeshService meshService = (BlueMeshService) MicroServiceManager.getInstance().getService(BlueMeshService.class.getName());
        if (meshService != null) meshService.stopMeshSearch();
    }

    public static String scanFilterMesh(byte[] scanRecord, String deviceName, String address, int rssi) {
        // The scan record, name, address and signal strength reach the service under fixed bundle
        // keys. The returned string is what BleScanHelper parses as device JSON.
        Bundle bundle = new Bundle();
        bundle.putByteArray("key_scan_data", scanRecord);
        bundle.putString("key_scan_dev_name", deviceName);
        bundle.putString("key_scan_address", address);
        bundle.putInt("key_scan_rssi", rssi);
        BlueMeshService meshService = (BlueMeshService) MicroServiceManager.getInstance().getService(BlueMeshService.class.getName());
        if (meshService != null) return meshService.scanFiler(bundle);
        return null;
    }
}
