/*
 * Lists Zigbee gateway types and Zigbee device types in two non-scrolling lists, both filled from
 * one presenter load split by capability value. Tapping a gateway type starts its configuration
 * through the presenter. Tapping a device type stores its display data in preferences, then opens
 * a gateway chooser when the presenter reports a gateway ready. Otherwise it shows a no-gateway
 * dialog given the first gateway type. Results from started screens decide whether this screen
 * closes, and a page-close event on the SDK event bus also finishes it.
 */
package com.tuya.smart.tuyaconfig.base.activity.zigbee;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.adapter.DevTypeRecAdapter;
import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBeanWrapper;
import com.tuya.smart.tuyaconfig.base.view.IDeviceTypeView;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.event.PageCloseEvent;
import com.syteno.stencil.event.type.PageCloseEventModel;
import com.syteno.stencil.utils.PreferencesUtil;
import com.syteno.stencil.utils.RecyclerViewUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeviceResultHelper;
import unnamed.GatewayDeviceTypePresenter;

/**
 * @description zigbee devices type
 */
public class DeviceTypeZigbeeActivity extends BaseActivity implements IDeviceTypeView, PageCloseEvent {

    private static final String TAG = "DeviceTypeZigbeeActivity";

    private GatewayDeviceTypePresenter mPresenter;

    private RecyclerView mGatewayListView;
    private DevTypeRecAdapter mGatewayRecAdapter;
    private RecyclerView mZigbeeListView;
    private DevTypeRecAdapter mZigbeeRecAdapter;
    /**
     * Wraps the first gateway type from the last load that found one; it is used only for the
     * no-gateway dialog.
     */
    private DeviceTypeBeanWrapper gatewayTypeBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_device_type_zigbee);

        initTitle();

        initView();
        initPresenter();
        TuyaSdk.getEventBus().register(this);
    }

    private void initPresenter() {
        mPresenter = new GatewayDeviceTypePresenter(this, this);
        mPresenter.loadDeviceTypes();
    }

    private void initView() {
        // gateway list
        mGatewayListView = (RecyclerView) findViewById(R.id.gateway_config_rl);
        mGatewayRecAdapter = new DevTypeRecAdapter(this);
        // Vertical scrolling is switched off in both lists' layout managers, so neither list
        // scrolls on its own.
        LinearLayoutManager gatewayLayoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mGatewayListView.setFocusable(false);
        mGatewayListView.setLayoutManager(gatewayLayoutManager);
        mGatewayListView.setAdapter(mGatewayRecAdapter);
        RecyclerViewUtils.initRecycler(mGatewayListView);
        mGatewayRecAdapter.setmOnItemClickListener(new DevTypeRecAdapter.OnItemOnClickLisenter() {
            @Override
            public void onItemClick(View view, int position) {
                // A null item at the tapped position is skipped and no configuration starts.
                DeviceTypeBeanWrapper deviceTypeBeanWrapper = (DeviceTypeBeanWrapper) mGatewayRecAdapter.getItem(position);
                if (deviceTypeBeanWrapper != null) {
                    mPresenter.startGatewayConfig(DeviceTypeZigbeeActivity.this, deviceTypeBeanWrapper);
                }
            }
        });

        // zigbee list
        mZigbeeListView = (RecyclerView) findViewById(R.id.rv_device_type);
        mZigbeeRecAdapter = new DevTypeRecAdapter(this);
        mZigbeeListView.setFocusable(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mZigbeeListView.setLayoutManager(linearLayoutManager);
        mZigbeeListView.setAdapter(mZigbeeRecAdapter);
        RecyclerViewUtils.initRecycler(mZigbeeListView);
        mZigbeeRecAdapter.setmOnItemClickListener(new DevTypeRecAdapter.OnItemOnClickLisenter() {
            @Override
            public void onItemClick(View view, int position) {
                DeviceTypeBeanWrapper deviceTypeBeanWrapper = (DeviceTypeBeanWrapper) mZigbeeRecAdapter.getItem(position);
                if (deviceTypeBeanWrapper != null) {
                    // The preference is written only for a non-null item, but the gateway check
                    // below runs either way.
                    PreferencesUtil.set("device_type_config_json", JSONObject.toJSONString(deviceTypeBeanWrapper.getTypeBean().getDisplay()));
                }
                // When no gateway is ready, gatewayTypeBean is handed to the dialog. It is
                // non-null here because device items appear only after a load that also found a
                // gateway type.
                if (mPresenter.isGatewayReady()) {
                    mPresenter.openGatewayChooser(DeviceTypeZigbeeActivity.this);
                } else {
                    mPresenter.showNoGatewayDialog(DeviceTypeZigbeeActivity.this, gatewayTypeBean);
                }
            }
        });
    }

    private void initTitle() {
        initToolbar();
        setTitle(getString(R.string.zigbee_dev));
        setDisplayHomeAsUpEnabled();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 911 closes the screen only with result code 1014. Request 912 with result code
        // 1012 reads the "extra_device_id" extra, passes it with this screen's own starting intent
        // to DeviceResultHelper, and then closes. Any other combination leaves the screen open.
        switch (requestCode) {
            case 911:
                if (resultCode == 1014) {
                    finish();
                }
                break;
            case 912:
                if (resultCode == 1012) {
                    // This path expects a non-null result intent, since data is read without a
                    // check.
                    String gwId = data.getStringExtra("extra_device_id");
                    DeviceResultHelper.handleDeviceResult(getIntent(), gwId);
                    finish();
                }
                break;
        }
    }

    @Override
    public void updateTypeList(List<DeviceTypeBeanWrapper> typeList) {
        List<DeviceTypeBeanWrapper> zigbeeTypeList = new ArrayList<>();
        List<DeviceTypeBeanWrapper> gatewayTypeList = new ArrayList<>();
        // Exact capability values pick the list: 4096 goes to the device list and 4097 to the
        // gateway list. Any other value, for example 4098, is dropped from both.
        for (DeviceTypeBeanWrapper typeBean : typeList) {
            if (typeBean.getTypeBean().getCapability() == 4096) {
                zigbeeTypeList.add(typeBean);
            } else if (typeBean.getTypeBean().getCapability() == 4097) {
                gatewayTypeList.add(typeBean);
            }
        }
        // With no gateway type the method returns before touching either adapter. Device types
        // from the same load are then not shown, and earlier list contents remain.
        if (gatewayTypeList == null || gatewayTypeList.size() == 0) {
            return;
        }
        // Builds a new wrapper around the first gateway type's bean rather than keeping the listed
        // wrapper.
        gatewayTypeBean = new DeviceTypeBeanWrapper(gatewayTypeList.get(0).getTypeBean());
        mZigbeeRecAdapter.setData(zigbeeTypeList);
        mGatewayRecAdapter.setData(gatewayTypeList);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
        // The presenter is released after super.onDestroy and after leaving the event bus.
        mPresenter.onDestroy();
    }

    @Override
    public void onEvent(PageCloseEventModel eventModel) {
        finish();
    }

    @Override
    protected String getPageName() {
        return "DeviceTypeZigbeeActivity";
    }
}
