/*
 * Backs a RecyclerView of plain text rows for any bean type; subclasses supply the text of a row
 * and react to a new order. setData replaces the rows. Each row is a padded TextView built in
 * code, and a tap reports its current adapter position to the click listener. As the move
 * listener, the adapter swaps items during a drag and passes the whole list to onOrderChanged
 * after each swap.
 */
package com.tuya.smart.family.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.family.R;
import com.tuya.smart.uispecs.component.recyclerView.OnItemClickListener;
import com.tuya.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Rows of names (families, rooms) that a tap opens and a drag reorders; {@code items} holds the
 * beans in the order shown.
 */
public abstract class NameListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnItemMoveListener {

    /**
     * The live list; getData returns it directly, so callers index the rows in the order shown.
     */
    protected final List<T> items = new ArrayList<>();
    private OnItemClickListener clickListener;

    /** The text of the row. */
    protected abstract String nameOf(T item);

    /** The order changed by a drag. */
    protected abstract void onOrderChanged(List<T> items);

    public void setData(List<T> data) {
        items.clear();
        items.addAll(data);
        // Redraws every row, since the new list may differ anywhere.
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        // 16 dp as pixels, e.g. 48 px at density 3.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, parent.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setTextSize(16);
        row.setBackgroundResource(R.drawable.family_selector_white);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(nameOf(items.get(position)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not at bind time, so rows moved by a drag
                // report where they are now. NO_POSITION means the row is being removed or
                // rebound, and the tap is dropped.
                if (clickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    clickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
        int from = srcHolder.getAdapterPosition();
        int to = targetHolder.getAdapterPosition();
        // Exchanges the two entries, e.g. from 2 and to 3 swap items 2 and 3, and the next line
        // reports the same move to the view.
        Collections.swap(items, from, to);
        notifyItemMoved(from, to);
        onOrderChanged(items);
        // Returning true accepts the move.
        return true;
    }

    @Override
    public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
    }
}
