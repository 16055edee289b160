/*
 * Opens a device's UI panel. If the H5 files are present, the panel opens directly. Otherwise
 * PanelLoadManager fetches it and, once it has loaded, the handler runs again on the same device.
 */
package unnamed;

import android.app.Activity;

import com.tuya.smart.panelcaller.manager.PanelLoadManager;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.utils.TYRCTFileUtil;
import com.syteno.stencil.utils.WebViewUtils;

public class PanelLauncher extends AbstractDeviceHandler<DeviceBean> {
    private Activity activity;
    private long targetId = -1;
    /**
     * Set by each open call and read by the loader callbacks, so the callbacks refer to the most
     * recent device.
     */
    private DeviceBean device;
    private PanelLoadManager loadManager;

    public PanelLauncher(Activity activity) {
        this.activity = activity;
        initLoader(activity);
    }

    public PanelLauncher(Activity activity, long targetId) {
        this(activity);
        this.targetId = targetId;
    }

    private void initLoader(Activity activity) {
        loadManager = new PanelLoadManager(new PanelLoadManager.OnPanelLoadListener() {
            @Override
            public boolean isAwaitedPanel(String devId, Long groupId, int pType) {
                // Matches on device id only; group id and panel type are ignored.
                return device.getDevId().equals(devId);
            }

            @Override
            public void onPanelLoaded() {
                handle(device);
            }

            @Override
            public void startDownload(DeviceBean deviceBean, long groupId, String url, String uiId) {
                PanelRouter.startDownload(deviceBean, groupId, url, uiId);
            }
        }, activity);
    }

    @Override
    int open(DeviceBean bean) {
        this.device = bean;
        String ui = bean.getUi();
        // The UI string must contain an underscore, e.g. "abc_12" gives url "abc" and uiId "12";
        // without one, split[1] throws.
        String[] split = ui.split("_");
        String url = split[0];
        String uiId = split[1];
        TYRCTFileUtil.checkTheUi(ui, false);
        if (WebViewUtils.isH5UIExists(ui)) {
            //h5面板打开
            PanelRouter.openH5Panel(activity, bean, targetId);
            return 1;
        } else {
            loadManager.loadPanel(bean, targetId, url, uiId);
            // Returns 0 while the download is awaited; onRelease stops that wait.
            return 0;
        }
    }

    @Override
    void onRelease() {
        loadManager.stopWaiting();
    }
}
