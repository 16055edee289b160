/*
 * Binds sub-devices found by an earlier scan into the current home's first mesh through the SDK's
 * Wi-Fi mesh activator. The fragment arguments supply the found devices and a mesh name, and
 * startConfig builds the activator with the Wi-Fi credentials held by the base class, then starts
 * it. Each successfully bound device is recorded and reported to the base class. When the
 * activator finishes, the outcome goes out as a config event: event 1 with a bundle of added
 * devices after 2500 ms, or event 2 when nothing was added.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivatorListener;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshActivatorBuilder;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.bluemesh.bean.MeshUiBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMeshActivator;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyaconfig.base.view.IBindDeviceView;
import com.syteno.stencil.event.DeviceConfigStatusEvent;
import com.syteno.stencil.manager.FamilyManager;

import java.util.ArrayList;

/**
 * 网关配网的配网流程逻辑
 */
public class MeshBindPresenter extends BaseBindDevicePresenter implements DeviceConfigStatusEvent {
    private ITuyaBlueMeshActivator activator;
    private ArrayList<SearchDeviceBean> searchedDevices;     //需要添加的子设备
    /**
     * Grows with each onSuccess and is never cleared here, so its first entry is the device
     * reported on finish.
     */
    private ArrayList<MeshUiBean> addedDevices = new ArrayList();
    private String meshName;

    public MeshBindPresenter(Activity activity, Fragment fragment, IBindDeviceView bindDeviceView) {
        super(activity, fragment, bindDeviceView);
        // The fragment must carry arguments with these keys. searchedDevices is handed to the
        // builder and its size is logged, so it must not be null.
        searchedDevices = fragment.getArguments().getParcelableArrayList("INTENT_CONFIG_FOUND_DEVICE");
        meshName = fragment.getArguments().getString("INTENT_CONFIG_MESH_NAME");
    }


    @Override
    public void startConfig() {
        super.startConfig();
        L.e("MeshBindDevicePresenter alex", "startConfig:" + ssid + " " + searchedDevices.size());
        L.e("MeshBindDevicePresenter alex", JSONObject.toJSONString(searchedDevices));
        L.e("MeshBindDevicePresenter alex", "meshName: " + meshName);
        // The version is fixed at "2.2" and the mesh comes from getBlueMeshBean; ssid and password
        // come from the base class.
        TuyaBlueMeshActivatorBuilder builder = new TuyaBlueMeshActivatorBuilder()
                .setWifiSsid(ssid)
                .setWifiPassword(password)
                .setSearchDeviceBeans(searchedDevices)
                .setVersion("2.2")
                .setBlueMeshBean(getBlueMeshBean())
                .setHomeId(FamilyManager.getInstance().getCurrentHomeId())
                .setTuyaBlueMeshActivatorListener(new ITuyaBlueMeshActivatorListener() {
                    @Override
                    public void onSuccess(String mac, DeviceBean devResp) {
                        L.d("MeshBindDevicePresenter alex", "startConfig  success mac：" + mac);
                        MeshUiBean uiBean = new MeshUiBean(devResp.getName(), devResp.getDevId(), devResp.getIconUrl(), devResp.getNodeId());
                        addedDevices.add(uiBean);
                        onDeviceFound(devResp.getDevId());
                        onBindSuccess(devResp.getDevId());
                    }

                    @Override
                    public void onError(String mac, String errorCode, String errorMsg) {
                        // Errors for a single device are only logged. They affect the outcome only
                        // by leaving addedDevices shorter.
                        L.d("MeshBindDevicePresenter alex", "mac:" + mac + "   errorCode: " + errorCode + " errorMsg: " + errorMsg);

                    }

                    @Override
                    public void onFinish() {
                        L.d("MeshBindDevicePresenter alex", "subDevBean onFinish: ");
                        // With nothing added, onConfigFailure receives an empty code and so sends
                        // event 2.
                        if (addedDevices.size() == 0) {
                            onConfigFailure("", "");
                        } else {
                            // Only the first added device's id goes to onDeviceSuccess; the full
                            // list travels in the event bundle.
                            onDeviceSuccess(addedDevices.get(0).getDeviceId());
                        }
                    }

                });
        activator = TuyaHomeSdk.getTuyaBlueMeshConfig().newWifiActivator(builder);
        activator.startActivator();
    }

    @Override
    protected void onDeviceFound(String devId) {
        super.onDeviceFound(devId);
    }

    @Override
    protected void onBindSuccess(String devId) {
        super.onBindSuccess(devId);
    }

    @Override
    protected void onDeviceSuccess(String devId) {
        super.onDeviceSuccess(devId);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Bundle args = new Bundle();
                args.putParcelableArrayList("INTENT_CONFIG_ADD_DEVICE",addedDevices);
                ConfigEventSender.sendIntEventWithBundle(1, args);
            }
        }, 2500);

    }

    @Override
    protected void onConfigFailure(String errorCode, String errorMsg) {
            L.d("MeshBindDevicePresenter alex", "onConfigFailure");
            // Error code 1007 sends event 1 after 2500 ms, the same event as success. Any other
            // code, including the empty one from onFinish, sends event 2 at once.
            if ("1007".equals(errorCode)) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ConfigEventSender.sendIntEvent(1);
                    }
                }, 2500);
            } else {
                ConfigEventSender.sendIntEvent(2);
            }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (activator != null) {
            // The null check covers teardown before startConfig has created the activator.
            activator.stopActivator();
        }
    }

    @Override
    public int getConfigMode() {
        return ConfigDeviceType.EZ.getValue();
    }

    @Override
    protected void onConfigStopped() {
        ConfigEventSender.sendIntEvent(5);
    }

    public BlueMeshBean getBlueMeshBean() {
        // Takes the first mesh of the current home, so an empty mesh list makes get(0) throw.
        BlueMeshBean meshBean = TuyaHomeSdk.newHomeInstance(FamilyManager.getInstance().getCurrentHomeId()).getHomeBean().getMeshList().get(0);
        return meshBean;

    }
}
