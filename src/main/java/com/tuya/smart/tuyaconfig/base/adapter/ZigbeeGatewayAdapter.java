/*
 * Adds a connection state to GatewayAdapter's gateway rows. Each row's button reads connected or
 * connect, depending on whether the gateway id appears among the devices of the current home. Row
 * clicks reach the registered listener only for connected gateways, and only when a listener was
 * set before the row was bound.
 */
package com.tuya.smart.tuyaconfig.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyaconfig.R;
import com.syteno.stencil.manager.FamilyManager;

import java.util.List;

public class ZigbeeGatewayAdapter extends GatewayAdapter {

    onZigbeeItemClickListener mOnZigbeeItemClickListener;

    public ZigbeeGatewayAdapter(Context context) {
        super(context);
    }

    @Override
    public GatewayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GatewayViewHolder holder = super.onCreateViewHolder(parent, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(final GatewayViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // The state is checked once per bind and captured by the click handler below, so it is not
        // checked again at click time. For example, a gateway added to the home after binding
        // stays unclickable until its row is bound again.
        final boolean connected = isConnected(list.get(position).getGwId());
        if (connected){
            holder.mActivateBtn.setText(R.string.ty_connected);
        } else {
            holder.mActivateBtn.setText(R.string.ty_connect);
        }
        // A click handler is installed only if a listener exists at bind time; clicks on gateways
        // that are not connected do nothing.
        if (mOnZigbeeItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (connected){
                        mOnZigbeeItemClickListener.onItemClick(v, position);
                    }
                }
            });

        }
    }

    /**
     * Gets the device list from the SDK data instance for FamilyManager's current home id and
     * scans it in order. It returns true at the first device whose id equals gwId, and false if
     * none does.
     */
    private boolean isConnected(String gwId) {
        long homeId = FamilyManager.getInstance().getCurrentHomeId();
        List<DeviceBean> deviceList = TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId);
        for (DeviceBean bean:deviceList){
            if (bean.getDevId().equals(gwId)){
                return true;
            }
        }
        return false;
    }

    public void setOnItemClickListener(onZigbeeItemClickListener onItemClickListener) {
        this.mOnZigbeeItemClickListener = onItemClickListener;
    }

    public interface onZigbeeItemClickListener {
        public void onItemClick(View v, int position);
    }
}
