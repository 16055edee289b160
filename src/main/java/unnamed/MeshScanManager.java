/*
 * Puts found Bluetooth devices into the current home's mesh in two steps and reports each result
 * to the page's handler. createMesh asks the home for a new mesh. The page then passes that mesh
 * to startConfig, which hands every found device to one SDK activator. The activator's callbacks
 * update processedCount and configuredDevices. stopConfig, which onDestroy also runs, stops that
 * activator.
 */
package unnamed;

import android.content.Context;

import com.syteno.stencil.manager.FamilyManager;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivatorListener;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshActivatorBuilder;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMeshActivator;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;

/**
 * The mesh side of adding found mesh devices: makes the current home's mesh (17 with the BlueMeshBean, 18 failed), adds
 * the found devices to it over Bluetooth (19 one added, 20 one failed, 22 the end, 23 no network) and counts them.
 */
public class MeshScanManager extends BaseModel {
    /**
     * The caller's list, kept as given and handed to the activator; a null list becomes an empty
     * one.
     */
    private final ArrayList<SearchDeviceBean> foundDevices;
    /**
     * Grows by one for each added device. startConfig resets processedCount but not this list.
     */
    private final ArrayList<DeviceBean> configuredDevices = new ArrayList<>();
    /**
     * Counts both onSuccess and onError answers, and is reset to 0 by each startConfig.
     */
    private int processedCount;
    private ITuyaBlueMeshActivator activator;

    public MeshScanManager(Context context, SafeHandler handler, ArrayList<SearchDeviceBean> found) {
        super(context, handler);
        foundDevices = found == null ? new ArrayList<SearchDeviceBean>() : found;
    }

    public void createMesh(String name) {
        TuyaHomeSdk.newHomeInstance(FamilyManager.getInstance().getCurrentHomeId()).createBlueMesh(name,
                new ITuyaResultCallback<BlueMeshBean>() {
                    @Override
                    public void onSuccess(BlueMeshBean mesh) {
                        resultSuccess(17, mesh);
                    }

                    @Override
                    public void onError(String code, String error) {
                        resultError(18, code, error);
                    }
                });
    }

    public void startConfig(BlueMeshBean mesh) {
        // Without a network, no activator is built and only message 23 is sent.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            mHandler.sendEmptyMessage(23);
            return;
        }
        processedCount = 0;
        activator = TuyaHomeSdk.getTuyaBlueMeshConfig().newActivator(new TuyaBlueMeshActivatorBuilder()
                .setSearchDeviceBeans(foundDevices)
                .setBlueMeshBean(mesh)
                .setHomeId(FamilyManager.getInstance().getCurrentHomeId())
                .setTuyaBlueMeshActivatorListener(new ITuyaBlueMeshActivatorListener() {
                    @Override
                    public void onSuccess(String mac, DeviceBean device) {
                        processedCount++;
                        configuredDevices.add(device);
                        resultSuccess(19, device);
                    }

                    @Override
                    public void onError(String mac, String code, String error) {
                        processedCount++;
                        resultError(20, code, error);
                    }

                    @Override
                    public void onFinish() {
                        // The end message carries the live list, not a copy.
                        resultSuccess(22, configuredDevices);
                    }
                }));
        activator.startActivator();
    }

    public void stopConfig() {
        // Until a startConfig has built an activator, this does nothing.
        if (activator != null) {
            activator.stopActivator();
        }
    }

    public ArrayList<SearchDeviceBean> getFoundDevices() {
        return foundDevices;
    }

    public ArrayList<DeviceBean> getConfiguredDevices() {
        return configuredDevices;
    }

    public int getProcessedCount() {
        return processedCount;
    }

    public String getMeshName(BlueMeshBean mesh) {
        // A null mesh gives an empty string rather than a NullPointerException.
        return mesh == null ? "" : mesh.getName();
    }

    @Override
    public void onDestroy() {
        stopConfig();
    }
}
