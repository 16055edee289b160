package unnamed;

import android.content.Context;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.camerasdk.CameraSdkProvider;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.camerasdk.TuyaSmartCameraFactory;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Map;

/**
 * A presenter of one camera by its device id: it opens the camera (P2P library by the device's skill p2pType,
 * 2 for TUYA) and hands its view to it.
 */
public class BaseCameraPresenter extends BasePresenter {

    protected final String mDevId;
    protected ITuyaSmartCamera mCamera;

    public BaseCameraPresenter(Context context, String id) {
        super(context);
        mDevId = id;
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(id);
        if (device != null) {
            Map<String, Object> skills = device.getSkills();
            Object p2pType = skills == null ? null : skills.get("p2pType");
            CameraSdkProvider provider = p2pType instanceof Integer && (Integer) p2pType == 2
                    ? CameraSdkProvider.TUYA : CameraSdkProvider.TUTK;
            mCamera = TuyaSmartCameraFactory.generateSyteNoCamera(provider, device);
            mCamera.init(id);
        }
    }

    public String getDevId() {
        return mDevId;
    }

    /** Gives the camera the video view it draws in. */
    public void generateMonitor(Object view) {
        if (mCamera != null) {
            mCamera.generateCameraView(view);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCamera != null) {
            mCamera.disconnect();
        }
    }
}
