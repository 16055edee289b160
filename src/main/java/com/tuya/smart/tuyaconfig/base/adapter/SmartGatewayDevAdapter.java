/*
 * Shows a gateway's sub-devices as rows that hold the device name and, under it, the name of its
 * room. setData takes the devices plus a map from device id to room name. Each bound row looks up
 * its room by device id and passes taps to the listener with the position read at click time.
 */
package com.tuya.smart.tuyaconfig.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyaconfig.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A gateway's sub-devices with their rooms. */
public class SmartGatewayDevAdapter extends RecyclerView.Adapter<SmartGatewayDevAdapter.DevHolder> {

    private final Context mContext;
    private List<DeviceBean> mDevices = new ArrayList<>();
    private Map<String, String> mRooms = new HashMap<>();
    private onItemClickListener mListener;

    public SmartGatewayDevAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<DeviceBean> devices, Map<String, String> rooms) {
        // The device list is copied, but the room map is kept as given, so later changes the
        // caller makes to that map show up on the next bind.
        mDevices = new ArrayList<>(devices);
        // setData makes no notify call, so rows already on screen keep their old text until the
        // list is refreshed some other way.
        mRooms = rooms == null ? new HashMap<String, String>() : rooms;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public DevHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DevHolder(LayoutInflater.from(mContext).inflate(R.layout.config_item_bind_success, parent, false));
    }

    @Override
    public void onBindViewHolder(final DevHolder holder, int position) {
        DeviceBean device = mDevices.get(position);
        holder.name.setText(device.getName());
        String room = mRooms.get(device.getDevId());
        // A device with no entry in the map, or a null room name, gets an empty room label instead
        // of keeping text left over from a recycled row.
        holder.room.setText(room == null ? "" : room);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDevices.size();
    }

    static class DevHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView room;

        DevHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_dev_name);
            // The room name is written into the view with the status id.
            room = (TextView) itemView.findViewById(R.id.tv_dev_status);
        }
    }

    public interface onItemClickListener {
        void onItemClick(View view, int position);
    }
}
