/*
 * Drives a device network-configuration screen. It reads the mode, SSID and password from the
 * launching intent, fetches an activator token from the home SDK, and passes the token to a
 * ConfigController, which runs EZ config when the mode is 1 and AP config otherwise. The
 * controller reports back through handler messages, and handleMessage turns them into view pages,
 * stops the flow, and on success schedules a timed success page. A background thread moves a
 * progress bar forward over about 100 seconds; if nothing stops it first, it finishes the
 * controller itself. The flags mStopped and mCancelled are shared between the UI thread and that
 * thread, and late device callbacks are dropped once the flow has stopped.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Message;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.utils.WiFiUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyaconfig.base.view.IECBindView;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.R;
import com.syteno.stencil.base.activity.BrowserActivity;
import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.global.model.ISuccessCallback;
import com.syteno.stencil.manager.FamilyManager;
import com.syteno.stencil.utils.UmengHelper;

import java.util.ArrayList;

public class BaseBindPresenter extends BasePresenter {
    protected final IECBindView mView;
    protected final int mConfigMode;
    /**
     * Starts true, so device callbacks that arrive before startConfigFlow are ignored and
     * confirmExit closes without asking.
     */
    protected volatile boolean mStopped = true;
    protected ConfigController mConfigController;
    protected final String mSsid;
    protected final String mPassword;
    protected final Activity mActivity;
    /**
     * Set when the token request is sent; message 1001 uses it to work out the elapsed seconds.
     */
    private long mStartTime;
    /**
     * Holds the id passed in by message 7; getToken returns this value.
     */
    private String mToken;
    private Thread mProgressThread;
    /**
     * The progress thread checks this after each one-second sleep and exits once it is true.
     */
    private volatile boolean mCancelled;
    /**
     * Set once message 8 names the device; later error messages then show the final success tip
     * instead of a failure page.
     */
    private boolean mBindSuccess;
    /**
     * Read from a theme attribute; it decides whether an EZ error sends the user back to the
     * caller or shows the failure page.
     */
    private boolean mApModeSupported = true;

    public BaseBindPresenter(Activity activity, IECBindView view) {
        super(activity);
        mActivity = activity;
        mView = view;
        // Without the extra the mode is 1, which takes the EZ path everywhere below.
        mConfigMode = mActivity.getIntent().getIntExtra("config_mode", 1);
        // Runs before mPassword and mSsid are assigned, so an override of createConfigController
        // sees both as null.
        createConfigController(activity);
        mPassword = mActivity.getIntent().getStringExtra("config_password");
        mSsid = mActivity.getIntent().getStringExtra("config_ssid");
        // When the theme does not define the attribute, the value defaults to true; recycle
        // releases the TypedArray.
        TypedArray a = mActivity.obtainStyledAttributes(new int[]{R.attr.is_ap_mode_support});
        mApModeSupported = a.getBoolean(0, true);
        a.recycle();
    }

    protected void createConfigController(Context context) {
        mConfigController = new ConfigController(context, mHandler);
    }

    /**
     * The token request is asynchronous, so mStartTime records when the request was sent, not when
     * the token arrives.
     */
    public void startConfig() {
        showConfigPage();
        fetchActivatorToken();
        mStartTime = System.currentTimeMillis();
    }

    private void showConfigPage() {
        if (mConfigMode == 1) {
            mView.hideSubPage();
        } else {
            mView.hideMainPage();
            mView.showSubPage();
        }
    }

    /**
     * The loading dialog covers the request and is dismissed in both callbacks. On failure, EZ
     * mode shows the network failure page, while AP mode still starts AP config with a null token.
     */
    private void fetchActivatorToken() {
        LoadingDialogUtil.show(mActivity, R.string.loading);
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(FamilyManager.getInstance().getCurrentHomeId(), new ITuyaActivatorGetToken() {
            @Override
            public void onSuccess(final String s) {
                LoadingDialogUtil.dismiss();

                sendConfigToDevice(s);
            }

            @Override
            public void onFailure(String s, String s1) {
                LoadingDialogUtil.dismiss();
                if (mConfigMode == 1) {
                    mView.showNetWorkFailurePage();
                } else {
                    mConfigController.startApConfig(mSsid, mPassword, null);
                }
            }
        });
    }

    /**
     * Only the EZ branch starts the progress flow; the AP branch starts the controller and nothing
     * more.
     */
    protected void sendConfigToDevice(String token) {
        if (mConfigMode == 1) {
            mConfigController.startEzConfig(mSsid, mPassword, token);
            startConfigFlow();
        } else {
            mConfigController.startApConfig(mSsid, mPassword, token);
        }
    }

    /**
     * mCancelled and mStopped are cleared before the thread starts; otherwise the thread would
     * stop at its first check and device callbacks would be ignored.
     */
    public void startConfigFlow() {
        mConfigController.prepare();

        mView.showConnectPage();

        mBindSuccess = false;

        mCancelled = false;
        mStopped = false;
        startProgressThread();
    }

    /**
     * Runs three phases: 0 to 50 over 5 ticks, 50 to 75 over 25 ticks, and 75 to 100 over 70
     * ticks, giving 100 one-second ticks in total. Only if no phase is cancelled does it post, on
     * the handler thread, a call to finish the controller and then onConfigStopped.
     */
    private void startProgressThread() {
        mProgressThread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (!animateProgress(0, 50, 5)) {
                    return;
                }
                if (!animateProgress(50, 75, 25)) {
                    return;
                }
                if (!animateProgress(75, 100, 70)) {
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mConfigController.finish();
                        onConfigStopped();
                    }
                });
            }
        });
        mProgressThread.start();
    }

    /**
     * Each tick posts start plus (end - start) * i / count. For example, animateProgress(50, 75,
     * 25) at i = 10 posts 25 * 10 / 25 + 50 = 60. An interrupt only cuts the sleep short; the loop
     * ends only once mCancelled is seen, so a stop takes effect at the next check.
     */
    private boolean animateProgress(final int start, final int end, final int count) {
        for (int i = 1; i <= count; i++) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (mCancelled) {
                return false;
            }
            final int current = i;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.setConnectProgress((end - start) * current / count + start, 1000);
                }
            });
        }
        return true;
    }

    /**
     * The analytics event depends on the mode. Result code 1015 tells the caller that the flow was
     * left.
     */
    public void exitConfigFlow() {
        if (mConfigMode == 0) {
            UmengHelper.event(mActivity, "event_netWorking_again");
        } else {
            UmengHelper.event(mActivity, "network_time_out");
        }
        mActivity.setResult(1015);
        mActivity.finish();
    }


    /**
     * Success messages (3 and 5) stop the flow before showing success. The error messages (2, 4
     * and 6) each stop the flow first. Messages 7 and 8 only update tips. Message 1001 is the
     * delayed success page and 1100 is the deferred stop.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
            case 5:
                L.d("ECBindPresenter ggg", "active_success");
                onConfigStopped();
                onConfigSuccess();
                break;
            case 2:
                L.d("ECBindPresenter ggg", "ec_active_error");
                onConfigStopped();
                // A device that was already named counts as bound, so the final success tip
                // replaces any failure handling.
                if(mBindSuccess) {
                    mView.showBindDeviceSuccessFinalTip();
                    break;
                }

                // When AP mode is supported, the caller gets the credentials back with result 1016
                // so it can retry; otherwise the failure page is shown.
                if (mApModeSupported) {
                    returnToEzFailure();
                } else {
                    mView.showFailurePage();
                }
                break;
            case 4:
                L.d("ECBindPresenter ggg", "ap_active_error");
                onConfigStopped();
                if (mBindSuccess) {
                    mView.showBindDeviceSuccessFinalTip();
                    break;
                }
                mView.showFailurePage();
                // If the phone is still joined to the device's own access point, that network is
                // removed so the phone does not stay on it.
                String ssid = WiFiUtil.getCurrentSSID(mActivity);
                if (DeviceApNetworkChecker.isDeviceApConnected(mActivity)) {
                    WiFiUtil.removeNetwork(mActivity, ssid);
                }
                break;
            case 6:
                onConfigStopped();
                mView.showNetWorkFailurePage();
                break;
            case 7:
                L.d("ECBindPresenter ggg", "device_find");
                Result deivceIdResult = (Result) msg.obj;
                onDeviceFound((String) deivceIdResult.getObj());
                break;
            case 8:
                L.d("ECBindPresenter ggg", "bind_device_success");
                Result deviceBeanResult = (Result) msg.obj;
                onDeviceNamed(((DeviceBean) deviceBeanResult.getObj()).getName());
                break;
            case 1001:
                // The cast applies to the millisecond difference, which is then divided by 1000.
                // For example, 42,300 ms shows 42 seconds.
                mView.showSuccessPage((int) (System.currentTimeMillis() - mStartTime) / 1000);
                EventSender.closeBeforeActivity();
                break;
            // Consumed here and not passed on to the base handler.
            case 1100:
                onConfigStopped();
                return true;

        }
        return super.handleMessage(msg);
    }

    /**
     * Ignored after the flow stops, so a late callback cannot mark the bind as successful.
     */
    private void onDeviceNamed(String name) {
        if (!mStopped) {
            mBindSuccess = true;
            mView.setAddDeviceName(name);
            mView.showBindDeviceSuccessTip();
        }
    }

    private void onDeviceFound(String devid) {
        if (!mStopped) {
            mToken = devid;
            mView.showDeviceFindTip(devid);
        }
    }

    /**
     * Result 1016, with SSID, password and the from_ez_failure flag, lets the caller restart
     * configuration with the same credentials.
     */
    protected void returnToEzFailure() {
        Intent data = new Intent();
        data.putExtra("config_password", mPassword);
        data.putExtra("config_ssid", mSsid);
        data.putExtra("from_ez_failure", true);
        mActivity.setResult(1016, data);
        mActivity.finish();
    }

    /**
     * Jumps the bar to 100 and shows the success page 1 second later. The thread is stopped so it
     * cannot post lower progress values, and the stop is then queued as message 1100.
     */
    protected void onConfigSuccess() {
        mView.showConfigSuccessTip();
        mView.setConnectProgress(100, 800);
        mHandler.sendEmptyMessageDelayed(1001, 1000);

        stopProgressThread();
        sendFinishMessage();
    }

    /**
     * Protected so subclasses can replace the deferred stop.
     */
    protected void sendFinishMessage() {
        mHandler.sendEmptyMessage(1100);
    }

    /**
     * mStopped is set first, so device-found and device-named messages handled afterwards are
     * ignored.
     */
    protected void onConfigStopped() {
        mStopped = true;
        stopProgressThread();
        mConfigController.reset();
    }

    /**
     * The null check lets this run repeatedly. mCancelled is set even when no thread exists.
     */
    private void stopProgressThread() {
        if (mProgressThread != null) {
            mProgressThread.interrupt();
            mProgressThread = null;
        }
        mCancelled = true;
    }

    public String getToken() {
        return mToken;
    }

    /**
     * Opens the in-app browser on the help page, with the toolbar and refresh enabled and login
     * disabled.
     */
    public void openHelpPage() {
        UmengHelper.event(mActivity, "event_netWorking_hel");
        Intent intent = new Intent(mActivity, BrowserActivity.class);
        intent.putExtra("Login", false);
        intent.putExtra("Refresh", true);
        intent.putExtra("Toolbar", true);
        intent.putExtra("Title", mActivity.getString(R.string.ty_ez_help));
        intent.putExtra("Uri", "https://app.example/help");
        mActivity.startActivity(intent);
    }

    /**
     * onConfirm returns true on both branches. A name longer than the resource limit only shows a
     * toast; for example, with a limit of 20, a 21-character name is not sent.
     */
    public void showRenameDialog(final String devId, String name, final ISuccessCallback callback) {
        FamilyDialogUtils.showInputDialog(mActivity, mActivity.getString(R.string.rename), "", name, mActivity.getString(R.string.ty_cancel), mActivity.getString(R.string.ty_confirm), new FamilyDialogUtils.InputDialogListener() {
            @Override
            public boolean onConfirm(String text) {
                int limit = mActivity.getResources().getInteger(R.integer.change_device_name_limit);
                int tip = R.string.ty_modify_device_name_length_limit;
                if (text.length() > limit) {
                    ToastUtil.showToast(mActivity, tip);
                } else {
                    doRenameDevice(devId, text, callback);
                }
                return true;
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * The callback, which may be null, runs only on success; an error shows a toast with the
     * server's message.
     */
    private void doRenameDevice(String devId, final String newName, final ISuccessCallback callback) {
        TuyaHomeSdk.newDeviceInstance(devId).renameDevice(newName, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtil.showToastText(mActivity, mActivity.getString(R.string.fail) + " " + error);
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess(newName);
                }
                ToastUtil.showToastText(mActivity, mActivity.getString(R.string.success));
            }
        });
    }

    /**
     * Pending 1100 is removed before the direct stop so the queued stop does not run after
     * teardown. Pending 1001 is removed so the success page never appears on a destroyed view.
     */
    @Override
    public void onDestroy() {
        mHandler.removeMessages(1100);
        onConfigStopped();
        mHandler.removeMessages(1001);
        mConfigController.onDestroy();
        super.onDestroy();
    }

    /**
     * Asks for confirmation only while a flow is running; once stopped, the view closes at once.
     */
    public void confirmExit() {
        if (!mStopped) {
            FamilyDialogUtils.showOkAndCancelDialog(mActivity, mActivity.getString(R.string.ty_simple_confirm_title), mActivity.getString(R.string.ty_add_stop), new FamilyDialogUtils.ConfirmAndCancelListener() {
                @Override
                public void onConfirmClick() {
                    mView.finishActivity();
                }

                @Override
                public void onCancelClick() {

                }
            });
        } else {
            mView.finishActivity();
        }
    }

    public void updateDeviceList(ArrayList<String> ids) {

    }
}
