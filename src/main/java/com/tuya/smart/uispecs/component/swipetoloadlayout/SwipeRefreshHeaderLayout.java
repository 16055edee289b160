package com.tuya.smart.uispecs.component.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The header above a SwipeToLoadLayout's content, shown while it is pulled down, and told each
 * step: onPrepare (pull starts), onMove (pulled y px; isComplete once the refresh has ended),
 * onRelease (let go far enough), onRefresh (refreshing), onComplete (refresh done), onReset
 * (back at rest).
 */
public abstract class SwipeRefreshHeaderLayout extends FrameLayout {

    public SwipeRefreshHeaderLayout(Context context) {
        super(context);
    }

    public SwipeRefreshHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeRefreshHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void onRefresh();

    public abstract void onPrepare();

    public abstract void onMove(int y, boolean isComplete, boolean automatic);

    public abstract void onRelease();

    public abstract void onComplete();

    public abstract void onReset();
}
