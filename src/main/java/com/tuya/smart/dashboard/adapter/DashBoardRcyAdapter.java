/*
 * Keeps the list of DashBoardBeans behind a RecyclerView and binds each one to a value and name
 * row. updateData replaces the whole list. onItemMove reorders it while a drag runs, and getData
 * hands out the live list. Item clicks go to an optional listener.
 */
package com.tuya.smart.dashboard.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.dashboard.R;
import com.tuya.smart.dashboard.bean.DashBoardBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Sensor values: each item shows the value with its unit above the data point's name.
 */
public class DashBoardRcyAdapter extends RecyclerView.Adapter<DashBoardRcyAdapter.ViewHolder> {

    public interface OnRecyclerViewListener {
        void onItemClick(View view, int position);
    }

    private final LayoutInflater inflater;
    /**
     * beans are copied in by updateData, so the caller's list is not kept. getData returns this
     * live list, so a caller that keeps the order needs its own copy.
     */
    private final List<DashBoardBean> data = new ArrayList<>();
    private OnRecyclerViewListener listener;

    public DashBoardRcyAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener listener) {
        this.listener = listener;
    }

    public void updateData(List<DashBoardBean> beans) {
        // A null list throws in addAll after the list has already been cleared.
        data.clear();
        data.addAll(beans);
        notifyDataSetChanged();
    }

    public List<DashBoardBean> getData() {
        return data;
    }

    /** Moves an item (while the user drags it). */
    public void onItemMove(int from, int to) {
        // Remove-then-insert shifts the items in between. Moving from 0 to 2 in [A,B,C] removes A
        // to give [B,C], then inserts it at 2 to give [B,C,A].
        data.add(to, data.remove(from));
        notifyItemMoved(from, to);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.dashboard_item_device_info, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        DashBoardBean bean = data.get(position);
        String unit = bean.getUnit();
        // A null or empty unit shows the value alone; otherwise the two are joined with a space,
        // so "23" with "%" shows "23 %".
        holder.value.setText(TextUtils.isEmpty(unit) ? bean.getValue() : bean.getValue() + " " + unit);
        holder.name.setText(bean.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time, not bind time, so it stays right after
                    // drags; it can be RecyclerView.NO_POSITION while a layout is pending.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView value;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            value = (TextView) itemView.findViewById(R.id.tv_dashboard_value);
            name = (TextView) itemView.findViewById(R.id.tv_dashboard_name);
        }
    }
}
