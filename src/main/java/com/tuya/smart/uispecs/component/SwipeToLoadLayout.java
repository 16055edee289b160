/*
 * The shared state is offset, the distance the content and header are pushed down. Touch handling
 * sets it directly while dragging, and animateOffsetTo moves it on release or when a refresh ends;
 * each change requests a layout. onLayout then places the target offset px down, with the header's
 * bottom edge on the same line. In a full refresh cycle the header gets onPrepare, onMove,
 * onRelease, onRefresh, onComplete and then onReset.
 */
package com.tuya.smart.uispecs.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.tuya.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;
import com.tuya.smart.uispecs.component.swipetoloadlayout.SwipeRefreshHeaderLayout;

/**
 * Pull-to-refresh: pulling the content (the target view) down from its top moves it down and
 * shows the header (a SwipeRefreshHeaderLayout child, if any) above it; let go past the refresh
 * distance, the layout stays open and tells the OnRefreshListener. setRefreshing(false) ends the
 * refresh, and the content goes back up after the complete delay. setRefreshing(true) only shows
 * the refreshing state.
 */
public class SwipeToLoadLayout extends ViewGroup {

    /**
     * The content moves half as far as the finger: a 100 px pull adds 50 px of offset.
     */
    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_MS = 200;

    private SwipeRefreshHeaderLayout header;
    private View target;
    private OnRefreshListener onRefreshListener;
    private final int touchSlop;
    /**
     * 64 dp in px, used when there is no header or the header has no measured height yet.
     */
    private final int defaultRefreshDistance;

    private boolean refreshEnabled = true;
    private boolean refreshing;
    private boolean dragging;
    private int refreshCompleteDelay;
    private float downY;
    private float lastY;
    private int offset;
    private ValueAnimator animator;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultRefreshDistance = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
    }

    public void setRefreshCompleteDelayDuration(int delayMs) {
        this.refreshCompleteDelay = delayMs;
    }

    public void setTargetView(View target) {
        this.target = target;
    }

    public void setRefreshing(boolean refreshing) {
        // A repeated call with the same value does nothing, so calling setRefreshing(false) twice
        // posts only one return.
        if (this.refreshing == refreshing) {
            return;
        }
        this.refreshing = refreshing;
        // A refresh started in code runs the header through its release states and opens to the
        // refresh distance, but never calls the OnRefreshListener.
        if (refreshing) {
            if (header != null) {
                header.onPrepare();
                header.onRelease();
                header.onRefresh();
            }
            animateOffsetTo(refreshDistance());
        } else {
            if (header != null) {
                header.onComplete();
            }
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checks again after the delay: a new refresh or a drag begun during the delay
                    // keeps the layout where it is.
                    if (!SwipeToLoadLayout.this.refreshing && !dragging) {
                        animateOffsetTo(0);
                    }
                }
            }, refreshCompleteDelay);
        }
    }

    private int refreshDistance() {
        // Uses the header's height once it is measured, else the default; e.g. a 120 px header
        // needs a 240 px finger pull at DRAG_RATE 0.5.
        return header != null && header.getMeasuredHeight() > 0 ? header.getMeasuredHeight() : defaultRefreshDistance;
    }

    private View target() {
        if (target == null) {
            for (int i = 0; i < getChildCount(); i++) {
                // Falls back to the first child that is not the header and caches it;
                // setTargetView overrides this choice.
                if (getChildAt(i) != header) {
                    target = getChildAt(i);
                    break;
                }
            }
        }
        return target;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // The last SwipeRefreshHeaderLayout added becomes the header.
        if (child instanceof SwipeRefreshHeaderLayout) {
            header = (SwipeRefreshHeaderLayout) child;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == header) {
                // The header keeps its own height, while every other child fills the area inside
                // the padding.
                measureChild(child, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == header) {
                // The header hangs just above the content: it is hidden above the top at offset 0
                // and fully shown once the offset reaches its height.
                int bottom = top + offset;
                child.layout(left, bottom - child.getMeasuredHeight(), left + child.getMeasuredWidth(), bottom);
            } else {
                child.layout(left, top + offset, left + child.getMeasuredWidth(), top + offset + child.getMeasuredHeight());
            }
        }
    }

    private boolean canPull() {
        View content = target();
        // A pull can start only when the content is already at its top and no refresh is running.
        return refreshEnabled && !refreshing && content != null && !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging starts once the finger is more than the touch slop below where it went
                // down; an upward move never starts it. lastY is reset so the slop itself adds no
                // offset.
                if (!dragging && canPull() && ev.getY() - downY > touchSlop) {
                    dragging = true;
                    lastY = ev.getY();
                    if (header != null) {
                        header.onPrepare();
                    }
                }
                break;
            default:
                break;
        }
        // Once dragging starts, the rest of the gesture is taken from the children.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canPull() && ev.getY() - downY > touchSlop) {
                    dragging = true;
                    lastY = ev.getY();
                    if (header != null) {
                        header.onPrepare();
                    }
                }
                if (dragging) {
                    // The offset never goes below 0; moving up during a drag shrinks it.
                    setOffset(Math.max(0, offset + (int) ((ev.getY() - lastY) * DRAG_RATE)));
                    lastY = ev.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Example with the default distance at density 2 (128 px): a 300 px pull gives
                    // an offset of 150, so the layout refreshes and eases back to 128; a 200 px
                    // pull gives 100 and springs back to 0.
                    if (offset >= refreshDistance()) {
                        refreshing = true;
                        if (header != null) {
                            header.onRelease();
                            header.onRefresh();
                        }
                        animateOffsetTo(refreshDistance());
                        if (onRefreshListener != null) {
                            onRefreshListener.onRefresh();
                        }
                    } else {
                        animateOffsetTo(0);
                    }
                }
                return true;
            default:
                return false;
        }
    }

    private void setOffset(int newOffset) {
        if (animator != null) {
            // A finger drag overrides any running animation.
            animator.cancel();
        }
        offset = newOffset;
        if (header != null) {
            header.onMove(offset, false, false);
        }
        requestLayout();
    }

    private void animateOffsetTo(final int to) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, to);
        animator.setDuration(ANIMATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Integer) animation.getAnimatedValue();
                if (header != null) {
                    header.onMove(offset, !refreshing, true);
                }
                requestLayout();
                // onReset fires only for an animation heading to 0, once it gets there.
                if (offset == 0 && to == 0 && header != null) {
                    header.onReset();
                }
            }
        });
        animator.start();
    }
}
