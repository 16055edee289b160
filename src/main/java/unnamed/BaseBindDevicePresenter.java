/*
 * Holds the shared state and event handling for a pairing screen's presenter, and leaves the
 * mode-specific start, failure and stop reactions to subclasses. The constructor subscribes to the
 * SDK event bus and reads Wi-Fi details from the fragment; onDestroy must be called to
 * unsubscribe. Status events are dispatched to hook methods, and foundDevIds makes the find, bind
 * and success tips appear only before the first device completes. Stopping is a two-step exchange:
 * requestStopConfig asks for confirmation through a message-tip request, and the matching
 * confirmed response stops the shared BindDeviceManager.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyaconfig.base.view.IBindDeviceView;
import com.syteno.stencil.R;
import com.syteno.stencil.event.DeviceConfigStatusEvent;
import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.event.MessageTipResponseEvent;
import com.syteno.stencil.event.type.DeviceConfigStatusEventModel;
import com.syteno.stencil.event.type.MessageTipRequestEventModel;
import com.syteno.stencil.event.type.MessageTipResponseEventModel;
import com.syteno.stencil.global.model.TuyaUIDownloadManager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBindDevicePresenter extends BasePresenter implements DeviceConfigStatusEvent, MessageTipResponseEvent{
    protected final IBindDeviceView view;
    protected final Activity activity;
    protected String ssid;
    protected String password;
    protected String token;
    protected String uuid;
    /**
     * Set once a stop is confirmed. It blocks further stop prompts until startConfig clears it.
     */
    private boolean stopRequested;
    /**
     * Only onDeviceSuccess adds to this list.
     */
    protected List<String> foundDevIds;

    public BaseBindDevicePresenter(Activity activity, Fragment fragment, IBindDeviceView view) {
        this.view = view;
        this.activity = activity;
        TuyaSdk.getEventBus().register(this);
        foundDevIds = new ArrayList<>();
        this.readArguments(fragment);
    }

    private void readArguments(Fragment fragment){
        // Requires the fragment to carry an arguments bundle. A missing key leaves its field null.
        ssid = fragment.getArguments().getString("INTENT_CONFIG_DEV_SSID");
        password = fragment.getArguments().getString("INTENT_CONFIG_DEV_PASSWORD");
        token = fragment.getArguments().getString("INTENT_CONFIG_DEV_TOKEN");
        uuid = fragment.getArguments().getString("INTENT_CONFIG_DEV_UUID");
        L.d("BindDevicePresenter ggg", "ssid: " + ssid);
    }

    public void startConfig() {
        stopRequested = false;
        view.showProgressAnimation();
    }

    @Override
    public void onEventMainThread(DeviceConfigStatusEventModel model) {
        // Status values other than 1 to 4 are ignored.
        switch (model.getStatus()) {
            case 1:
                this.onDeviceSuccess(model.getDevId());
                break;
            case 2:
                this.onConfigFailure(model.getErrorCode(), model.getError());
                break;
            case 3:
                this.onBindSuccess(model.getDevId());
                break;
            case 4:
                this.onDeviceFound(model.getDevId());
                break;
        }
    }

    protected abstract void onConfigFailure(String code, String error);

    protected void onDeviceFound(String devId) {
        if (foundDevIds.isEmpty()) {
            view.showDeviceFindTip(devId);
        }
    }

    protected void onBindSuccess(String devId) {
        // The Wi-Fi password is saved encrypted under a key built from a prefix plus the ssid, so
        // each network keeps its own entry.
        StorageHelper.setStringValue("TY_WIFI_PASSWD" + ssid, CryptoUtils.encrypt(password, "REPLACE_WITH_KEY"));
        if (foundDevIds.isEmpty()) {
            view.showBindDeviceSuccessTip();
        }
    }

    protected void onDeviceSuccess(String devId) {
        //下载UI
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        // The device's UI package download starts before the view changes. A devId unknown to the
        // SDK data skips the download.
        if (deviceBean != null) {
            TuyaUIDownloadManager.getInstance().startDownloader(deviceBean.getUi(), deviceBean.getUiType()
                    , deviceBean.getUiPhase(), deviceBean.getDevId(), -1, 3);
        }

        // Example: the first successful device shows the success view and is then recorded, so a
        // second success only gets its download and is appended.
        if (foundDevIds.isEmpty()) {
            view.showSuccessView();
        }
        foundDevIds.add(devId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }

    public void requestStopConfig() {
        // While a confirmed stop is in effect, further requests send nothing.
        if (!stopRequested) {
            MessageTipRequestEventModel model = new MessageTipRequestEventModel(this.getConfigMode());
            model.setId("request_stop_config");
            model.setTip(activity.getString(R.string.ty_add_stop));
            model.setCancelBtTxt(activity.getString(R.string.cancel));
            model.setConfirmBtTxt(activity.getString(R.string.ty_confirm));
            EventSender.sendMessageTipRequest(model);
        }
    }

    public abstract int getConfigMode();

    @Override
    public void onEventMainThread(MessageTipResponseEventModel model) {
        // Only the confirmed response tied to the request id sent above stops configuration. A
        // cancel, or a response with another id, is ignored.
        if (model.getId().equals("request_stop_config") && model.isResConfirmed()) {
            L.logInLocal("BindDevicePresenter ggg", "onEventMainThread stopConfig");
            BindDeviceManager.getInstance().stopConfig();
            this.onConfigStopped();
            stopRequested = true;
        }
    }

    protected abstract void onConfigStopped();

    public boolean isStopped() {
        return stopRequested;
    }
}
