/*
 * Shows device types as a list of name rows and reports taps to a listener by row position.
 * updateData replaces the whole list and redraws every row. Each bound row reads its name from the
 * adapter's own copy of the list, and its click handler looks up the row's position only when
 * tapped.
 */
package com.tuya.smart.tuyaconfig.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBean;

import java.util.ArrayList;
import java.util.List;

/** The kinds of sub-devices a gateway takes, by name. */
public class GatewayChildAdapter extends RecyclerView.Adapter<GatewayChildAdapter.ChildHolder> {

    private final Context mContext;
    private List<DeviceTypeBean> mTypes = new ArrayList<>();
    private OnItemClickListener mListener;

    public GatewayChildAdapter(Context context) {
        mContext = context;
    }

    public void updateData(List<DeviceTypeBean> types) {
        // Copies the list, so later changes to the caller's list are not seen until updateData is
        // called again; a null list throws here.
        mTypes = new ArrayList<>(types);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ChildHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChildHolder(LayoutInflater.from(mContext).inflate(R.layout.config_item_device_type, parent, false));
    }

    @Override
    public void onBindViewHolder(final ChildHolder holder, int position) {
        holder.name.setText(mTypes.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position is read at click time, not at bind time, so it stays right if
                    // rows moved after binding; RecyclerView can report NO_POSITION while the data
                    // is changing.
                    mListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTypes.size();
    }

    static class ChildHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ChildHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_device_type_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
