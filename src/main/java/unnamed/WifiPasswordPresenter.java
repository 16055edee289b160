/*
 * Supports the Wi-Fi password screen of device configuration. It looks up the activity's views and
 * shows the current SSID along with any password remembered for it. On Next it checks the input,
 * stores the password encrypted under a key built from the SSID, fetches an activator token, and
 * opens the connecting or manual screen depending on configType. A broadcast receiver registered
 * in the constructor refreshes the screen on network state changes and is unregistered in
 * onDestroy. Other helpers check location access when the SSID cannot be read, open Wi-Fi settings
 * and detect a 5 GHz connection.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.device.utils.WiFiUtil;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.activity.LeshengConfigConnectingActivity;
import com.tuya.smart.tuyaconfig.base.activity.LeshengManuallyActivity;
import com.tuya.smart.tuyaconfig.base.activity.LeshengWiFiPasswordActivity;
import com.tuya.smart.tuyaconfig.base.view.IECView;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.base.activity.BrowserActivity;
import com.syteno.stencil.manager.FamilyManager;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.CheckPermissionUtils;

public class WifiPasswordPresenter extends BasePresenter implements
        TextWatcher, View.OnClickListener, View.OnFocusChangeListener {

    private Context context;
    private IECView view;

    private TextView wifiInfoView;
    private TextView lockView;
    private TextView videoHelpView;
    private TextView passwordToggle;
    private EditText passwordEdit;
    private View focusDivider;
    private TextView nextButton;
    private TextView errorMessageView;
    /**
     * Limits the 5 GHz tip to one showing. Only the button of the no-Wi-Fi dialog resets the flag.
     */
    private boolean has5GTipShown;
    /**
     * Read from the config_type extra with EZ as the default. It decides both the help page and
     * the next activity.
     */
    private int configType;

    public WifiPasswordPresenter(Context context, IECView view) {
        super(context);
        this.context = context;

        // The context must be this password activity, because every view is looked up on it
        // directly and the cast fails otherwise.
        LeshengWiFiPasswordActivity activity = (LeshengWiFiPasswordActivity) context;
        this.view = view;
        wifiInfoView = (TextView) activity.findViewById(R.id.lesheng_config_wifi_info);
        lockView = (TextView) activity.findViewById(R.id.lesheng_config_lock_tv);
        videoHelpView = (TextView) activity.findViewById(R.id.tv_watch_video);
        passwordToggle = (TextView) activity.findViewById(R.id.lesheng_config_password_tv);
        passwordToggle.setOnClickListener(this);
        passwordEdit = (EditText) activity
                .findViewById(R.id.lesheng_config_edit_password);
        passwordEdit.setOnFocusChangeListener(this);
        passwordEdit.addTextChangedListener(this);
        focusDivider = activity.findViewById(R.id.lesheng_edit_focusable_devider);
        nextButton = (TextView) activity.findViewById(R.id.lesheng_tv_next_add_robot);
        errorMessageView = (TextView) activity.findViewById(R.id.lesheng_tv_error_msg);

        nextButton.setOnClickListener(this);

        Intent intent = activity.getIntent();

        configType = intent.getIntExtra("config_type", ConfigDeviceType.EZ.getValue());

        videoHelpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // EZ opens the EZ help address in the browser activity, and any other type opens
                // the AP help address.
                if (configType == ConfigDeviceType.EZ.getValue()) {
                    Intent intent = new Intent(activity, BrowserActivity.class);
                    intent.putExtra("Uri", activity.getString(R.string.lesheng_string_help_url));
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, BrowserActivity.class);
                    intent.putExtra("Uri", activity.getString(R.string.lesheng_string_ap_help_url));
                    activity.startActivity(intent);
                }

            }
        });

        // The receiver is registered here and removed only in onDestroy, so onDestroy must be
        // called to release it.
        initReceiver();
    }

    @Override
    public void afterTextChanged(final Editable editable) {
    }

    @Override
    public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {

    }

    @Override
    public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
        // Any non-empty input replaces the error line with the no-5G-Wi-Fi notice. Clearing the
        // field leaves the last text in place.
        if (charSequence.length() > 0) {
            errorMessageView.setText(context.getString(R.string.ty_not_support_5G_WiFi));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lesheng_config_password_tv) {
            // The toggle's selected state acts as the visibility flag: selected shows the password
            // in plain text, and unselected masks it.
            passwordToggle.setSelected(!passwordToggle.isSelected());
            passwordEdit.setTransformationMethod(passwordToggle.isSelected() ?
                    HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());

            if (passwordEdit.length() > 0) {
                // Moves the cursor back to the end after the transformation changes. This is
                // skipped for an empty field.
                passwordEdit.setSelection(passwordEdit.length());
            }

        } else if (id == R.id.lesheng_tv_next_add_robot) {
            onNextClick();

        }
    }

    /**
     * 下一步，密码错误提示
     */
    private void onNextClick() {

        // The checks run in order: empty password, password containing a space, then no usable
        // Wi-Fi. The first check that fails sets a message or shows a dialog and returns before
        // anything is saved.
        String password = passwordEdit.getText().toString();
        String ssid = WiFiUtil.getCurrentSSID(context);
        //没有输入密码的提示
        if (TextUtils.isEmpty(password)) {
            errorMessageView.setText(com.syteno.stencil.R.string.ty_add_network_nocode);
            return;
        }
        //包含空格的提示
        if (password.contains(" ")) {
            errorMessageView.setText(com.syteno.stencil.R.string.ty_add_network_blank);
            return;
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        //没有连接wifi的提示
        if (TextUtils.isEmpty(ssid) || "<unknown ssid>".equals(ssid) || wifiManager != null && !wifiManager.isWifiEnabled()) {
            showConnectDialog(context.getString(R.string.ty_ez_current_no_wifi));
            return;
        }
        // The password is saved encrypted under "TY_WIFI_PASSWD" plus the SSID, so refreshWifiInfo
        // can restore it when the same network is current again.
        StorageHelper.setStringValue("TY_WIFI_PASSWD" + ssid,
                CryptoUtils.encrypt(password, "<storage-key>"));
        // 先去获取token
        requestActivatorToken();
    }

    /**
     * 获取配网token
     */
    private void requestActivatorToken() {
        // The loading dialog stays up until one of the two callbacks dismisses it.
        LoadingDialogUtil.show(context, R.string.loading);
        // The token is requested for the current home and the product id from resources. On
        // success the next screen opens; on failure the error message is shown as a toast and the
        // user stays here.
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(FamilyManager.getInstance().getCurrentHomeId(), context.getString(R.string.ty_product_id), new ITuyaActivatorGetToken() {
            @Override
            public void onSuccess(String token) {
                LoadingDialogUtil.dismiss();
                startConfigActivity(token);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showToast(context, errorMsg);
            }
        });
    }

    /**
     * 跳转相应配网界面
     */
    private void startConfigActivity(String token) {
        // The password and SSID are read again once the token arrives, so any edits made while
        // waiting are the ones passed on.
        String password = passwordEdit.getText().toString();
        String ssid = WiFiUtil.getCurrentSSID(context);
        Intent intent = new Intent();
        // EZ goes to the connecting screen, and every other type goes to the manual screen.
        intent.setClass(context, configType == ConfigDeviceType.EZ.getValue() ?
                LeshengConfigConnectingActivity.class : LeshengManuallyActivity.class);
        intent.putExtra("extra_key_ssid", ssid);
        intent.putExtra("extra_key_pwd", password);
        intent.putExtra("config_type", configType);
        intent.putExtra("extra_key_token", token);
        ActivityUtils.startActivity((Activity) context, intent, 0, false);
    }

    /**
     * Selects the lock icon and the divider together, so both follow the password field's focus.
     */
    public void setFocusHighlight(boolean hasFocus) {
        lockView.setSelected(hasFocus);
        focusDivider.setSelected(hasFocus);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        setFocusHighlight(hasFocus);
    }

    public void refreshWifiInfo() {

        // With no network or an empty SSID, the view shows its no-Wi-Fi state and none of the
        // fields are updated.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            view.showNoWifi();
            return;
        }
        String ssid = WiFiUtil.getCurrentSSID(context);
        if (TextUtils.isEmpty(ssid)) {
            view.showNoWifi();
            return;
        }
        String pass = StorageHelper.getStringValue("TY_WIFI_PASSWD" + ssid, null);
        if (!TextUtils.isEmpty(pass)) {
            // A remembered password for this SSID is decrypted into the field. If none is stored,
            // the field keeps its current text.
            passwordEdit.setText(CryptoUtils.decrypt(pass, "<storage-key>"));
        }

        wifiInfoView.setText(ssid);
        setFocusHighlight(true);
        if (is5GHzConnected(context)) {
            // The tip appears only on the first 5 GHz detection while the flag is clear.
            if (!has5GTipShown) {
                has5GTipShown = true;
                view.show5gTip();
            }
        }
    }

    private BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Only network state changes trigger a refresh, the same action the registration
            // filter uses.
            if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                // 设置ssid
                refreshWifiInfo();
            }
        }
    };

    private void initReceiver() {
        registerWifiReceiver();
    }

    private void registerWifiReceiver() {
        try {
            // Registration errors are printed and swallowed, which leaves the screen without
            // automatic refresh.
            context.registerReceiver(wifiStateReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unregisterWifiReceiver() {
        try {
            // Unregistering a receiver that was never registered throws, and the catch absorbs
            // that exception.
            if (wifiStateReceiver != null) {
                context.unregisterReceiver(wifiStateReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void checkLocationPermission() {
        final String ssid = WiFiUtil.getCurrentSSID(context);
        //手机没有连接网络时给出提示
        if (!NetworkUtil.isNetworkAvailable(context) || TextUtils.isEmpty(ssid)) {
            ToastUtil.showToast(context, R.string.connect_phone_to_network);
        } else if (ssid.toLowerCase().equals("<unknown ssid>") || ssid.toLowerCase().equals("0x")) {
            LocationManager locationManager = (LocationManager) context.getSystemService(Activity.LOCATION_SERVICE);
            //获取不到SSID时，先检查GPS定位是否开启
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // With GPS off, confirming opens the system location settings and cancelling does
                // nothing.
                FamilyDialogUtils.showConfirmDialog((Activity) context, context.getString(R.string.ty_simple_confirm_title),
                        context.getString(R.string.ty_notify_location_setup),
                        context.getString(R.string.setup),
                        context.getString(R.string.ty_cancel),
                        new FamilyDialogUtils.ConfirmAndCancelListener() {
                            @Override
                            public void onConfirmClick() {
                                //弹出系统开启GPS的窗口
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                context.startActivity(intent);
                            }

                            @Override
                            public void onCancelClick() {
                                // do nothing
                            }
                        });
            } else {
                // The permission helper gets request code 222. A true result shows the
                // no-positioning dialog with both buttons inert, and a false result shows a long
                // toast with the same title.
                CheckPermissionUtils checkPermissionUtils = new CheckPermissionUtils((Activity) context);
                //再检查精确定位权限
                if (checkPermissionUtils.checkSinglePermission(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        222)) {
                    FamilyDialogUtils.showConfirmDialog((Activity) context, context.getString(R.string.ty_add_device_nopositioning),
                            context.getString(R.string.ty_add_device_nopositioning_describe),
                            new FamilyDialogUtils.ConfirmAndCancelListener() {
                                @Override
                                public void onCancelClick() {
                                    // do nothing
                                }

                                @Override
                                public void onConfirmClick() {
                                    // do nothing
                                }
                            });
                } else {
                    ToastUtil.showLongToast(context, R.string.ty_add_device_nopositioning);
                }
            }
        }
    }

    // 打开系统WiFi设置页
    public void openWifiSettings() {
        // Starts the Wi-Fi settings screen only if some activity resolves the intent. If none
        // does, the same check runs once more, and nothing starts if it fails again.
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        }
    }

    // 是否连接到5Ghz Wi-Fi
    private boolean is5GHzConnected(Context context) {
        boolean result = false;
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return result;
        }

        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            // The frequency is read only on Lollipop and later, so older versions always report
            // false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int frequency = wifiInfo.getFrequency();
                // The bounds are exclusive, 4900 to 5900 MHz: 5180 counts as 5 GHz, while 2437
                // does not.
                if (frequency > 4900 && frequency < 5900) {
                    result = true;
                }
            }
        }
        return result;
    }

    /*
     * connect to the right wifi
     */
    public void showConnectDialog(String message) {

        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clearing the flag lets the 5 GHz tip show again after the user picks a network
                // in settings.
                has5GTipShown = false;
                dialog.dismiss();
                openWifiSettings();
            }
        };

        AlertDialog.Builder builder = DialogFactory.createAlertDialogBuilder(context);
        builder.setPositiveButton(context.getString(R.string.ty_ap_connect_go), onClickListener);
        builder.setTitle(context.getString(com.tuya.smart.base.R.string.ty_simple_confirm_title));
        builder.setMessage(message);
        // The dialog cannot be cancelled, so its only exit is the button that opens Wi-Fi
        // settings.
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in the constructor.
        unregisterWifiReceiver();
    }

}
