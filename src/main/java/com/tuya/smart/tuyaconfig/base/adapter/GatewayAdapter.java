/*
 * Backs a list of gateways. updateData replaces the rows with a copy of the given list and
 * refreshes. Each row shows the gateway id, and its activate button reports the row position to
 * the registered listener. The listener is read on each click, so it can be set or replaced at any
 * time.
 */
package com.tuya.smart.tuyaconfig.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.tuyaconfig.R;

import java.util.ArrayList;
import java.util.List;

/** Rows of gateways found on the network, each with its activate button. */
public class GatewayAdapter extends RecyclerView.Adapter<GatewayAdapter.GatewayViewHolder> {

    protected final Context mContext;
    /**
     * Protected so subclasses can read the rows. updateData replaces it as a whole instead of
     * editing it.
     */
    protected List<HgwBean> list = new ArrayList<>();
    private OnItemActivateClickListener mOnActivateListener;

    public GatewayAdapter(Context context) {
        mContext = context;
    }

    public void updateData(List<HgwBean> gateways) {
        // Copying keeps later changes to the caller's list out of the adapter. A null argument
        // throws a NullPointerException from the ArrayList constructor.
        list = new ArrayList<>(gateways);
        notifyDataSetChanged();
    }

    public void setOnActivateListener(OnItemActivateClickListener listener) {
        mOnActivateListener = listener;
    }

    @Override
    public GatewayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GatewayViewHolder(LayoutInflater.from(mContext).inflate(R.layout.config_item_gateway, parent, false));
    }

    @Override
    public void onBindViewHolder(final GatewayViewHolder holder, final int position) {
        holder.mNameTv.setText(list.get(position).getGwId());
        holder.mActivateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnActivateListener != null) {
                    // Reports the position captured at bind time. The notifyDataSetChanged call in
                    // updateData rebinds every row, which refreshes that position.
                    mOnActivateListener.onItemActivateClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class GatewayViewHolder extends RecyclerView.ViewHolder {
        public final TextView mNameTv;
        public final TextView mActivateBtn;

        public GatewayViewHolder(View itemView) {
            super(itemView);
            mNameTv = (TextView) itemView.findViewById(R.id.tv_gateway_name);
            mActivateBtn = (TextView) itemView.findViewById(R.id.tv_gateway_activate);
        }
    }

    public interface OnItemActivateClickListener {
        void onItemActivateClick(View view, int position);
    }
}
