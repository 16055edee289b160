/*
 * Touch handling goes through canScroll, which lets swipes through when no IScrollManager is set
 * and otherwise asks the manager on each intercept and touch event.
 */
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping between pages its IScrollManager can turn off.
 */
public class ScrollViewPager extends ViewPager {

    private IScrollManager scrollManager;

    public ScrollViewPager(Context context) {
        super(context);
    }

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIScrollManager(IScrollManager scrollManager) {
        this.scrollManager = scrollManager;
    }

    private boolean canScroll() {
        return scrollManager == null || scrollManager.canScroll();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While scrolling is off, the pager neither intercepts nor consumes events, so they reach
        // its children; changing the page in code still works.
        return canScroll() && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll() && super.onTouchEvent(ev);
    }
}
