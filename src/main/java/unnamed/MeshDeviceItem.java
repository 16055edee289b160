/*
 * Entry for a mesh device that registers its listener with the mesh service looked up through the
 * app context, rather than with a device handle. Data-point, online and info updates are forwarded
 * to the item manager. On removal, the entry unregisters itself and asks the listener to refresh
 * the whole data set.
 */
package unnamed;

import android.util.Log;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.homepage.model.manager.FamilyHomeDataManager;
import com.tuya.smart.mesh.BlueMeshService;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

public class MeshDeviceItem extends ItemBase<DeviceBean> {

    private String devId;

    private BlueMeshService meshService;

    private IDevListener devListener = new IDevListener() {
        @Override
        public void onDpUpdate(String devId, String dpStr) {
            Log.d("MeshOnline", "OperateAndStatusManager onDpUpdate " + devId + "   deviceBean.id:" + MeshDeviceItem.this.devId + "  dps:" + dpStr);
            onDpsChanged(dpStr);
        }

        @Override
        public void onRemoved(String devId) {
            // Unregisters first so this entry stops receiving callbacks, then notifyDataChanged
            // makes the listener refresh its data.
            release();
            notifyDataChanged();
        }

        @Override
        public void onStatusChanged(String devId, boolean online) {
            if (meshService != null) {
                // Applies the status to the bean for this entry's own id, not the callback's id,
                // and skips it when no mesh service was found.
                dataSource.updateOnline(TuyaHomeSdk.getDataInstance().getDeviceBean(MeshDeviceItem.this.devId), online);
            }
        }

        @Override
        public void onNetworkStatusChanged(String devId, boolean status) {
        }

        @Override
        public void onDevInfoUpdate(String devId) {
            dataSource.updateItem(devId);
        }
    };

    public MeshDeviceItem(BaseItemManager<DeviceBean> dataSource, FamilyHomeDataManager.OnDataGetListener listener, DeviceBean data) {
        super(dataSource, listener, data);
        this.devId = data.getDevId();
        meshService = (BlueMeshService) AppContext.getInstance().findService(BlueMeshService.class.getName());
        registerMeshListener(data);
    }

    protected void registerMeshListener(DeviceBean data) {
        // Without a bean or a mesh service nothing is registered, so the entry never receives
        // updates.
        if (data != null && meshService != null) {
            meshService.registerMeshDevListener(data.getDevId(), devListener);
        }
    }

    @Override
    public void release() {
        if (meshService != null) {
            meshService.unregisterMeshDevListener(devId, devListener);
        }
    }

    @Override
    public void publishDps(String dps, IResultCallback publishCallback) {

    }
}
