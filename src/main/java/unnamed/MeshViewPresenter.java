/*
 * Drives the flow of adding devices to a Bluetooth mesh. MeshScanManager scans and configures
 * devices and posts progress to mHandler, which handleMessage turns into view updates, dialogs and
 * the final configured list. getMeshCode either takes the home's first mesh into blueMeshBean or
 * asks the scan manager to create one, and configuration starts in showAddDeviceView only once
 * blueMeshBean is set. Event-bus events from the configuration fragments open success, failure,
 * retry or cancel screens. One static progress dialog is shared by all instances and cleared by
 * dismissProgressDialog and onDestroy.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.bluemesh.R;
import com.tuya.smart.bluemesh.bean.MeshUiBean;
import com.tuya.smart.bluemesh.fragment.BindDeviceMeshFailureFragment;
import com.tuya.smart.bluemesh.fragment.MeshBindDeviceFragment;
import com.tuya.smart.bluemesh.view.IAddMeshDeviceView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;
import com.tuya.smart.tuyaconfig.base.event.DevConfigChangeFragmentEvent;
import com.tuya.smart.tuyaconfig.base.fragment.WifiChooseFragment;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.base.fragment.BaseFragment;
import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.event.MessageTipRequestEvent;
import com.syteno.stencil.event.type.MessageTipRequestEventModel;
import com.syteno.stencil.manager.FamilyManager;

import java.util.ArrayList;
import java.util.List;

public class MeshViewPresenter extends BasePresenter implements DevConfigChangeFragmentEvent, MessageTipRequestEvent {

    private IAddMeshDeviceView view;

    private Context context;

    private BlueMeshBean blueMeshBean;

    private ITuyaBlueMeshDevice meshDevice;
    // mesh扫描配网管理类
    private MeshScanManager scanManager;

    /**
     * Fixed to EZ by the constructor; only message-tip events whose sender matches its value are
     * shown.
     */
    private ConfigDeviceType configMode;

    private String configDeviceId;

    /**
     * A value of 2 makes finishConfigFlow close immediately instead of starting the mesh client
     * and waiting.
     */
    private int configType;

    /**
     * Static, so one dialog is shared by every presenter instance and survives a single presenter
     * until onDestroy or dismissProgressDialog clears it.
     */
    private static Dialog progressDialog;

    /**
     * The scan manager receives mHandler and the found-device list, so its progress arrives in
     * handleMessage. The event-bus registration made here is undone in onDestroy.
     */
    public MeshViewPresenter(Context context, IAddMeshDeviceView view, ArrayList<SearchDeviceBean> list, int configType) {
        super(context);
        this.context = context;
        this.view = view;
        scanManager = new MeshScanManager(context, mHandler, list);
        TuyaSdk.getEventBus().register(this);
        configMode = ConfigDeviceType.EZ;
        this.configType = configType;
    }

    @Override
    public boolean handleMessage(Message msg) {
        L.d("MeshViewPresenter tracer", "msg what:" + msg.what);
        switch (msg.what) {
            // Stores the mesh carried in the Result so rename and configuration can use it later;
            // a null Result leaves both the field and the view unchanged.
            case 17:
                Result result1 = (Result) msg.obj;
                if (result1 != null) {
                    blueMeshBean = (BlueMeshBean) result1.obj;
                    view.createMeshResult(true);
                }
                break;
            // Shows the error code and text when a Result is present, and reports failure to the
            // view in either case.
            case 18:
                Result result2 = (Result) msg.obj;
                if (result2 != null) {
                    ToastUtil.showToast(context, result2.errorCode + "  " + result2.getError());
                }
                view.createMeshResult(false);
                break;
            // Both of these values only refresh the scan title and list.
            case 19:
                updateScanView();
                break;
            case 20:
                updateScanView();
                break;
            case 22:
                // Hands the view the devices configured so far, which become the final result of
                // local configuration.
                view.localConfigFinish(scanManager.getConfiguredDevices());
                break;
            case 23:
                showNetworkErrorDialog();
                break;

        }
        return super.handleMessage(msg);
    }

    /**
     * Needs the context to be an Activity. Confirming exits the page, which also stops
     * configuration; cancelling does nothing.
     */
    private void showNetworkErrorDialog() {
        FamilyDialogUtils.showOkDialog((Activity) context, context.getString(R.string.network_error), new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {
                exitPage();
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    /**
     * Once at least one device is processed the title shows processed/found, e.g. 3 processed of 5
     * found inserts "3/5" into the format string; before that the plain scanning title is used.
     * The list shows configured devices only, not every found one.
     */
    private void updateScanView() {
        String title;
        if (scanManager.getProcessedCount() != 0) {
            title = String.format(context.getString(R.string.bluemesh_deal_with), String.valueOf(scanManager.getProcessedCount()) + "/" + String.valueOf(scanManager.getFoundDevices().size()));
        } else {
            title = String.format(context.getString(R.string.ty_mesh_ble_scan_device));
        }

        view.setRename(true);
        view.updateView(toMeshUiBeans(scanManager.getConfiguredDevices()), title);
    }

    /**
     * The device id fills both the second and the fourth MeshUiBean argument.
     */
    public ArrayList<MeshUiBean> toMeshUiBeans(ArrayList<DeviceBean> list) {
        ArrayList<MeshUiBean> uiBeans = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            DeviceBean bean = list.get(i);
            uiBeans.add(new MeshUiBean(bean.getName(), bean.getDevId(), bean.getIconUrl(), bean.getDevId()));
        }
        return uiBeans;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        scanManager.onDestroy();
        TuyaSmartSdk.getEventBus().unregister(this);

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 显示重命名弹窗
     */
    public void showRenameDialog(final MeshUiBean meshUiBean) {

        // onConfirm rejects a name longer than the configured length limit with a toast and
        // returns false; a name within the limit goes to renameSubDevice and returns true.
        FamilyDialogUtils.showTextInputDialog((Activity) context,
                context.getString(R.string.rename),
                "", meshUiBean.getDeviceName(),
                context.getString(R.string.ty_cancel),
                context.getString(R.string.ty_confirm),
                new FamilyDialogUtils.InputDialogListener() {
                    @Override
                    public boolean onConfirm(String newText) {
                        int limitLength = context.getResources().getInteger(com.syteno.stencil.R.integer.change_device_name_limit);
                        if (newText.length() > limitLength) {
                            ToastUtil.showToast(context, context.getString(com.syteno.stencil.R.string.ty_modify_device_name_length_limit));
                            return false;
                        } else {
                            renameSubDevice(meshUiBean, newText);
                        }
                        return true;
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * 设备改名
     */
    private void renameSubDevice(final MeshUiBean uiBean, final String name) {
        if (meshDevice == null && blueMeshBean != null) {
            meshDevice = TuyaHomeSdk.newBlueMeshDeviceInstance(blueMeshBean.getMeshId());
        } else if (blueMeshBean == null) {
            L.e("MeshViewPresenter tracer", "renameTitle fail mBlueMeshBean is null");
            return;
        }
        meshDevice.renameMeshSubDev(uiBean.getDeviceId(), name, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtil.showToast(context, context.getString(com.syteno.stencil.R.string.fail) + " " + error);
            }

            @Override
            public void onSuccess() {
                ToastUtil.showToast(context, context.getString(com.syteno.stencil.R.string.success));
                uiBean.setDeviceName(name);
                view.updateView(null, "");
            }
        });
    }

    /**
     * Configuration is stopped before the activity is finished with a false flag.
     */
    public void exitPage() {
        scanManager.stopConfig();
        Intent data = new Intent();
        view.finishActivity(data, false);
    }

    public void finishConfigFlow() {
        // 配网结束，通过EventSender关闭之前的页面
        final Intent data = new Intent();
        // A configType of 2 closes right away. Any other value shows a loading dialog, starts the
        // mesh client and closes after a fixed 5000 ms delay posted on mHandler, dismissing the
        // dialog first.
        if (configType == 2) {
            EventSender.closeBeforeActivity();
            scanManager.stopConfig();
            view.finishActivity(data, true);
        } else {
            showProgressDialog(context.getString(R.string.ty_loading));
            EventSender.closeBeforeActivity();
            scanManager.stopConfig();
            MeshClientManager.getInstance().startClient();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                    view.finishActivity(data, true);
                }

            }, 5000);
        }
    }

    /**
     * The chosen action type reaches the Wi-Fi fragment under the config_type key.
     */
    public void showWifiChooseFragment(int actionType) {
        BaseFragment fragment = new WifiChooseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("config_type", actionType);
        fragment.setArguments(bundle);
        view.addFragmentWithDefaultAnimation(fragment);
        view.showBgViewWithoutAnimation();
    }

    @Override
    public void onEventMainThread(IntEvent2 event) {
        L.e("MeshViewPresenter tracer", "DevConfigSwitchFragmentEventModel:" + event.getType());
        switch (event.getType()) {

            case 1:
                L.d("MeshViewPresenter tracer", "SWITCH_TO_EZ_DEV_ADD_SUCCESS");
                handleConfigSuccess(event);
                break;

            case 2:
                L.d("MeshViewPresenter tracer", "SWITCH_TO_EZ_DEV_FAILURE");
                onConfigFailed();
                break;

            case 8: //重新配网
                startActivatorConfig(ActivatorModelEnum.TY_EZ, event.getExtras());
                break;

            case 5:
                cancelConfig(1);
                break;

            case 6:
                cancelConfig(3);
                break;

            default:
                break;
        }

    }

    @Override
    public void onEventMainThread(MessageTipRequestEventModel event) {
        if (event.getFrom() == configMode.getValue()) {
            view.showMessageTip(event);
        }
    }

    /**
     * Only forwards the action type to the view, which owns the cancel behaviour.
     */
    public void cancelConfig(int actionType) {
        view.cancelConfigFlow(actionType);
    }

    /**
     * Copies the SSID, password and token from the event bundle under the binding fragment's keys
     * and adds the mesh name and found devices. The bundle must not be null. Only TY_EZ opens a
     * screen; any other mode does nothing.
     */
    protected void startActivatorConfig(ActivatorModelEnum modelEnum, Bundle bundle) {
        Bundle admiringBundle = new Bundle();
        admiringBundle.putString("INTENT_CONFIG_DEV_SSID", bundle.getString("extra_key_ssid"));
        admiringBundle.putString("INTENT_CONFIG_DEV_PASSWORD", bundle.getString("extra_key_pwd"));
        admiringBundle.putString("INTENT_CONFIG_DEV_TOKEN", bundle.getString("extra_key_token"));
        admiringBundle.putString("INTENT_CONFIG_MESH_NAME", scanManager.getMeshName(blueMeshBean));
        admiringBundle.putParcelableArrayList("INTENT_CONFIG_FOUND_DEVICE", scanManager.getFoundDevices());
        switch (modelEnum) {
            case TY_EZ:
                showBindDeviceFragment(admiringBundle);
                break;
        }
    }

    private void showBindDeviceFragment(Bundle bundle) {
        addFragment(new MeshBindDeviceFragment(), bundle);
        view.showBgViewWithoutAnimation();
    }

    private void addFragment(BaseFragment fragment, Bundle bundle) {
        fragment.setArguments(bundle);
        view.addFragmentWithDefaultAnimation(fragment);
    }

    /**
     * The tip is hidden before the reply carrying the event's id and sender is sent with the
     * user's choice.
     */
    public void respondMessageTip(MessageTipRequestEventModel event, boolean enable) {
        view.hideMessageTip();
        EventSender.sendMessageTipResponse(event.getId(), event.getFrom(), enable);
    }

    /**
     * 配网成功，将新添加的设备加入已配网列表并显示成功页
     *
     * @param event
     */
    protected void handleConfigSuccess(IntEvent2 event) {
        //获取新添加的设备列表
        ArrayList<MeshUiBean> meshUiBeans = event.getExtras().getParcelableArrayList("INTENT_CONFIG_ADD_DEVICE");
        // Only the first added device is recorded and looked up, and it joins the configured list
        // only when it is in the cache. The success view is shown even when the list is null or
        // empty.
        if (meshUiBeans != null && !meshUiBeans.isEmpty()) {
            configDeviceId = meshUiBeans.get(0).getDeviceId();
            DeviceBean scanDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(configDeviceId);
            if (scanDeviceBean != null) {
                scanManager.getConfiguredDevices().add(scanDeviceBean);
            }
            L.d("MeshViewPresenter tracer", "mConfigWifiDeviceId:" + configDeviceId);
        }
        view.showSuccess(meshUiBeans);
    }

    private void onConfigFailed() {
        showBindFailure();
    }

    /**
     * Both help entries in the bundle receive the same value.
     */
    public void showBindFailure() {
        BaseFragment bindDeviceFailureFragment = new BindDeviceMeshFailureFragment();
        Bundle bundle = new Bundle();
        bundle.putString("AP_HELP_URL", "https://support.example/faq/mesh4");
        bundle.putString("EZ_HELP_URL", "https://support.example/faq/mesh4");
        bindDeviceFailureFragment.setArguments(bundle);
        view.addFragmentWithDefaultAnimation(bindDeviceFailureFragment);
    }

    /**
     * The view is cleared and retitled first; configuration starts only when blueMeshBean is
     * already known.
     */
    public void showAddDeviceView() {
        view.updateView(new ArrayList<MeshUiBean>(), context.getString(R.string.ty_mesh_ble_add_device));
        if (blueMeshBean != null) {
            scanManager.startConfig(blueMeshBean);
        }
    }

    /**
     * 获取Mesh组网码
     */
    public String getMeshCode() {

        // Returns an empty string when the current home is missing, with a toast. With no mesh in
        // the home it requests creation and still returns an empty string for this call; otherwise
        // the home's first mesh is stored and its code returned.
        ITuyaHome mTuyaHome = TuyaHomeSdk.newHomeInstance(FamilyManager.getInstance().getCurrentHomeId());
        if (mTuyaHome.getHomeBean() == null) {
            ToastUtil.showMessage(context, "home is not exist");
            return "";
        }
        List<BlueMeshBean> bleMeshBeans = mTuyaHome.getHomeBean().getMeshList();
        if (bleMeshBeans == null || bleMeshBeans.isEmpty()) {
            // 需要先创建一个Mesh组
            scanManager.createMesh(generateMeshName());
        } else {
            blueMeshBean = bleMeshBeans.get(0);
            return blueMeshBean.getCode();
        }
        return "";
    }

    /**
     * Appends the current time in whole seconds, e.g. 5,999 ms gives "tymesh5".
     */
    private String generateMeshName() {
        return "tymesh" + (System.currentTimeMillis() / 1000);
    }

    /**
     * Reports the processed count, not the size of the configured list.
     */
    public int getSuccessCount() {
        return scanManager.getProcessedCount();
    }

    /**
     * Found minus configured, clamped at zero: 5 found and 3 configured gives 2, while more
     * configured than found gives 0.
     */
    public int getFailCount() {
        int count = scanManager.getFoundDevices().size() - scanManager.getConfiguredDevices().size();
        L.d("MeshViewPresenter tracer", "getFailCount:" + count);
        return count <= 0 ? 0 : count;
    }

    /**
     * 配网结束后提示失败的设备数
     */
    public void showFailureTip() {
        // The clamped fail count goes into the tip text shown on the failure screen together with
        // the background view.
        String connectResultTip = String.format(context.getString(R.string.bluemesh_config_fail_tip), String.valueOf(getFailCount()));

        BaseFragment bindDeviceFailureFragment = new BindDeviceMeshFailureFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_msg_tip", connectResultTip);
        bundle.putString("AP_HELP_URL", "https://support.example/faq/mesh4");
        bundle.putString("EZ_HELP_URL", "https://support.example/faq/mesh4");
        bindDeviceFailureFragment.setArguments(bundle);
        view.addFragmentWithDefaultAnimation(bindDeviceFailureFragment);
        view.showBgViewWithoutAnimation();
    }

    /**
     * Reuses the shared dialog when one exists, otherwise builds one with no message and a no-op
     * cancel listener. A non-empty message replaces its text, and show is called only when the
     * dialog is not already showing.
     */
    public void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = createProgressDialog(context, "", new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {

                }
            });
        }

        if (!TextUtils.isEmpty(message)) {
            TextView textView = (TextView) progressDialog.findViewById(com.tuya.smart.base.R.id.progress_dialog_message);
            textView.setText(message);
        }
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * The dialog cannot be dismissed by the back key or by touching outside it; the cancel
     * listener is attached only when one is given.
     */
    public static Dialog createProgressDialog(Context context, String message, DialogInterface.OnCancelListener cancelListener) {
        Dialog progressDialog = new Dialog(context, com.tuya.smart.base.R.style.TY_Progress_Dialog);
        progressDialog.setContentView(com.tuya.smart.base.R.layout.ty_progress_dialog_h);
        if (!TextUtils.isEmpty(message)) {
            TextView textView = (TextView) progressDialog.findViewById(com.tuya.smart.base.R.id.progress_dialog_message);
            textView.setText(message);
        }
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        if (cancelListener != null)
            progressDialog.setOnCancelListener(cancelListener);
        return progressDialog;
    }

    /**
     * Hides, then dismisses, printing any exception from dismiss. The field is nulled even when no
     * dialog existed, so the next showProgressDialog always builds a new one.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.getContext() != null) {
            progressDialog.hide();
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        progressDialog = null;
    }
}
