/*
 * Lists the devices of a mesh group in a multiple-choice ListView, members first and then
 * candidates, with the checks set to match. Taps, the save menu and back all go to a
 * MeshGroupDevicePresenter, which calls back through updateAddDeviceList and finishActivity.
 * startAdd and startEdit put the extras into the intent; the activity reads none of them itself.
 */
package com.tuya.smart.bluemesh.activity;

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
import com.tuya.smart.bluemesh.R;
import com.tuya.smart.bluemesh.presenter.IMeshGroupListPresenter;
import com.tuya.smart.bluemesh.view.IMeshGroupDeviceListView;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.MeshGroupDevicePresenter;

/**
 * The nodes of a mesh group: checked ones are in the group, the others may join; startAdd makes a new group
 * of the mesh, startEdit changes a group. Done saves through the presenter, back asks it first.
 */
public class MeshGroupListActivity extends BaseActivity implements IMeshGroupDeviceListView {

    /**
     * devices holds the members first and then the candidates; inGroup counts the members, so any
     * position below it is a member.
     */
    private ListView list;
    private final List<DeviceBean> devices = new ArrayList<>();
    private int inGroup;
    private IMeshGroupListPresenter presenter;

    public static void startAdd(Context context, String productId, String devId, String meshId, String category) {
        context.startActivity(intent(context, productId, devId, meshId, category));
    }

    public static void startEdit(Context context, String productId, String devId, String meshId, long groupId,
                                 String groupName, String category) {
        // Editing adds groupId and groupName to the four extras that adding already sends.
        context.startActivity(intent(context, productId, devId, meshId, category).putExtra("groupId", groupId)
                .putExtra("groupName", groupName));
    }

    private static Intent intent(Context context, String productId, String devId, String meshId, String category) {
        // The category goes under the key "extra_vendor_id".
        return new Intent(context, MeshGroupListActivity.class).putExtra("productId", productId)
                .putExtra("devId", devId).putExtra("meshId", meshId).putExtra("extra_vendor_id", category);
    }

    @Override
    protected String getPageName() {
        return "MeshGroupListActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_activity_list);
        initToolbar();
        setTitle(R.string.group_create);
        setDisplayHomeAsUpEnabled();
        // The listener does not look at which item was tapped, so every menu item saves.
        setMenu(R.menu.panel_group_device_list, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                presenter.save();
                return true;
            }
        });
        list = (ListView) findViewById(R.id.panel_list);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With 2 members and 3 candidates, inGroup is 2, so positions 0 and 1 send type 1
                // and positions 2 to 4 send type 2. The type follows the position, not the row's
                // current check state.
                presenter.onDeviceClick(position < inGroup ? 1 : 2, devices.get(position));
            }
        });
        // Made after the list and its listeners are in place, so any early updateAddDeviceList
        // finds the list ready.
        presenter = new MeshGroupDevicePresenter(this, this);
    }

    @Override
    public void updateAddDeviceList(List<DeviceBean> added, List<DeviceBean> candidates) {
        devices.clear();
        devices.addAll(added);
        devices.addAll(candidates);
        inGroup = added.size();
        List<String> names = new ArrayList<>();
        for (DeviceBean device : devices) {
            names.add(device.getName());
        }
        // setAdapter clears the ListView's checked items, so the checks have to be set again for
        // each row after it.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < devices.size(); i++) {
            list.setItemChecked(i, i < inGroup);
        }
    }

    @Override
    public void loadFinish() {
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the page stays open until the presenter calls finishActivity.
        presenter.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }
}
