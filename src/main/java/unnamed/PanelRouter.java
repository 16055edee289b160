/*
 * Static helpers for opening a device panel. They start the panel resource download, fetch
 * translations from the server, tell whether a device's translation files are missing, and route
 * to a React Native or H5 panel page. Both open methods fill a Bundle with device details for
 * UrlRouter and add the group id only when it is not -1.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.global.model.I18nUpdateModel;
import com.syteno.stencil.global.model.TuyaUIDownloadManager;
import com.syteno.stencil.manager.FamilyManager;
import com.syteno.stencil.utils.StorageUtil;
import com.syteno.stencil.utils.TYRCTFileUtil;

import java.io.File;
import java.util.List;

/**
 * Rn、h5等面板路由
 */

public final class PanelRouter {

    /**
     * 开始下载面板资源。
     */
    public static void startDownload(DeviceBean device, long groupId, String ui, String appVersion) {
        TuyaUIDownloadManager.getInstance().startDownloader(device, groupId, 1, ui, appVersion);
    }

    public static I18nUpdateModel fetchI18nModel(Activity activity, String appVersion, long groupId) {
        // The model is returned once the server update has been started; activity is not used.
        I18nUpdateModel mLanguageModel = new I18nUpdateModel();
        mLanguageModel.updateI18nFromServer(appVersion, groupId);
        return mLanguageModel;
    }

    public static boolean needsI18nUpdate(DeviceBean device) {
        // An i18n time of 0 or less means there is nothing to fetch. Otherwise the result is true
        // when no files exist for that product and time; for example, time 5 with no stored file
        // returns true.
        return device.getI18nTime() > 0 && !TYRCTFileUtil.isI18nExists(device.getProductId(), device.getI18nTime());
    }

    public static void openRnPanel(Activity activity, DeviceBean device, long groupId, String ui, String appVersion) {
        Bundle bundle = new Bundle();
        // gwId and devId both take the device id.
        bundle.putString("gwId", device.getDevId());
        bundle.putString("devId", device.getDevId());
        // The RN bundle directory name is built from ui, the app version and the device's RN
        // version.
        bundle.putString("uiPath", TYRCTFileUtil.generateRNFileDirName(ui, appVersion, device.getAppRnVersion()));
        bundle.putBoolean("share", device.getIsShare());
        if (device.isBluetooth()) {
            bundle.putString("ble_address", device.getUuid());
        }

        if (-1L != groupId) {
            bundle.putLong("extra_group_id", groupId);
        }
        // Only the first mesh of the current home is passed, and only when the home bean is loaded
        // and has at least one mesh.
        ITuyaHome homeDevice = TuyaHomeSdk.newHomeInstance(FamilyManager.getInstance().getCurrentHomeId());
        if(homeDevice.getHomeBean()!=null){
            List<BlueMeshBean> meshBeanList = homeDevice.getHomeBean().getMeshList();
            if(meshBeanList != null && !meshBeanList.isEmpty()){
                bundle.putString("meshId", meshBeanList.get(0).getMeshId());
            }
        }

        // Category sp opens the camera RN panel; any other category opens the general RN panel.
        if (device.getProductBean().getCategory().equals("sp")) {
            UrlRouter.route(UrlRouter.makeBuilder(activity, "rn_camera_panel").putExtras(bundle));
        } else {
            UrlRouter.route(UrlRouter.makeBuilder(activity, "panel_rn").putExtras(bundle));
        }

    }

    public static void openH5Panel(Activity activity, DeviceBean device, long groupId) {

        String devId = device.getDevId();
        Bundle b = new Bundle();
        b.putString("Title", device.getName());
        b.putBoolean("Refresh", false);
        b.putBoolean("Toolbar", true);
        b.putBoolean("from_pannel", true);
        b.putString("gwId", devId);
        b.putString("devId", devId);
        b.putString("version", device.getVerSw());
        b.putBoolean("supportGroup", device.isSupportGroup());
        b.putString("productId", device.getProductId());
        b.putBoolean("share", device.getIsShare());
        // The H5 page loads index.html from h5/ and the device's ui folder inside the deletable
        // cache, so its resources must already be there.
        b.putString("Uri", "file://" + StorageUtil.getTuyaDeletableCacheDirectory() + "/h5/" + device.getUi() + File.separator + "index.html");
        if (-1L != groupId) {
            b.putLong("extra_group_id", groupId);
        }
        UrlRouter.route(UrlRouter.makeBuilder(activity, "panel_h5").putExtras(b));

    }

}
