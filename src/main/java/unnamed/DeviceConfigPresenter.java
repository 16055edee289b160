/*
 * Base presenter for the device-configuration screen; subclasses choose the activator type, the
 * status model and, optionally, how the flow starts. The constructor registers on the SDK event
 * bus. startFlow shows the Wi-Fi chooser tagged with the mode's value. Numbered IntEvent2 events
 * then move the screen to bind pages, success or failure pages, help, cancellation or a cleared
 * stack. Bind pages receive the SSID, password and token copied from the event extras under new
 * keys. Message-tip requests are shown only for the current mode, and onDestroy unregisters and
 * releases shared helpers.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;
import com.tuya.smart.tuyaconfig.base.activity.BaseDeviceConfigActivity;
import com.tuya.smart.tuyaconfig.base.activity.ConfigDeviceWebViewActivity;
import com.tuya.smart.tuyaconfig.base.activity.QRConnectHelpActivity;
import com.tuya.smart.tuyaconfig.base.event.DevConfigChangeFragmentEvent;
import com.tuya.smart.tuyaconfig.base.fragment.APBindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.fragment.ApWifiTipFragment;
import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceAPFailureFragment;
import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceEZFailureFragment;
import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceQCFailureFragment;
import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceSuccessFragment;
import com.tuya.smart.tuyaconfig.base.fragment.EZBindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.fragment.QCBindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.fragment.QRCodeBindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.fragment.WifiChooseFragment;
import com.tuya.smart.tuyaconfig.base.model.IDeviceStatusModel;
import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;
import com.syteno.stencil.base.fragment.BaseFragment;
import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.event.MessageTipRequestEvent;
import com.syteno.stencil.event.type.MessageTipRequestEventModel;

public abstract class DeviceConfigPresenter extends BasePresenter implements DevConfigChangeFragmentEvent, MessageTipRequestEvent {
    /**
     * Holds the current flow type. It is set from getActivatorModel at construction and replaced
     * on each startFlow call, and the message-tip filter compares the request origin against its
     * value.
     */
    private ConfigDeviceType activatorModel;
    protected final IDeviceConfigView view;
    protected Context context;
    /**
     * May be null, since QrCodeConfigPresenter returns null. showTips checks for null, but
     * openHelpPage, showQrConnectHelp and the failure pages read it directly and so need a
     * non-null model.
     */
    protected IDeviceStatusModel statusModel;
    private final ActivatorHelper helper;

    /**
     * createStatusModel and getActivatorModel are subclass overrides called from this constructor,
     * which runs before the subclass's own field initializers. Overrides must therefore not depend
     * on subclass fields.
     */
    public DeviceConfigPresenter(Context context, IDeviceConfigView view) {
        this.context = context;
        this.view = view;
        helper = new ActivatorHelper(context, mHandler);
        statusModel = this.createStatusModel(context);
        TuyaSdk.getEventBus().register(this);
        activatorModel = getActivatorModel();
    }

    /**
     * Returns without touching the view when there is no model or no tip. The button texts and
     * guide image are set at once, while the scrolling bottom tip is posted 500 ms later on the
     * handler.
     */
    public void showTips() {
        if (statusModel == null || statusModel.getTip() == null)
            return;

        view.setTvTip(statusModel.getAddButtonText(), statusModel.getHelpButtonText());
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setScrollBottomTip(statusModel.getTip());
            }
        }, 500);

        view.showImageGuide(statusModel.getTipIconUrl());
    }

    /**
     * The chooser receives the numeric mode value as its config_type argument. The background is
     * then shown without animation, whereas startFlow follows with an animated showBackgroundView.
     */
    private void showWifiChoosePage(int configType) {
        WifiChooseFragment fragment = new WifiChooseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("config_type", configType);
        fragment.setArguments(bundle);
        this.view.addFragmentWithDefaultAnimation(fragment);
        view.showBgViewWithoutAnimation();
    }

    private void showEzBindPage(Bundle bundle) {
        EZBindDeviceFragment fragment = new EZBindDeviceFragment();
        this.addFragment(fragment, bundle);
        this.view.showBgViewWithoutAnimation();
    }

    /**
     * Arguments are attached before the view adds the fragment, because Android fragments can
     * refuse setArguments once active.
     */
    private void addFragment(BaseFragment baseFragment, Bundle bundle) {
        baseFragment.setArguments(bundle);
        this.view.addFragmentWithDefaultAnimation(baseFragment);
    }

    private void showApBindPage(Bundle bundle) {
        APBindDeviceFragment fragment = new APBindDeviceFragment();
        this.addFragment(fragment, bundle);
        this.view.showBgViewWithoutAnimation();
    }

    private void showQcBindPage(Bundle bundle) {
        QCBindDeviceFragment fragment = new QCBindDeviceFragment();
        this.addFragment(fragment, bundle);
        this.view.showBgViewWithoutAnimation();
    }

    /**
     * The UUID is read from the hosting Activity's extra_device_qrcode_uuid and passed on as
     * INTENT_CONFIG_DEV_UUID, so the context must be an Activity. A missing extra passes null.
     */
    protected void showQrCodeBindPage() {
        BaseFragment fragment = new QRCodeBindDeviceFragment();
        String uuid = ((Activity)context).getIntent().getStringExtra("extra_device_qrcode_uuid");
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_CONFIG_DEV_UUID", uuid);
        this.addFragment(fragment, bundle);
        this.view.showBgViewWithoutAnimation();
    }

    protected void showBindSuccessPage() {
        this.view.addFragmentWithDefaultAnimation(new BindDeviceSuccessFragment());
    }

    /**
     * Copies extra_key_ssid, extra_key_pwd and extra_key_token into the INTENT_CONFIG_DEV_* keys
     * that the bind pages get. Only TY_AP and TY_EZ show a page; any other enum value does
     * nothing. The extras must be non-null.
     */
    protected void startActivator(ActivatorModelEnum modelEnum, Bundle extras) {
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_CONFIG_DEV_SSID", extras.getString("extra_key_ssid"));
        bundle.putString("INTENT_CONFIG_DEV_PASSWORD", extras.getString("extra_key_pwd"));
        bundle.putString("INTENT_CONFIG_DEV_TOKEN", extras.getString("extra_key_token"));
        switch(modelEnum) {
            case TY_AP:
                this.showApBindPage(bundle);
                break;
            case TY_EZ:
                this.showEzBindPage(bundle);
        }
    }

    /**
     * Uses the same credential remapping as startActivator, but always opens the QC bind page.
     */
    private void startQcFlow(Bundle extras) {
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_CONFIG_DEV_SSID", extras.getString("extra_key_ssid"));
        bundle.putString("INTENT_CONFIG_DEV_PASSWORD", extras.getString("extra_key_pwd"));
        bundle.putString("INTENT_CONFIG_DEV_TOKEN", extras.getString("extra_key_token"));
        this.showQcBindPage(bundle);
    }

    /**
     * Requests from another origin are ignored. For example, after startFlow switches to AP, a
     * request whose from value equals EZ's value is dropped.
     */
    @Override
    public void onEventMainThread(MessageTipRequestEventModel eventModel) {
        int from = eventModel.getFrom();
        if (from == this.activatorModel.getValue())
            this.view.showMessageTip(eventModel);
    }

    /**
     * Hides the tip first, then sends back the request's own id and origin together with the
     * user's choice.
     */
    public void respondMessageTip(MessageTipRequestEventModel eventModel, boolean isAccept) {
        view.hideMessageTip();
        EventSender.sendMessageTipResponse(eventModel.getId(), eventModel.getFrom(), isAccept);
    }

    /**
     * Subclasses override this to leave the chooser; the base version uses the subclass's own
     * type.
     */
    public void startDefaultFlow() {
        this.startFlow(getActivatorModel());
    }

    /**
     * The mode is stored before the chooser appears, so later message-tip filtering follows the
     * chosen mode rather than the constructor default.
     */
    public void startFlow(ConfigDeviceType modelEnum) {
        activatorModel = modelEnum;
        this.showWifiChoosePage(modelEnum.getValue());
        this.view.showBackgroundView();
    }

    public void openHelpPage(BaseDeviceConfigActivity activity) {
        openWebPage(activity, statusModel.getHelpUrl());
    }

    /**
     * Static so that ConfigHelpPresenter can reuse it without an instance. The Login, Refresh,
     * Toolbar and Uri extras are set on the intent for ConfigDeviceWebViewActivity.
     */
    public static void openWebPage(Activity activity, String url) {
        Intent intent = new Intent(activity, ConfigDeviceWebViewActivity.class);
        intent.putExtra("Login", false);
        intent.putExtra("Refresh", true);
        intent.putExtra("Toolbar", true);
        intent.putExtra("Uri", url);
        activity.startActivity(intent);
    }

    public void cancelConfig() {
        this.view.cancelConfigFlow();
    }

    public abstract ConfigDeviceType getActivatorModel();

    public abstract IDeviceStatusModel createStatusModel(Context context);

    /**
     * Several codes share one action. Codes 1, 3, 13 and 16 show success; 5, 6 and 15 cancel; 2, 4
     * and 14 show the EZ, AP and QC failure pages. Codes 8 and 10 start EZ and AP binding, 9 shows
     * the AP Wi-Fi tip, 11 opens QR help, 12 starts QC, and 17 clears fragments. Code 7 and any
     * unlisted value are ignored.
     */
    @Override
    public void onEventMainThread(IntEvent2 event2) {
        switch(event2.getType()) {
            case 1:
                this.showBindSuccessPage();
                break;
            case 2:
                L.d("DeviceConfigPresenter ggg", "SWITCH_TO_EZ_DEV_FAILURE");
                this.showEzFailurePage();
                break;
            case 3:
                this.showBindSuccessPage();
                break;
            case 4:
                this.showApFailurePage();
                break;
            case 5:
                this.cancelConfig();
                break;
            case 6:
                this.cancelConfig();
                break;
            case 8:
                this.startActivator(ActivatorModelEnum.TY_EZ, event2.getExtras());
                break;
            case 9:
                this.showApWifiTip(event2.getExtras());
                break;
            case 10:
                this.startActivator(ActivatorModelEnum.TY_AP, event2.getExtras());
                break;
            case 11:
                this.showQrConnectHelp(event2.getExtras());
                break;
            case 12:
                this.startQcFlow(event2.getExtras());
                break;
            case 13:
                this.showBindSuccessPage();
                break;
            case 14:
                this.showQcFailurePage();
                break;
            case 15:
                cancelConfig();
                break;
            case 16:
                this.showBindSuccessPage();
                break;
            case 17:
                this.clearFragments();
                break;
        }
    }

    /**
     * Unlike the bind pages, this launches QRConnectHelpActivity as a separate activity. It adds
     * the status model's help URL under helpUrl to the remapped credentials.
     */
    private void showQrConnectHelp(Bundle extras) {
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_CONFIG_DEV_SSID", extras.getString("extra_key_ssid"));
        bundle.putString("INTENT_CONFIG_DEV_PASSWORD", extras.getString("extra_key_pwd"));
        bundle.putString("INTENT_CONFIG_DEV_TOKEN", extras.getString("extra_key_token"));
        bundle.putString("helpUrl", statusModel.getHelpUrl());
        Intent intent = new Intent((Activity)context, QRConnectHelpActivity.class);
        intent.putExtras(bundle);
        ((Activity)context).startActivity(intent);
    }

    private void clearFragments() {
        this.view.clearFragments();
    }

    /**
     * Every failure page gets both the AP and the EZ help URLs from the status model's config
     * bean, whichever mode failed.
     */
    private void showEzFailurePage() {
        BindDeviceEZFailureFragment fragment = new BindDeviceEZFailureFragment();
        Bundle bundle = new Bundle();
        bundle.putString("AP_HELP_URL", statusModel.getConfigBean().getApHelpUrl());
        bundle.putString("EZ_HELP_URL", statusModel.getConfigBean().getEzHelpUrl());
        fragment.setArguments(bundle);
        this.view.addFragmentWithDefaultAnimation(fragment);
    }

    private void showApFailurePage() {
        BindDeviceAPFailureFragment fragment = new BindDeviceAPFailureFragment();
        Bundle bundle = new Bundle();
        bundle.putString("AP_HELP_URL", statusModel.getConfigBean().getApHelpUrl());
        bundle.putString("EZ_HELP_URL", statusModel.getConfigBean().getEzHelpUrl());
        fragment.setArguments(bundle);
        this.view.addFragmentWithDefaultAnimation(fragment);
    }

    private void showQcFailurePage() {
        BindDeviceQCFailureFragment fragment = new BindDeviceQCFailureFragment();
        Bundle bundle = new Bundle();
        bundle.putString("AP_HELP_URL", statusModel.getConfigBean().getApHelpUrl());
        bundle.putString("EZ_HELP_URL", statusModel.getConfigBean().getEzHelpUrl());
        fragment.setArguments(bundle);
        this.view.addFragmentWithDefaultAnimation(fragment);
    }

    /**
     * The event extras are passed on unchanged, keeping their extra_key_* names instead of the
     * INTENT_CONFIG_DEV_* names that the bind pages use.
     */
    private void showApWifiTip(Bundle extras) {
        ApWifiTipFragment fragment = new ApWifiTipFragment();
        fragment.setArguments(extras);
        this.view.addFragmentWithDefaultAnimation(fragment);
    }

    /**
     * Unregistering stops event-bus delivery to a destroyed presenter. The BindDeviceManager
     * singleton and the helper are released after that.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
        BindDeviceManager.getInstance().release();
        helper.onDestroy();
    }
}
