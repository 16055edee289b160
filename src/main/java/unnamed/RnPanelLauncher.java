/*
 * Opens a device whose product UI is of type RN. If the RN bundle is present, the panel opens,
 * after fetching updated translations when needed. If it is missing, PanelLoadManager downloads it
 * and the handler runs again on the stored device. NA-type UIs get a notice, devices without UI
 * info get HANDLER_NO_RESULT, and other UI types return HANDLER_PASS.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.tuya.smart.panelcaller.manager.PanelLoadManager;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.bean.UiInfo;
import com.tuya.smart.upgrade.TYRCTUpdateUtil;
import com.syteno.stencil.global.model.I18nUpdateModel;
import com.syteno.stencil.utils.TYRCTFileUtil;

public class RnPanelLauncher extends AbstractDeviceHandler<DeviceBean> {
    private Activity activity;
    private long targetId = -1;
    private DeviceBean device;
    /**
     * Kept so onRelease can destroy a translation fetch that is still running.
     */
    private I18nUpdateModel i18nModel;
    private PanelLoadManager loadManager;

    public RnPanelLauncher(Activity activity) {
        this.activity = activity;
        initLoader(activity);
    }

    public RnPanelLauncher(Activity activity, long targetId) {
        this(activity);
        this.targetId = targetId;
    }

    private void initLoader(Activity activity) {
        loadManager = new PanelLoadManager(new PanelLoadManager.OnPanelLoadListener() {
            @Override
            public boolean isAwaitedPanel(String devId, Long groupId, int pType) {
                return matchesPanel(devId, groupId, pType);
            }

            @Override
            public void onPanelLoaded() {
                handle(device);
            }

            @Override
            public void startDownload(DeviceBean deviceBean, long groupId, String url, String uiId) {
                // Passes targetId rather than the callback's groupId to the download.
                PanelRouter.startDownload(deviceBean, targetId, url, uiId);
            }
        }, activity);

    }

    @Override
    int open(DeviceBean bean) {
        this.device = bean;
        UiInfo uiInfo = null;
        ProductBean productBean = bean.getProductBean();
        if (productBean != null) {
            uiInfo = productBean.getUiInfo();
        }
        if (uiInfo==null) {
            return HANDLER_NO_RESULT;
        }
        int blockCode;
        if (TextUtils.equals("RN", uiInfo.getType())) {
            // When the device's RN lookup flag is false, an RN update check starts and the device
            // is not opened.
            if (!bean.getRnFind()) {
                TYRCTUpdateUtil.getInstance(activity).check();
                return HANDLER_NO_RESULT;
            }
            String ui = productBean.getUiInfo().getUi();
            // The ui value splits on underscore into url and uiId, e.g. "abc_12" gives "abc" and
            // "12"; a value with no underscore makes split[1] throw.
            String[] split = ui.split("_");
            final String url = split[0];
            final String uiId = split[1];
            TYRCTFileUtil.checkRNsUI(url);
            boolean isExist = TYRCTFileUtil.isRNUIExists(url, uiId, bean.getAppRnVersion());
            if (isExist) {
                // With stale translations, opening waits for the i18n model and open returns 0
                // meanwhile. The model's listener then closes the loading dialog and either opens
                // the panel or shows the error.
                if (PanelRouter.needsI18nUpdate(bean)) {
                    i18nModel = PanelRouter.fetchI18nModel(activity, bean.getProductId(), bean.getI18nTime());
                    i18nModel.setListener(new I18nUpdateModel.I18nUpdateListener() {
                        @Override
                        public void onSuccess() {
                            LoadingDialogUtil.dismiss();
                            PanelRouter.openRnPanel(activity, device, targetId, url, uiId);
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMsg) {
                            LoadingDialogUtil.dismiss();
                            ToastUtil.showToastText(AppContext.getApplication(), errorMsg);
                        }
                    });
                    return 0;
                }
                PanelRouter.openRnPanel(activity, bean, targetId, url, uiId);
                blockCode = 1;
            } else {
                // Download path: returns 0 and relies on onPanelLoaded to call handle again.
                loadManager.loadPanel(bean, targetId, url, uiId);
                blockCode = 0;
            }

        } else if (TextUtils.equals("NA", productBean.getUiInfo().getType())) {
            ToastUtil.showNotice(activity.getBaseContext(), "native panel,version not support.");
            blockCode = HANDLER_NO_RESULT;
        }else{
            blockCode= HANDLER_PASS;
        }
        return blockCode;
    }

    @Override
    void onRelease() {
        if (i18nModel != null) {
            i18nModel.onDestroy();
        }
        loadManager.stopWaiting();
    }
    private boolean matchesPanel(String devId, Long groupId, int pType) {
        // Type 1 panels match by device id. Any other type matches when the group id equals
        // targetId, so with the default targetId of -1 a group id of 5 never matches.
        return  pType == 1 ? devId.equals(device.getDevId()) : groupId.equals(targetId);
    }
}
