/*
 * Fetches BLE firmware upgrade information, downloads the firmware image into a cache folder and
 * checks it before reporting. Results go back through resultSuccess and resultError: codes 1001
 * and 1002 for the info request, 1004 and 1003 for the download. The downloader is built once and
 * kept across downloads. onDestroy releases only the business API.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.ble.bean.BLEUpgradeInfoBean;
import com.tuya.smart.bleconfig.model.IFirmwareUpgradeBLEModel;
import com.syteno.stencil.component.download.Downloader;
import com.syteno.stencil.component.download.OkHttpDownloader;
import com.syteno.stencil.utils.StorageUtil;

import java.io.File;
import java.io.IOException;

public class BleFirmwareUpgradeModel extends BaseModel implements IFirmwareUpgradeBLEModel {
    private BleBusinessApi upgradeBusiness;

    private OkHttpDownloader downloader;

    public BleFirmwareUpgradeModel(Context context, SafeHandler safeHandler) {
        super(context, safeHandler);
        this.upgradeBusiness = new BleBusinessApi();
    }

    @Override
    public void requestUpgradeInfo(String uuid, final String productKey) {
        // The uuid is passed as both of the first two request arguments.
        this.upgradeBusiness.getUpgradeInfo(uuid, uuid, productKey, new Business.ResultListener<BLEUpgradeInfoBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, BLEUpgradeInfoBean upgradeInfo, String apiName) {
                resultError(1002, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, BLEUpgradeInfoBean upgradeInfo, String apiName) {
                resultSuccess(1001, upgradeInfo);
            }
        });
    }

    @Override
    public void onDestroy() {
        this.upgradeBusiness.onDestroy();
    }

    @Override
    public void downloadFirmware(final BLEUpgradeInfoBean upgradeInfo) {
        if (this.downloader == null) {
            this.downloader = new OkHttpDownloader(mContext);
        }

        // Files land in a "BLE" subfolder of the deletable cache directory, and the expected size
        // from the upgrade info is passed to the downloader.
        String directory = StorageUtil.getTuyaDeletableCacheDirectory() + "/BLE";
        this.downloader.download(upgradeInfo.getGw().getUrl(), directory, upgradeInfo.getGw().getFileSize());
        this.downloader.setListener(new Downloader.OnDownloaderListener() {
            @Override
            public void onDownloadError(int code, String message) {
                resultError(1003, String.valueOf(code), message);
            }

            @Override
            public void onDownloadFinish(String filePath) {
                // A finished download counts only if verifyFile passes. Otherwise it is reported
                // as error 1003 with code "1100".
                if (verifyFile(filePath, upgradeInfo)) {
                    resultSuccess(1004, filePath);
                } else {
                    resultError(1003, "1100", "file check fail");
                }
            }

            // Download progress percentages are not forwarded to the presenter.
            @Override
            public void onDownloadProgress(int percent) { }
        });
    }

    private boolean verifyFile(String file, BLEUpgradeInfoBean upgradeInfo) {
        File image = new File(file);
        boolean valid = false;
        // The file must exist and match the advertised size exactly before its MD5 is computed,
        // and the Base64 MD5 must equal the md5 field. An I/O error leaves the result false.
        if (image.exists() && image.length() == upgradeInfo.getGw().getFileSize()) {
            try {
                valid = MD5Util.md5AsBase64(image).equals(upgradeInfo.getGw().getMd5());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return valid;
    }
}
