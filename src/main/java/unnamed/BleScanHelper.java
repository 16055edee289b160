/*
 * Turns a BLE search result into a ScanDeviceBean and starts configuration by provider type. Mesh
 * recognition is tried before single-device recognition, and startConfig branches on the provider
 * name the bean carries.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.inuker.bluetooth.library.search.SearchResult;
import com.tuya.smart.bleconfig.bean.ScanDeviceBean;
import com.tuya.smart.mesh.BlueMeshService;

public class BleScanHelper {

    public ScanDeviceBean convertScanResult(SearchResult result) {
        String str = MeshServiceProxy.scanFilterMesh(result.scanRecord, result.getName(), result.getAddress(), result.rssi);
        if (str == null) str  = SingleBleServiceProxy.scanFilterSingle(result.scanRecord, result.getName(), result.getAddress());
        // Returns null when neither service recognizes the record or a service is not registered.
        // Otherwise the returned JSON is parsed into the bean.
        if (str == null) return null;
        return JSONObject.parseObject(str, ScanDeviceBean.class);
    }

    public void startConfig(ScanDeviceBean deviceBean, String data, Context context, String helpUrl, int backMode) {
        // Mesh devices open the "meshConfig" route with request code 912, passing data, help URL
        // and back mode. Single BLE devices start config by id, and any other provider does
        // nothing.
        if (deviceBean.getProviderName().equals("MeshProvider")) {
            Bundle bundle = new Bundle();
            bundle.putString("data", data);
            bundle.putString("helpUrl", helpUrl);
            bundle.putInt("backMode", backMode);
            UrlRouter.execute(UrlRouter.makeBuilder(context, "meshConfig", bundle).setRequestCode(912));
        } else if (deviceBean.getProviderName().equals("SingleBleProvider")) {
            SingleBleServiceProxy.startSingleConfig(deviceBean.getId());
        }
    }

    public void startMeshSearch() {
        BlueMeshService meshService = (BlueMeshService) AppContext.getInstance().getService(BlueMeshService.class.getName());
        meshService.startMeshSearch();
    }

}
