/*
 * Searches for a Zigbee gateway. The constructor requests an activator token, starts a 90 second
 * timer and registers for page-close events. When the model posts message 105 the token is saved
 * and the search starts. When it posts 103 with a non-empty gateway list, the first gateway is
 * opened in the gateway list screen after 1 s if the view is running, and the whole list is
 * broadcast after 1.5 s. When the timer fires, a running view gets a not-found dialog, whose
 * confirm button repeats the token request and the timer; otherwise the search stops and the view
 * finishes. onDestroy clears pending timer callbacks, stops the search and unregisters.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.activity.zigbee.ZigbeeGatewayListActivity;
import com.tuya.smart.tuyaconfig.base.model.IDeviceTypeGWModel;
import com.tuya.smart.tuyaconfig.base.model.IScanZigbeeGateway;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.event.PageCloseEvent;
import com.syteno.stencil.event.type.PageCloseEventModel;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class ScanZigbeeGatewayPresenter extends BasePresenter implements PageCloseEvent {
    /**
     * Replaced with the model's list each time message 103 arrives.
     */
    private List<HgwBean> gatewayList = new ArrayList<>();
    private String gatewayId;
    /**
     * Saved when message 105 arrives and later passed to the gateway list screen.
     */
    private String token;

    private Context context;
    private IScanZigbeeGateway view;
    private IDeviceTypeGWModel model;
    /**
     * A handler separate from mHandler, so onDestroy can drop the timer callbacks without touching
     * the base message handling. It binds to the looper of the thread that builds the presenter.
     */
    private final Handler scanTimerHandler = new Handler();

    public ScanZigbeeGatewayPresenter(Context context, IScanZigbeeGateway view) {
        super(context);
        this.context = context;
        this.view = view;
        model = new ZigbeeGatewayModel(context, mHandler);
        // The model must exist before the token request, and it posts to mHandler, so the 105
        // reply reaches handleMessage.
        model.requestActivatorToken();
        startScanTimer();
        TuyaSdk.getEventBus().register(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {

            // Gateway search results are ready.
            case 103:
                onGatewayListLoaded();
                break;
            // Codes 104 and 106 both carry a Result, and its error text is shown as a toast.
            case 104:
                Result result2 = (Result) msg.obj;
                view.showToast(result2.getError());
                break;
            case 105:
                // The token is stored before the search starts, so it is ready when the gateway
                // list screen opens.
                token = model.getToken();
                model.searchGateway();
                break;
            case 106:
                Result result = (Result) msg.obj;
                view.showToast(result.getError());
                break;
            default:
                break;
        }


        return super.handleMessage(msg);

    }

    private void startScanTimer() {
        // The delay is 60 * 1000 + 30 * 1000 = 90000 ms.
        scanTimerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A running view is offered a retry; otherwise scanning stops and the activity is
                // closed.
                if (view.getRunningState()) {
                    showNotFoundDialog();
                } else {
                    stopScanning();
                    //finish Activity
                    view.finishActivity();
                }
            }
        }, 60 * 1000 * 1 * 1 + 30 * 1000);
    }

    private void showNotFoundDialog() {
        L.i("ScanZigbeeGatewayPresenter", "ty_add_device_again===" + context.getString(R.string.ty_add_device_again));
        // Casts context to Activity, so the presenter must be built with an Activity context.
        FamilyDialogUtils.showConfirmDialog((Activity)context, context.getString(R.string.ty_zigbee_gateway_not_found), null,
                context.getString(R.string.ty_add_device_again), context.getString(R.string.ty_cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        // Requesting a new token leads to message 105, which starts a fresh
                        // search.
                        model.requestActivatorToken();
                        // 重新开启扫描定时器
                        startScanTimer();
                    }

                    @Override
                    public void onCancelClick() {
                        // Cancel only finishes the view; the search is not stopped here.
                        view.finishActivity();
                    }
                });
    }

    void onGatewayListLoaded() {
        gatewayList = model.getGwList();

        // An empty list does nothing, and the scan timer keeps running.
        if (gatewayList.size() > 0) {
            // 找到网关
            gatewayId = gatewayList.get(0).getGwId();

            // Navigation happens only while the view is running, but the list broadcast below
            // happens either way.
            if (view.getRunningState()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openGatewayList(context, token, gatewayId);

                    }
                }, 1000);
            }

            // The 1500 ms delay puts the broadcast after the 1000 ms navigation.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // send gateway list data
                    GatewayEventSender.sendGatewayList(gatewayList);
                }
            }, 1500);
        }

    }


    /**
     * Static, so it can be called without a presenter. The context must be an Activity because of
     * the cast, and the token and devid travel as intent extras.
     */
    public static void openGatewayList(Context context, String token, String devid) {
        Intent intent = new Intent(context, ZigbeeGatewayListActivity.class);
        intent.putExtra("token", token);
        intent.putExtra("devid", devid);
        ActivityUtils.startActivity((Activity) context, intent, 0, false);
    }

    public void stopScanning() {
        model.stopGwSearch();
    }

    @Override
    public void onEvent(PageCloseEventModel popAllActivityEventModel) {
        view.finishActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending timer runnable on this handler.
        scanTimerHandler.removeCallbacksAndMessages(null);
        model.stopGwSearch();
        TuyaSdk.getEventBus().unregister(this);
    }
}
