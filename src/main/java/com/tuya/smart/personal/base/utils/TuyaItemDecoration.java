/*
 * Adds a one-pixel bottom offset under every row but the last, counting rows with the adapter
 * passed in; the list and layout manager arguments are not kept.
 */
package com.tuya.smart.personal.base.utils;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Leaves a one-pixel line between the rows of a list, none after the last. */
public class TuyaItemDecoration extends RecyclerView.ItemDecoration {

    private final RecyclerView.Adapter adapter;

    public TuyaItemDecoration(RecyclerView recyclerView, LinearLayoutManager layoutManager, RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With 5 rows, positions 0 to 3 get a 1 px bottom offset and position 4 gets 0.
        outRect.set(0, 0, 0, position < adapter.getItemCount() - 1 ? 1 : 0);
    }
}
