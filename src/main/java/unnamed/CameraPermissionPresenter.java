/*
 * Opens ScanForCameraPermissionActivity through the config view when the default flow starts. It
 * reports EZ as its activator type and uses an EzStatusModel for tips. A page-close event exits
 * the config view.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.tuyaconfig.base.model.IDeviceStatusModel;
import com.tuya.smart.tuyaconfig.base.scan.ScanForCameraPermissionActivity;
import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;
import com.syteno.stencil.event.PageCloseEvent;
import com.syteno.stencil.event.type.PageCloseEventModel;

//获取摄像头授权
public class CameraPermissionPresenter extends DeviceConfigPresenter implements PageCloseEvent {

    public CameraPermissionPresenter(Context context, IDeviceConfigView view) {
        super(context, view);
    }

    /**
     * Only startDefaultFlow is redirected here. startFlow is inherited unchanged, so a direct
     * startFlow call still shows the Wi-Fi chooser rather than the camera page.
     */
    @Override
    public void startDefaultFlow() {
        Intent intent = new Intent(context, ScanForCameraPermissionActivity.class);
        view.startActivityForResult(intent, 0, 0, false);
    }

    @Override
    public ConfigDeviceType getActivatorModel() {
        return ConfigDeviceType.EZ;
    }

    @Override
    public IDeviceStatusModel createStatusModel(Context context) {
        return new EzStatusModel(context);
    }

    @Override
    public void onEvent(PageCloseEventModel eventModel) {
        view.exit();
    }
}
