/*
 * Runs a three-step check for the device given by intent_devid, once on start and again on each
 * tap of the button under the list. Steps 0 and 1 are answered at once, from the phone's
 * connectivity and from the SDK's cached device bean. Step 2 asks the device for its Wi-Fi signal
 * only when both of those pass, and it is filled in when the listener answers. Each change to a
 * step's tip redraws the whole list through show. The device handle is made once in onCreate and
 * destroyed in onDestroy.
 */
package com.tuya.smart.panel.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.syteno.stencil.adapter.MenuListAdapter;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.bean.MenuBean;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.bean.NetworkCheckBean;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.WifiSignalListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.NetworkCheckModel;

/**
 * Checks a device's network in the steps of NetworkCheckModel: the phone's network, the device's
 * link to the cloud, the device's Wi-Fi signal (weak below {@link #WEAK_SIGNAL} dBm).
 */
public class NetworkCheckActivity extends BaseActivity {

    /**
     * The signal is in dBm; a reading at or above this counts as good, so -70 is good and -71 is
     * weak.
     */
    static final int WEAK_SIGNAL = -70;

    private String devId;
    private List<NetworkCheckBean> steps;
    private MenuListAdapter adapter;
    /**
     * One handle for the whole life of the page, reused by every check.
     */
    private ITuyaDevice device;

    public static void StartCheckNetActivity(Context context, String devId) {
        Intent intent = new Intent(context, NetworkCheckActivity.class);
        intent.putExtra("intent_devid", devId);
        context.startActivity(intent);
    }

    @Override
    protected String getPageName() {
        return "NetworkCheckActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_activity_list);
        initToolbar();
        setTitle(R.string.ty_device_network_check);
        setDisplayHomeAsUpEnabled();
        devId = getIntent().getStringExtra("intent_devid");
        device = TuyaHomeSdk.newDeviceInstance(devId);
        // check expects at least three steps, in the model's order: phone, cloud, signal.
        steps = new NetworkCheckModel(this).getCheckItems();
        adapter = new MenuListAdapter(this, null);
        ((ListView) findViewById(R.id.panel_list)).setAdapter(adapter);
        Button again = (Button) findViewById(R.id.panel_list_button);
        again.setText(R.string.ty_device_network_check_immediately);
        again.setVisibility(View.VISIBLE);
        again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check();
            }
        });
        // The first check runs as soon as the page opens.
        check();
    }

    private void check() {
        // Every step first shows "checking", so a repeated run clears the last results before the
        // new ones arrive.
        for (NetworkCheckBean step : steps) {
            step.setCheckTips(getString(R.string.ty_device_network_checking));
        }
        boolean phone = NetworkUtil.isNetworkAvailable(this);
        steps.get(0).setCheckTips(getString(phone ? R.string.ty_device_network_normal : R.string.ty_device_network_phone_none));
        DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        // A device missing from the SDK's cache counts as offline.
        boolean online = bean != null && bean.isCloudOnline();
        steps.get(1).setCheckTips(getString(online ? R.string.ty_device_network_normal : R.string.ty_device_network_device_offline));
        // Without a phone network or a cloud link the signal is not requested; step 2 shows
        // unknown and the check ends here.
        if (!phone || !online) {
            steps.get(2).setCheckTips(getString(R.string.ty_device_network_unknown));
            show();
            return;
        }
        // Draws the first two results before waiting on the device.
        show();
        device.requestWifiSignal(new WifiSignalListener() {
            @Override
            public void onSignalValueFind(String signal) {
                // The signal arrives as text. For example, " -65" trims to -65, which is at or
                // above -70 and so reads as good; the dBm value is also passed into the message's
                // format.
                int dbm = Integer.parseInt(signal.trim());
                steps.get(2).setCheckTips(getString(dbm >= WEAK_SIGNAL ? R.string.ty_device_network_signal_good
                        : R.string.ty_device_network_signal_weak, dbm));
                show();
            }

            @Override
            public void onError(String code, String error) {
                // The SDK's own error text becomes the result of step 2.
                steps.get(2).setCheckTips(error);
                show();
            }
        });
    }

    private void show() {
        List<MenuBean> rows = new ArrayList<>();
        for (NetworkCheckBean step : steps) {
            MenuBean row = new MenuBean();
            row.setTitle(step.getCheckName());
            row.setSubTitle(step.getCheckTips());
            rows.add(row);
        }
        adapter.setData(rows);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        device.onDestroy();
    }
}
