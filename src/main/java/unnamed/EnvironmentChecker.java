/*
 * Blocks a device built for production while the app runs against a non-online environment,
 * showing a warning toast and returning 4; otherwise returns 2.
 */
package unnamed;

import android.text.TextUtils;

import com.tuya.panelcaller.R;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.app.ApiConfig;
import com.syteno.stencil.app.Wgine;

public class EnvironmentChecker extends AbstractDeviceHandler<DeviceBean> {
    @Override
    int open(DeviceBean bean) {
        ApiConfig.EnvConfig curConfig = Wgine.getEnv();

        // Devices whose gateway type is "v" skip this check entirely.
        if (!TextUtils.equals("v", bean.getGwType()) && !ApiConfig.EnvConfig.ONLINE.equals(curConfig)
                && "prod".equals(bean.getRuntimeEnv())) {
            ToastUtil.showToast(AppContext.getApplication(), R.string.env_wrong_tip);
            return 4;
        }
        return 2;
    }

    @Override
    void onRelease() {

    }
}
