/*
 * Shows the gateway sub-device types that a presenter loads, keeping only those whose capability
 * bits pass a filter. A tap stores the chosen type's display data in preferences and opens the
 * sub-device pairing screen for the gateway id passed in as the "devid" extra. The presenter is
 * created after the list and adapter exist, so a callback to updateList finds the adapter ready. A
 * page-close event from the SDK event bus finishes the screen; the activity registers on creation
 * and unregisters on destroy.
 */
package com.tuya.smart.tuyaconfig.base.activity.zigbee;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.adapter.GatewayChildAdapter;
import com.tuya.smart.tuyaconfig.base.adapter.SpacesItemDecoration;
import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBean;
import com.tuya.smart.tuyaconfig.base.view.IAddChild;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.event.PageCloseEvent;
import com.syteno.stencil.event.type.PageCloseEventModel;
import com.syteno.stencil.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AddChildDevPresenter;

/**
 * @description lists the sub-device types that can be added to a gateway
 */
public class AddChildDevActivity extends BaseActivity implements IAddChild.IAddChildDevView, PageCloseEvent {

    private GatewayChildAdapter mAdapter;
    /**
     * Holds the same filtered beans the adapter shows, so a click position indexes the bean that
     * was tapped; updateList replaces its contents but keeps the same list object.
     */
    private List<DeviceTypeBean> deviceList = new ArrayList<>();
    private AddChildDevPresenter mPresenter;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_add_child_dev);

        initTitle();
        initView();
        initPresenter();

        TuyaSdk.getEventBus().register(this);

    }

    private void initPresenter() {
        mPresenter = new AddChildDevPresenter(this, this);
        mPresenter.loadDevices();
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_device_type);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(3));

        mAdapter = new GatewayChildAdapter(this);

        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new GatewayChildAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                childDevConfig(position);
            }
        });
        deviceList.addAll(Collections.EMPTY_LIST);
    }

    private void initTitle() {
        initToolbar();
        setTitle(R.string.add_child_dev);
        setDisplayHomeAsUpEnabled();
    }

    /**
     * Saves the tapped type's display object as JSON under "device_type_config_json" before
     * checking the gateway id. The preference is therefore overwritten even when no "devid" extra
     * is present and nothing opens. With an id, DeviceGWChildConfigActivity starts with the same
     * "devid" extra, which it reads back in its onCreate.
     */
    public void childDevConfig(int position) {
        if (deviceList == null || deviceList.get(position) == null) {
            return;
        }
        PreferencesUtil.set("device_type_config_json", JSONObject.toJSONString(deviceList.get(position).getDisplay()));
        final Intent intent;
        final String deviceId = getIntent().getStringExtra("devid");
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        intent = new Intent(this, DeviceGWChildConfigActivity.class);
        intent.putExtra("devid", deviceId);
        startActivity(intent);
    }

    @Override
    public void onEvent(PageCloseEventModel eventModel) {
        finish();
    }

    @Override
    protected String getPageName() {
        return "AddChildDevActivity";
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; without it the bus would keep this destroyed
        // instance registered for page-close events.
        TuyaSdk.getEventBus().unregister(this);
        super.onDestroy();
    }


    @Override
    public void updateList(List<DeviceTypeBean> list) {
        //将能力值为0x1000的数据过滤
        List<DeviceTypeBean> list1 = new ArrayList<>();
        for (DeviceTypeBean bean : list) {
            // A bean passes when bit 0x1000 of its capability is set and bit 0x0001 is clear.
            // Capability 4096 gives 4096 > 1 and 0 < 1, so it is kept. 4097 gives 1 for the low
            // bit and is dropped, as are 1 and 0.
            if ((bean.getCapability() & 0x1000) > 1 && (bean.getCapability() & 0x0001) < 1) {
                list1.add(bean);
            }
        }
        // The adapter and deviceList get the same filtered beans so positions line up for
        // childDevConfig; an empty input empties both.
        mAdapter.updateData(list1);
        deviceList.clear();
        deviceList.addAll(list1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result for request code 911 closes this screen, whatever the result code; other
        // request codes are ignored and not passed to super.
        if (requestCode == 911) {
            finish();
        }
    }
}
