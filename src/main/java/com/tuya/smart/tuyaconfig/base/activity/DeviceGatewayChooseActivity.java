/*
 * Lists gateways as text rows for the user to pick. The presenter loads them and calls
 * updateGateWayList, which rebuilds the rows. Each row shows the gateway name, plus the room name
 * when the presenter finds a room for that device id. A click hands the id to the presenter's
 * openGwChildConfig. updateTypeList does nothing on this page.
 */
package com.tuya.smart.tuyaconfig.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBeanWrapper;
import com.tuya.smart.tuyaconfig.base.view.IDeviceGatewayView;

import java.util.List;

import unnamed.GatewayChildSelectPresenter;

/** Picks the gateway of the home that a Zigbee sub-device is to join. */
public class DeviceGatewayChooseActivity extends BaseActivity implements IDeviceGatewayView {

    private GatewayChildSelectPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_gateway_choose);
        initToolbar();
        setTitle(R.string.ty_choose_gateway);
        setDisplayHomeAsUpEnabled();
        mPresenter = new GatewayChildSelectPresenter(this, this);
        mPresenter.loadGatewayList();
    }

    @Override
    public void updateGateWayList(List<DeviceBean> gateways) {
        LinearLayout list = (LinearLayout) findViewById(R.id.ll_gateways);
        // Cleared first, so a repeated callback replaces the rows instead of adding duplicates.
        list.removeAllViews();
        // The loop variable is final so each row's click listener can capture its own gateway.
        for (final DeviceBean gateway : gateways) {
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.config_item_text_row, list, false);
            RoomBean room = mPresenter.getRoomBean(gateway.getDevId());
            // For a gateway "Hub" in room "Kitchen" the row reads "Hub · Kitchen"; with no room
            // found it reads just "Hub".
            row.setText(room == null ? gateway.getName() : gateway.getName() + " · " + room.getName());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.openGwChildConfig(DeviceGatewayChooseActivity.this, gateway.getDevId());
                }
            });
            list.addView(row);
        }
    }

    @Override
    public void updateTypeList(List<DeviceTypeBeanWrapper> list) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "DeviceGatewayChooseActivity";
    }
}
