/*
 * BLEDeviceAdapter keeps its own list of found devices, and updateData replaces that list
 * wholesale and redraws every row. Each row shows the device name. A tap on a row hands that row's
 * ScanDeviceBean to the listener set through setOnDeviceItemClick.
 */
package com.tuya.smart.bleconfig.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.bleconfig.R;
import com.tuya.smart.bleconfig.bean.ScanDeviceBean;

import java.util.ArrayList;
import java.util.List;

/** The found BLE devices; a tap pairs one. */
public class BLEDeviceAdapter extends RecyclerView.Adapter<BLEDeviceAdapter.ViewHolder> {

    public interface OnDeviceItemClick {
        void onItemClick(ScanDeviceBean bean);
    }

    private final LayoutInflater inflater;
    /**
     * The adapter owns this list, and updateData copies entries into it. Later changes to the
     * caller's list therefore show only after updateData is called again.
     */
    private final List<ScanDeviceBean> devices = new ArrayList<>();
    private OnDeviceItemClick onDeviceItemClick;

    public BLEDeviceAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setOnDeviceItemClick(OnDeviceItemClick onDeviceItemClick) {
        this.onDeviceItemClick = onDeviceItemClick;
    }

    public void updateData(List<ScanDeviceBean> list) {
        devices.clear();
        devices.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new ViewHolder(inflater.inflate(R.layout.bleconfig_item_device, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The click listener is set again on every bind because holders are recycled. That way a
        // tap reports the device the row shows now, not the device it showed first.
        final ScanDeviceBean bean = devices.get(position);
        holder.name.setText(bean.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, so one set after binding still takes
                // effect. A tap with no listener set does nothing.
                if (onDeviceItemClick != null) {
                    onDeviceItemClick.onItemClick(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_ble_device_name);
        }
    }
}
