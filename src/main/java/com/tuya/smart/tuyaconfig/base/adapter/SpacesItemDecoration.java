/*
 * Adds a fixed bottom offset, in pixels, under every item of a RecyclerView.
 */
package com.tuya.smart.tuyaconfig.base.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** A gap (px) under each row of a list. */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Left, top and right stay zero, so rows are spaced only by the gap below each one.
        outRect.set(0, 0, 0, space);
    }
}
