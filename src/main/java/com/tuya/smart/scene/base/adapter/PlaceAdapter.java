/*
 * Shows the cities offered for a weather condition in a RecyclerView, one plain text row per city.
 * A tap hands that city's bean to the listener.
 */
package com.tuya.smart.scene.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syteno.stencil.bean.PlaceFacadeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The cities to pick for a weather condition, one a row.
 */
public class PlaceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(PlaceFacadeBean placeFacadeBean);
    }

    private final Context context;
    /**
     * The adapter keeps its own copy of the list, so later changes to the caller's list don't
     * reach the rows.
     */
    private final List<PlaceFacadeBean> data = new ArrayList<>();
    private OnItemClickListener listener;

    public PlaceAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list is treated as empty. This method does not notify the RecyclerView, so the rows
     * change only when a notify call follows.
     */
    public void setData(List<PlaceFacadeBean> places) {
        data.clear();
        if (places != null) {
            data.addAll(places);
        }
    }

    public void setmOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        // 16 dp of padding is converted to pixels for the current screen density.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The base ViewHolder is abstract, so an empty anonymous subclass is enough to hold the
        // row.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final PlaceFacadeBean place = data.get(position);
        ((TextView) holder.itemView).setText(place.getCity());
        // The click handler holds the bean bound here, not the position. A tap reports the city
        // shown even if the list is reset before the next bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(place);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
