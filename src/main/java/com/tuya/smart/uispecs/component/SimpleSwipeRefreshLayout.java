package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pull-to-refresh around a list that may not be its direct child: setViewGroup names the view
 * whose scroll position decides whether a pull starts a refresh.
 */
public class SimpleSwipeRefreshLayout extends SwipeRefreshLayout {

    private View scrollView;

    public SimpleSwipeRefreshLayout(Context context) {
        super(context);
    }

    public SimpleSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewGroup(View scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public boolean canChildScrollUp() {
        return scrollView != null ? scrollView.canScrollVertically(-1) : super.canChildScrollUp();
    }
}
