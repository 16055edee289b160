/*
 * Lists the device categories the user can pair. The presenter loads them and hands the list back
 * through updateTypeList, which fills the adapter. Tapping a row passes that row's wrapper to the
 * presenter's static startConfigActivity, and the toolbar menu opens the QR scanner. The page
 * closes itself when a page it started returns result code 1014 for request code 911.
 */
package com.tuya.smart.tuyaconfig.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.adapter.DevTypeRecAdapter;
import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBeanWrapper;
import com.tuya.smart.tuyaconfig.base.scan.ScanForCameraPermissionActivity;
import com.tuya.smart.tuyaconfig.base.view.IDeviceTypeView;

import java.util.List;

import unnamed.DeviceTypePresenter;

/** The device categories to pair; a category opens the pairing page of its mode, the menu the scanner. */
public class DeviceAllTypeActivity extends BaseActivity implements IDeviceTypeView {

    private DeviceTypePresenter mPresenter;
    private DevTypeRecAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_device_all_type);
        initToolbar();
        setTitle(R.string.ty_add_device);
        setDisplayHomeAsUpEnabled();
        // The listener ignores which item was tapped, so every item in this menu opens the
        // scanner.
        setMenu(R.menu.config_device_type_menu, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                startActivity(new Intent(DeviceAllTypeActivity.this, ScanForCameraPermissionActivity.class));
                return true;
            }
        });
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_device_type);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new DevTypeRecAdapter(this);
        mAdapter.setmOnItemClickListener(new DevTypeRecAdapter.OnItemOnClickLisenter() {
            @Override
            public void onItemClick(View view, int position) {
                // getItem returns null for a position outside the data, such as -1 from
                // getAdapterPosition on a row that is no longer bound, so startConfigActivity can
                // receive null.
                DeviceTypePresenter.startConfigActivity(DeviceAllTypeActivity.this, (DeviceTypeBeanWrapper) mAdapter.getItem(position));
            }
        });
        list.setAdapter(mAdapter);
        // Created after the adapter is attached, so the list that arrives through updateTypeList
        // always has an adapter to fill.
        mPresenter = new DeviceTypePresenter(this, this);
        mPresenter.loadDeviceTypes();
    }

    @Override
    public void updateTypeList(List<DeviceTypeBeanWrapper> list) {
        mAdapter.setData(list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match. 1014 is also the result that DeviceBindActivity.onClickFinish and
        // GPRSTipActivity.gotoSucc set before they finish.
        if (requestCode == 911 && resultCode == 1014) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "DeviceAllTypeActivity";
    }
}
