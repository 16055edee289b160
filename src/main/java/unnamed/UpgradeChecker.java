/*
 * Starts an RN update check and returns 0 when a device's hub or protocol version test succeeds;
 * otherwise returns 2 without acting.
 */
package unnamed;

import android.app.Activity;

import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.upgrade.TYRCTUpdateUtil;

public class UpgradeChecker extends AbstractDeviceHandler<DeviceBean> {

    private Activity activity;

    public UpgradeChecker(Activity activity) {
        this.activity = activity;
    }

    @Override
    int open(DeviceBean bean) {
        HgwBean hgwBean = bean.getHgwBean();
        String hgwVersion = hgwBean != null ? hgwBean.version : null;
        // Either the hub version test against 3.3 or the protocol version test against 2.2 is
        // enough to trigger the check; a device without a hub bean passes null as its hub version.
        if (TuyaUtil.checkHgwLastVersion(hgwVersion, 3.3F)
                || TuyaUtil.checkPvLastVersion(bean.getPv(), 2.2F)) {
            TYRCTUpdateUtil.getInstance(activity).check();
            return 0;
        }
        return 2;
    }

    @Override
    void onRelease() {

    }
}
