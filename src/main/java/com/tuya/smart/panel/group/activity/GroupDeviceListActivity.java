package com.tuya.smart.panel.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.manager.FamilyManager;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.panel.R;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.GroupDeviceBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.ToastUtil;

/**
 * The devices of a group: startAdd makes a group of devices of a product (the device it starts from
 * chosen), startEdit changes the devices of a group. The list holds the home's devices that can join.
 */
public class GroupDeviceListActivity extends BaseActivity {

    private static final String EXTRA_PRODUCT_ID = "extra_product_id";
    private static final String EXTRA_DEV_ID = "extra_dev_id";
    private static final String EXTRA_GROUP_ID = "extra_group_id";

    private ListView list;
    private final List<GroupDeviceBean> devices = new ArrayList<>();
    private long groupId;

    public static void startAdd(Context context, String productId, String devId) {
        context.startActivity(new Intent(context, GroupDeviceListActivity.class)
                .putExtra(EXTRA_PRODUCT_ID, productId).putExtra(EXTRA_DEV_ID, devId));
    }

    public static void startEdit(Context context, long groupId) {
        context.startActivity(new Intent(context, GroupDeviceListActivity.class).putExtra(EXTRA_GROUP_ID, groupId));
    }

    @Override
    protected String getPageName() {
        return "GroupDeviceListActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_activity_list);
        initToolbar();
        setTitle(R.string.group_create);
        setDisplayHomeAsUpEnabled();
        groupId = getIntent().getLongExtra(EXTRA_GROUP_ID, -1);
        String productId = groupId == -1 ? getIntent().getStringExtra(EXTRA_PRODUCT_ID)
                : TuyaHomeSdk.getDataInstance().getGroupBean(groupId).getProductId();
        list = (ListView) findViewById(R.id.panel_list);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        Button save = (Button) findViewById(R.id.panel_list_button);
        save.setText(R.string.save);
        save.setVisibility(View.VISIBLE);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        TuyaHomeSdk.newHomeInstance(FamilyManager.getInstance().getCurrentHomeId()).queryDeviceListToAddGroup(groupId, productId,
                new ITuyaResultCallback<List<GroupDeviceBean>>() {
                    @Override
                    public void onSuccess(List<GroupDeviceBean> result) {
                        show(result);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        ToastUtil.showToast(GroupDeviceListActivity.this, errorMessage);
                    }
                });
    }

    private void show(List<GroupDeviceBean> result) {
        devices.clear();
        devices.addAll(result);
        List<String> names = new ArrayList<>();
        String devId = getIntent().getStringExtra(EXTRA_DEV_ID);
        for (GroupDeviceBean device : devices) {
            names.add(device.getDeviceBean().getName());
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < devices.size(); i++) {
            GroupDeviceBean device = devices.get(i);
            list.setItemChecked(i, device.isChecked() || device.getDeviceBean().getDevId().equals(devId));
        }
    }

    private void save() {
        List<String> chosen = new ArrayList<>();
        for (int i = 0; i < devices.size(); i++) {
            if (list.isItemChecked(i)) {
                chosen.add(devices.get(i).getDeviceBean().getDevId());
            }
        }
        if (chosen.isEmpty()) {
            ToastUtil.showToast(this, R.string.group_add_no_devices_selected);
            return;
        }
        if (groupId != -1) {
            TuyaHomeSdk.newGroupInstance(groupId).updateDeviceList(chosen, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    ToastUtil.showToast(GroupDeviceListActivity.this, error);
                }

                @Override
                public void onSuccess() {
                    saved();
                }
            });
            return;
        }
        String name = devices.get(0).getDeviceBean().getProductBean().getName();
        TuyaHomeSdk.newHomeInstance(FamilyManager.getInstance().getCurrentHomeId()).createGroup(getIntent().getStringExtra(EXTRA_PRODUCT_ID),
                getString(R.string.group_add_default_name, name), chosen, new ITuyaResultCallback<Long>() {
                    @Override
                    public void onSuccess(Long result) {
                        saved();
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        ToastUtil.showToast(GroupDeviceListActivity.this, errorMessage);
                    }
                });
    }

    private void saved() {
        EventSender.updateDeviceList();
        finish();
    }
}
