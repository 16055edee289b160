/*
 * Drives a web-based device panel. It reads the device id and flags from the launching Activity's
 * intent and creates an ITuyaDevice. It registers the "TYSmart" and "TYNetwork" bridge plugins on
 * the view's web view and, for a non-virtual device, listens to device events. Each IDevListener
 * callback is forwarded to the page as a named event carrying dp text or a small JSON state. View
 * changes requested by the page are posted to the UI thread. The constructor must call
 * readIntentExtras first, because every later step uses devId and the flags.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.base.activity.PanelMoreActivity;
import com.tuya.smart.panel.webview.view.ISmartDeviceView;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.R;
import com.syteno.stencil.bean.GWDetailMenuBean;
import com.syteno.stencil.component.webview.jsbridge.PluginManager;

import java.util.ArrayList;

public class SmartDevicePresenter extends BasePresenter implements IDevListener, GwDetailPage {
    protected Activity activity;
    protected String devId;
    protected String productId;
    protected String version;
    protected boolean supportGroup;
    /**
     * Set from the "isVDevice" extra. When true, no device listener is registered and
     * openMoreSettings shows a toast instead of opening a screen.
     */
    private boolean virtualDevice = false;
    protected ISmartDeviceView view;
    private ITuyaDevice deviceInstance;
    /**
     * Created on the UI thread by initMenuHelper, and only if the SDK has a cached DeviceBean for
     * devId.
     */
    private BaseRobotPresenter menuHelper;
    /**
     * Read from the "share" extra. It skips menuHelper.init and makes getPanelType return 4.
     */
    private boolean shareEnabled;

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // openMoreSettings sends 1011 for a virtual device. 1012 shows the string resource
            // whose id is in arg1. Other codes fall through to the base class.
            case 1011:
                ToastUtil.showToastRes(activity, R.string.taste_device_support);
                return true;
            case 1012:
                ToastUtil.showToastRes(activity, msg.arg1);
                return true;
        }
        return super.handleMessage(msg);
    }

    public SmartDevicePresenter(Activity act, ISmartDeviceView view) {
        this.activity = act;
        this.view = view;
        readIntentExtras();
        // The instance is created even for a virtual device, because the TYSmart plugin receives
        // it as well.
        deviceInstance = TuyaHomeSdk.newDeviceInstance(devId);
        registerPlugins();
        if (!virtualDevice) registerDevListener();
        initMenuHelper();
    }

    public void openMoreSettings(Activity activity) {
        if (virtualDevice) {
            mHandler.sendEmptyMessage(1011);
            return;
        }
        // The panel type comes from getPanelType, for example 2 for a non-shared device that
        // supports groups.
        PanelMoreActivity.gotPanelMoreActivity(activity, getPanelType(), devId, view.getDeviceTitle(), -1);
    }

    private void initMenuHelper() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If no DeviceBean is cached for devId, nothing happens and menuHelper stays null.
                if (TuyaHomeSdk.getDataInstance().getDeviceBean(devId) != null) {
                    if (menuHelper == null) {
                        menuHelper = new BaseRobotPresenter(activity,  devId);
                    }
                    if (!shareEnabled) {
                        menuHelper.init();
                    }

                }
            }
        });
    }

    /**
     * 营造环境
     */
    public void registerPlugins() {
        // TYSmart receives this presenter, devId twice, the device instance and the virtual flag.
        // TYNetwork receives only the web view and devId twice.
        PluginManager.registerPluginwithParam("TYSmart", GwDetailProxy.class, view.getWebView(), this, devId, devId, deviceInstance, virtualDevice);
        PluginManager.registerPluginwithParam("TYNetwork", NetworkProxy.class, view.getWebView(), devId, devId);
    }

    /**
     * 注册 dp 监听
     */
    private void registerDevListener() {
        deviceInstance.registerDevListener(this);
    }

    /**
     * receive intent params
     */
    protected void readIntentExtras() {
        devId = activity.getIntent().getStringExtra("devId");
        version = activity.getIntent().getStringExtra("version");
        shareEnabled = activity.getIntent().getBooleanExtra("share", false);
        productId = activity.getIntent().getStringExtra("productId");
        supportGroup = activity.getIntent().getBooleanExtra("supportGroup", false);
        virtualDevice = activity.getIntent().getBooleanExtra("isVDevice", false);
    }

    public void updateTitle(final String title) {
        // A null or empty title is ignored.
        if (!TextUtils.isEmpty(title)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    view.updateTitle(title);
                }
            });
        }
    }

    /**
     * 跟新左上角的按钮
     */
    public void updateLeftButton(final String ctrolID, final boolean isVisibility, final String event) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.updateLeftButton(ctrolID, isVisibility, event);
            }
        });
    }

    public void setRightMenu(final ArrayList<GWDetailMenuBean> events) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.setRightMenuList(events);
            }
        });
    }

    public void setFullScreen(final boolean isFullScreen) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.setFullScreen(isFullScreen);
            }
        });
    }

    public void changeColor(Integer[] c) {
        // c needs at least three entries, for red, green and blue, and alpha is forced to 255. For
        // example, {255,0,0} gives opaque red, 0xFFFF0000.
        view.colorChange(Color.argb(255, c[0], c[1], c[2]));
    }

    public int getPanelType() {
        // The share flag wins over group support: shared gives 4, group-capable only gives 2, and
        // neither gives 1.
        return shareEnabled ? 4 : (supportGroup ? 2 : 1);
    }

    @Override
    public void onDpUpdate(String devId, String dpStr) {
        L.d("SmartDevicePresenter ggg", "onDpUpdate: devId: " + devId + " dps: " + dpStr);
        // The dp string is passed on unchanged as the event payload.
        view.getWebView().getCallBackContext().fireEvent(view.getWebView(), "TY.Event.DP.dataChange", dpStr);
    }

    @Override
    public void onRemoved(String devId) {
        L.d("SmartDevicePresenter ggg", "onRemoved: devId " + devId);
        view.deviceExit();
    }

    @Override
    public void onStatusChanged(String devId, boolean online) {
        L.d("SmartDevicePresenter ggg", "onStatusChanged: devId " + online);
        // The payload looks like {"state":true}. The local-online state is then re-sent through
        // refreshLocalState.
        view.getWebView().getCallBackContext().fireEvent("TY.Event.device.state", String.format("{\"state\":%s}", online));
        refreshLocalState();
    }

    private void refreshLocalState() {
        DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        // No event is fired when the SDK has no cached bean for devId.
        if (bean != null) {
            view.getWebView().getCallBackContext().fireEvent("TY.Event.device.localState", String.format("{\"state\":%s}", bean.getIsLocalOnline()));
            L.d("SmartDevicePresenter ggg", "checkLocalOnline: " + bean.getIsLocalOnline());
        }
    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {
        L.d("SmartDevicePresenter ggg", "onNetworkStatusChanged: devId " + status);
        view.getWebView().getCallBackContext().fireEvent("TY.Event.network.state", String.format("{\"state\":%s}", status));
        refreshLocalState();
    }

    @Override
    public void onDevInfoUpdate(String devId) {
        L.d("SmartDevicePresenter ggg", "onDevInfoUpdate: devId " + devId);
        // The payload is empty, so the page must query the device again to get the new details.
        view.getWebView().getCallBackContext().fireEvent(view.getWebView(), "TY.Event.deviceChange", "");
    }

    @Override
    public void onDestroy() {
        // The base class is torn down first. Setting menuHelper to null makes a repeated call skip
        // its teardown.
        super.onDestroy();
        if (deviceInstance != null) {
            deviceInstance.onDestroy();
        }
        if (menuHelper != null) {
            menuHelper.onDestroy();
            menuHelper = null;
        }
        ToastUtil.cancel();
    }
}
