/*
 * Draws one header view over the top of an expandable list. The header is filled with the group
 * view of whichever group owns the first visible row. Each scroll and each layout pass calls
 * updateHeader, which asks the adapter to rebind the header only when that group changes.
 * dispatchDraw then paints the header after the rows, so it covers them. setHeaderView never adds
 * the header as a child, so it is measured and laid out by hand at the top-left.
 */
package com.tuya.smart.scene.house.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An expandable list whose header view stays on top showing the group of the first visible row
 * (the adapter fills it as that group's view).
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {
    private View headerView;
    /**
     * -1 means there is nothing to draw. Otherwise it holds the group last bound into the header,
     * which skips rebinding while the same group stays on top.
     */
    private int headerGroup = -1;

    public PinnedHeaderExpandableListView(Context context) {
        this(context, null);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.expandableListViewStyle);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The list listens to its own scrolls. Another call to setOnScrollListener would replace
        // this listener, and the header would stop following scrolls.
        setOnScrollListener(this);
    }

    public void setHeaderView(View view) {
        headerView = view;
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // Needed because the header is not a child, so the list's own measure pass never
            // reaches it.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
        }
        updateHeader();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerView != null && headerGroup >= 0) {
            // Drawn after the rows so it sits above them.
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    private void updateHeader() {
        ExpandableListAdapter adapter = getExpandableListAdapter();
        // With no header, no adapter or no rows, headerGroup becomes -1, which hides the header in
        // dispatchDraw.
        if (headerView == null || adapter == null || getChildCount() == 0) {
            headerGroup = -1;
            return;
        }
        // Maps the first visible flat position to its group. A child row yields its parent group,
        // so the header names the group being scrolled through.
        int group = getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
        if (group >= 0 && group < adapter.getGroupCount() && group != headerGroup) {
            // The header is passed as convertView so the adapter refills it in place. An adapter
            // that inflates a new view instead leaves the drawn header unchanged.
            adapter.getGroupView(group, isGroupExpanded(group), headerView, this);
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
        }
        headerGroup = group;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        updateHeader();
        // Forces a redraw so the new header shows even when no row moved.
        invalidate();
    }
}
