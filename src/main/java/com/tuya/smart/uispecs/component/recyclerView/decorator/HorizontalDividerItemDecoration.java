/*
 * Draws a flat divider of a fixed pixel thickness below each item except the final one.
 * getItemOffsets reserves that many pixels under the row, and onDraw paints a rectangle into that
 * gap between the list's side paddings, so the two methods must skip the same last position. The
 * builders only collect the colour and thickness before constructing it.
 */
package com.tuya.smart.uispecs.component.recyclerView.decorator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A line under each item of a vertical list but the last. Built with
 * new HorizontalDividerItemDecoration.Builder(context).color(color).sizeResId(sizeDimenRes).build().
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int size;

    private HorizontalDividerItemDecoration(int color, int size) {
        paint.setColor(color);
        this.size = size;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Only a bottom inset is set. For example, with 5 items and size 2, positions 0 to 3 get 2
        // px below them and position 4 gets none.
        outRect.set(0, 0, 0, position < state.getItemCount() - 1 ? size : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // This uses the same test as getItemOffsets, so no line is drawn into space that was
            // not reserved.
            if (parent.getChildAdapterPosition(child) >= state.getItemCount() - 1) {
                continue;
            }
            // Adding the translation makes the line follow a row while it animates.
            int top = child.getBottom() + (int) child.getTranslationY();
            c.drawRect(left, top, right, top + size, paint);
        }
    }

    /** The builder. */
    public static class Builder {
        private final Context context;
        private int color = 0xFFE5E5E5;
        /**
         * The default is one raw pixel, not a dimension, until sizeResId is called.
         */
        private int size = 1;

        public Builder(Context context) {
            this.context = context;
        }

        /** The line's colour. */
        public Builder color(int color) {
            this.color = color;
            return this;
        }

        /** The line's thickness, a dimension resource. */
        public Builder sizeResId(int sizeRes) {
            // The resource is converted to whole pixels when this is called, using the builder's
            // context.
            this.size = context.getResources().getDimensionPixelSize(sizeRes);
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(color, size);
        }
    }

    /** The builder under its other names: setColor(color), setSizeRes(sizeRes), create() builds. */
    public static class DividerBuilder extends Builder {
        public DividerBuilder(Context context) {
            super(context);
        }

        public DividerBuilder setColor(int color) {
            color(color);
            return this;
        }

        public DividerBuilder setSizeRes(int sizeRes) {
            sizeResId(sizeRes);
            return this;
        }

        public HorizontalDividerItemDecoration create() {
            return build();
        }
    }
}
