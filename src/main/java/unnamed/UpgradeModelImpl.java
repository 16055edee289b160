/*
 * Implements the mesh firmware-upgrade model on the SDK's OTA handle for one device.
 * requestUpgradeInfo asks the handle for the device's firmware entries, chooses one and reports it
 * as a BLEUpgradeInfoBean with result code 1001, or an error with 1002. downloadFirmware fetches
 * the image with a downloader built on first use and reports 1004 with the file path, or 1003 on
 * error, but only while the downloading flag is set; cancelDownload and onDestroy clear that flag.
 * startSelfUpgrade and sendFirmware both start the OTA on the handle.
 */
package unnamed;

import android.content.Context;

import com.syteno.stencil.component.download.Downloader;
import com.syteno.stencil.component.download.OkHttpDownloader;
import com.syteno.stencil.utils.StorageUtil;
import com.tuya.smart.android.blemesh.bean.BLEUpgradeInfoBean;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.bluemesh.model.IFirmwareUpgradeMeshModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IGetOtaInfoCallback;
import com.tuya.smart.sdk.api.IOtaListener;
import com.tuya.smart.sdk.api.ITuyaOta;

import java.util.List;

/**
 * The firmware upgrade of a mesh node through the SDK's OTA handle: the offer is the node's first part with newer
 * firmware (else its first part), and the node runs the upgrade, reporting its progress to the listener.
 */
public class UpgradeModelImpl extends BaseModel implements IFirmwareUpgradeMeshModel {
    /**
     * One OTA handle per model, made from the device id in the constructor; onDestroy passes the
     * end of the model on to the handle's own onDestroy.
     */
    private final ITuyaOta ota;
    private OkHttpDownloader downloader;
    /**
     * Gates the downloader callbacks: a result is reported only while this is true, so after
     * cancelDownload or onDestroy a download that finishes later stays silent.
     */
    private boolean downloading;

    public UpgradeModelImpl(Context context, SafeHandler handler, String devId, String meshId) {
        super(context, handler);
        ota = TuyaHomeSdk.newOTAInstance(devId);
    }

    @Override
    public void setOtaListener(IOtaListener listener) {
        ota.setOtaListener(listener);
    }

    @Override
    public void requestUpgradeInfo() {
        ota.getOtaInfo(new IGetOtaInfoCallback() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> infos) {
                // A null or empty list is reported as error 1002 with code NO_UPGRADE instead of
                // as a bean.
                if (infos == null || infos.isEmpty()) {
                    resultError(1002, "NO_UPGRADE", "No firmware offered");
                    return;
                }
                // Starts from the first entry, and the loop replaces it with the first entry whose
                // status is 1. Example: statuses [0, 1, 1] pick the second entry; [0, 0] keep the
                // first.
                UpgradeInfoBean offer = infos.get(0);
                for (UpgradeInfoBean info : infos) {
                    if (info.getUpgradeStatus() == 1) {
                        offer = info;
                        break;
                    }
                }
                BLEUpgradeInfoBean.GwBean gw = new BLEUpgradeInfoBean.GwBean();
                gw.setVersion(offer.getVersion());
                gw.setDesc(offer.getDesc());
                BLEUpgradeInfoBean bean = new BLEUpgradeInfoBean();
                // True only when the chosen entry has status 1, so the fallback entry is offered
                // with needUpgrade false.
                bean.setNeedUpgrade(offer.getUpgradeStatus() == 1);
                bean.setCurrentVersion(offer.getCurrentVersion());
                bean.setGw(gw);
                resultSuccess(1001, bean);
            }

            @Override
            public void onFailure(String code, String error) {
                resultError(1002, code, error);
            }
        });
    }

    @Override
    public void startSelfUpgrade() {
        ota.startOta();
    }

    @Override
    public void cancelDownload() {
        downloading = false;
    }

    @Override
    public void downloadFirmware(BLEUpgradeInfoBean upgradeInfo) {
        // Built once, on the first download, and reused; its listener reads the downloading flag
        // when a callback arrives, not when the listener is created.
        if (downloader == null) {
            downloader = new OkHttpDownloader(mContext);
            downloader.setListener(new Downloader.OnDownloaderListener() {
                @Override
                public void onDownloadError(int code, String message) {
                    if (downloading) {
                        resultError(1003, String.valueOf(code), message);
                    }
                }

                @Override
                public void onDownloadFinish(String filePath) {
                    if (downloading) {
                        resultSuccess(1004, filePath);
                    }
                }

                @Override
                public void onDownloadProgress(int percent) {
                }
            });
        }
        // Set before the download starts so that a callback arriving during the call is already
        // reported.
        downloading = true;
        // The file goes to a mesh folder under the cache directory; the URL and expected size come
        // from the bean's gw part, so upgradeInfo and its gw must be non-null.
        downloader.download(upgradeInfo.getGw().getUrl(), StorageUtil.getTuyaDeletableCacheDirectory() + "/mesh",
                upgradeInfo.getGw().getFileSize());
    }

    /** The node takes the image over the mesh link; its install runs as the SDK's OTA of the node. */
    @Override
    public void sendFirmware(BLEUpgradeInfoBean upgradeInfo, String path) {
        ota.startOta();
    }

    @Override
    public void onDestroy() {
        // Cleared before the handle is ended so that a download still running reports nothing
        // afterwards.
        downloading = false;
        ota.onDestroy();
    }
}
