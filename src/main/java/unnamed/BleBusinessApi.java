/*
 * Wraps the cloud calls used for BLE device setup, firmware update checks and data-point
 * reporting. Each method builds an ApiParams with an API name and version, adds post fields, and
 * passes it to the inherited asyncRequest along with the bean class the reply is parsed into and
 * the caller's listener, so results arrive only through that listener. Registration and activation
 * tag the request with the current home id from FamilyManager. They send the auth key only as
 * MD5Util.md5AsBase64For16 of it, under encryptedAuthKey.
 */
package unnamed;

import android.util.Log;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.ble.bean.BLEActiveBean;
import com.tuya.smart.ble.bean.BLEConfigExBean;
import com.tuya.smart.ble.bean.BLERegisterBean;
import com.tuya.smart.ble.bean.BLEUpgradeInfoBean;
import com.syteno.stencil.manager.FamilyManager;

public class BleBusinessApi extends Business {

    /**
     * Requests the activation configuration for one device, identified by uuid and product key,
     * with the request marked as requiring a session.
     */
    public void getActivationConfig(final String uuid, final String productKey, final ResultListener<BLEConfigExBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.device.activation.config.get", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("uuid", uuid);
        apiParams.putPostData("productKey", productKey);
        asyncRequest(apiParams, BLEConfigExBean.class, listener);
    }

    /**
     * Unlike the other calls here, this one never calls setSessionRequire. Like activateDevice, it
     * carries the current home id as gid.
     */
    public void registerDevice(final String uuid, String authKey, final String productKey, final String mac, final ResultListener<BLERegisterBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.device.register", "1.0");
        apiParams.setGid(FamilyManager.getInstance().getCurrentHomeId());
        apiParams.putPostData("uuid", uuid);
        apiParams.putPostData("encryptedAuthKey", MD5Util.md5AsBase64For16(authKey));
        apiParams.putPostData("productKey", productKey);
        apiParams.putPostData("mac", mac);
        // ability goes out as the fixed value 5, here and in activateDevice alike.
        apiParams.putPostData("ability", 5);
        asyncRequest(apiParams, BLERegisterBean.class, listener);
    }

    /**
     * 激活设备
     */
    public void activateDevice(String virtualDevId, String authKey, String productKey, String pv, String sv, final ResultListener<BLEActiveBean> listener) {
        // The log prints every argument except authKey, which is masked as ***.
        L.d("devlog", "bleActive() called with: virtualDevId = [" + virtualDevId + "], authKey = [***], productKey = [" + productKey + "], pv = [" + pv + "], sv = [" + sv);
        ApiParams apiParams = new ApiParams("tuya.m.device.active", "1.0");
        // The home id is read when the call is made, so the request carries whichever home is
        // current at that moment.
        apiParams.setGid(FamilyManager.getInstance().getCurrentHomeId());
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", virtualDevId);
        apiParams.putPostData("encryptedAuthKey", MD5Util.md5AsBase64For16(authKey));
        apiParams.putPostData("productKey", productKey);
        apiParams.putPostData("pv", pv);
        apiParams.putPostData("sv", sv);
        apiParams.putPostData("ability", 5);
        // timeZone is read fresh on each call, and bindUser is always sent as true.
        apiParams.putPostData("timeZone", TyCommonUtil.getTimeZone());
        apiParams.putPostData("bindUser", true);
        asyncRequest(apiParams, BLEActiveBean.class, listener);
    }

    /**
     * 获取ota 升级信息
     */
    public void getUpgradeInfo(String uuid, String mac, String productKey, ResultListener<BLEUpgradeInfoBean> listener){
        ApiParams apiParams = new ApiParams("s.m.upgrade.info", "2.0");
        apiParams.setSessionRequire(true);
        // The uuid argument is sent as devId and the mac as gwId. The API version is 2.0, while
        // the other calls use 1.0.
        apiParams.putPostData("devId", uuid);
        apiParams.putPostData("gwId", mac);
        apiParams.putPostData("productKey", productKey);
        asyncRequest(apiParams, BLEUpgradeInfoBean.class,listener);
    }


    public void reportDps(String devId, String dps, final ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.device.dp.report", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        // dps is passed through unchanged as a string, so callers must serialize it first.
        apiParams.putPostData("dps", dps);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    public void batchReportDps(String gwId, String devId, String dps, ResultListener<Boolean> listener) {
        // BleChannelController calls this with the same id for gwId and devId and a JSON array of
        // at most 100 BatchDps as dps. The log prints the whole payload.
        Log.d("Business", "bleBatchDpsReport() called with: gwId = [" + gwId + "], devId = [" + devId + "], dps = [" + dps + "], listener = [" + listener + "]");
        ApiParams apiParams = new ApiParams("tuya.m.device.dp.batchreport", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("gwId", gwId);
        // The payload goes under the field batchDps, not dps as in reportDps.
        apiParams.putPostData("batchDps", dps);
        asyncRequest(apiParams, Boolean.class, listener);
    }
}
