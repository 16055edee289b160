/*
 * Shows the devices a group may hold in a multiple-choice list and hands every tap and menu choice
 * to GroupDevicePresenter. The presenter pushes devices through updateDeviceList and reads the
 * same list back through getDeviceList, so both work on one shared instance. Each bean's checked
 * flag decides the ticks, and refreshList copies those flags onto the ListView.
 */
package com.tuya.smart.panel.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.group.bean.GroupDeviceDetailBean;
import com.tuya.smart.panel.group.view.IGroupDeviceListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.GroupDevicePresenter;
import unnamed.LoadingDialogUtil;

/**
 * The devices of a group: startAdd makes a group of devices of a product (the device it starts from
 * chosen), startEdit changes the devices of a group. GroupDevicePresenter lists the home's devices
 * that can join and saves the choice when Done is tapped.
 */
public class GroupDeviceListActivity extends BaseActivity implements IGroupDeviceListView {

    private ListView list;
    /**
     * Same object the presenter gets from getDeviceList; index i here is row i of the adapter,
     * since the rows are built from it in order.
     */
    private final List<GroupDeviceDetailBean> devices = new ArrayList<>();
    private GroupDevicePresenter presenter;

    public static void startAdd(Context context, String productId, String devId) {
        context.startActivity(new Intent(context, GroupDeviceListActivity.class)
                .putExtra("extra_product_id", productId).putExtra("extra_dev_id", devId));
    }

    /**
     * Sets only the group id extra, unlike startAdd's product and device ids.
     */
    public static void startEdit(Context context, long groupId) {
        context.startActivity(new Intent(context, GroupDeviceListActivity.class).putExtra("extra_group_id", groupId));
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
        setMenu(R.menu.panel_group_device_list, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The presenter's boolean tells the toolbar whether it handled the item.
                return presenter.handleMenuItem(item.getItemId());
            }
        });
        list = (ListView) findViewById(R.id.panel_list);
        // In this mode the ListView flips a row's tick on tap by itself; refreshList later
        // overwrites the ticks from the beans.
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                presenter.toggleDevice(devices.get(position));
            }
        });
        // Built after list and the listeners are set, so any view call the presenter makes right
        // away finds the ListView ready.
        presenter = new GroupDevicePresenter(this, this);
    }

    @Override
    public void loadStart() {
        LoadingDialogUtil.showLoading(this, getString(R.string.panel_loading));
    }

    @Override
    public void loadFinish() {
        LoadingDialogUtil.dismiss();
    }

    @Override
    public void updateDeviceList(List<GroupDeviceDetailBean> result) {
        devices.clear();
        devices.addAll(result);
        List<String> names = new ArrayList<>();
        for (GroupDeviceDetailBean device : devices) {
            String room = device.getBelongRoomName();
            // A device in room Kitchen shows as Lamp · Kitchen; with no room name it shows just
            // Lamp.
            names.add(device.getDeviceBean().getName() + (room == null ? "" : " · " + room));
        }
        // A new adapter starts with no rows checked, so the next line restores the ticks from the
        // beans.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        refreshList();
    }

    @Override
    public void refreshList() {
        for (int i = 0; i < devices.size(); i++) {
            list.setItemChecked(i, devices.get(i).isChecked());
        }
    }

    @Override
    public List<GroupDeviceDetailBean> getDeviceList() {
        return devices;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 2092 go to the presenter, passed on unchanged.
        if (requestCode == 2092) {
            presenter.retryFailedDevices(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }
}
