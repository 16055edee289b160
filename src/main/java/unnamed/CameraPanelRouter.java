/*
 * Routes a camera device to a panel, testing in a fixed order. A ZigBee-Wi-Fi device goes to the
 * gateway page. Otherwise one of three panels is chosen by UI name. Failing that, a version notice
 * is shown, and after that the second camera panel is tried. Returns 1 once a page is opened, 4
 * after a message is shown, and 2 when nothing matches.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.panelcaller.R;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

public class CameraPanelRouter extends AbstractDeviceHandler<DeviceBean> {

    private Activity activity;
    SmartGatewayNavigator cameraJumper;

    public CameraPanelRouter(Activity activity) {
        this.activity = activity;
        cameraJumper = new SmartGatewayNavigator();
    }

    @Override
    int open(DeviceBean bean) {
        // The passed bean is only checked for existence in the SDK's device cache; every later
        // step reads the passed bean, not the cached one.
        DeviceBean deviceBean = null;
        if (bean != null) {
            deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(bean.getDevId());
        }
        if (deviceBean == null) {
            ToastUtil.showToast(activity, R.string.no_device_found);
            return 4;
        }

        // The gateway check runs before any UI-name test, so a ZigBee-Wi-Fi device never reaches a
        // camera panel.
        if (bean.isZigBeeWifi()) {
            cameraJumper.openSmartGateway(activity, bean.devId);
            return 1;
        }
        if (!TextUtils.isEmpty(bean.getUiName()) && bean.getUiName().equals("commonCamera")) {
            openCameraPanel(bean);
        } else if (!TextUtils.isEmpty(bean.getUiName()) && bean.getUiName().equals("CameraPbList")) {
            openDoorbellPanel(bean);
        } else if (!TextUtils.isEmpty(bean.getUiName()) && bean.getUiName().equals("TOSEECamera")) {
            openTocoPanel(bean);
        } else if ((bean.getAttribute() & 32) != 0) {
            ToastUtil.showNotice(activity.getBaseContext(), "camera version not support.");
            return 4;
        } else if (!TextUtils.isEmpty(bean.getUiName()) && bean.getUiName().equals("commonCamera2")) {
            openNewUiCameraPanel(bean);
        } else {
            return 2;
        }
        return 1;
    }

    private void openTocoPanel(DeviceBean bean) {
        UrlRouter.open(UrlRouter.buildUrl(activity, "toco_camera_panel").putString("extra_camera_uuid", bean.getDevId()));
    }

    private void openCameraPanel(DeviceBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", bean.getDevId());
        bundle.putString("extra_camera_name", bean.getName());
        bundle.putString("extra_camera_product_id", bean.getProductId());
        bundle.putBoolean("extra_camera_is_share", bean.getIsShare());
        bundle.putString("extra_camera_local_key", bean.getLocalKey());
        UrlRouter.open(UrlRouter.buildUrl(activity,
                "camera_panel").putExtras(bundle));
    }

    private void openNewUiCameraPanel(DeviceBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", bean.getDevId());
        bundle.putString("extra_camera_name", bean.getName());
        bundle.putString("extra_camera_product_id", bean.getProductId());
        bundle.putBoolean("extra_camera_is_share", bean.getIsShare());
        bundle.putString("extra_camera_local_key", bean.getLocalKey());
        UrlRouter.open(UrlRouter.buildUrl(activity, "camera_panel_2").putExtras(bundle));
    }

    private void openDoorbellPanel(DeviceBean bean) {
        UrlRouter.open(UrlRouter.buildUrl(activity, "doorbell_camera_panel").putString("extra_camera_uuid", bean.getDevId()));
    }

    @Override
    public void onRelease() {

    }
}
