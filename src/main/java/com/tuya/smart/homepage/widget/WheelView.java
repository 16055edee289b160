package com.tuya.smart.homepage.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tuya.smart.homepage.adapter.BaseWheelAdapter;

import java.util.List;

/**
 * A picker wheel: a list {@code wheelSize} rows tall whose current row stands in the middle, between the
 * border lines of the Holo skin. A tap on a row (when the wheel is clickable) or a scroll that comes to
 * rest makes the row in the middle current; {@link #scrollTop} and {@link #scrollBottom} move to a row.
 * Out of range positions stop at the ends, or wrap around when the wheel loops.
 */
public class WheelView<T> extends ListView implements IWheelView<T> {

    public enum SkinStyle {
        None, Holo
    }

    /** The border lines of the current row. */
    public static class WheelStyle {
        public int borderWidth = 1;
        public int borderColor = Color.GRAY;
    }

    private final Paint paint = new Paint();
    private BaseWheelAdapter<T> adapter;
    private WheelStyle style = new WheelStyle();
    private SkinStyle skin = SkinStyle.None;
    private int wheelSize = 3;
    private int rowHeight;
    private int current;
    private boolean loop;
    private boolean wheelClickable;

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setDivider(null);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setClipToPadding(false);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (wheelClickable) {
                    setSelection(position);
                }
            }
        });
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && getChildCount() > 0) {
                    setSelection(middleRow());
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    private int middleRow() {
        int middle = getHeight() / 2;
        int best = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (Math.abs((child.getTop() + child.getBottom()) / 2 - middle)
                    < Math.abs((getChildAt(best).getTop() + getChildAt(best).getBottom()) / 2 - middle)) {
                best = i;
            }
        }
        return getFirstVisiblePosition() + best;
    }

    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        this.adapter = adapter;
        setAdapter(adapter);
    }

    public void setWheelData(List<T> data) {
        adapter.setData(data);
        rowHeight = 0;
        setSelection(current);
        requestLayout();
    }

    public void setWheelSize(int wheelSize) {
        this.wheelSize = wheelSize;
        requestLayout();
    }

    public void setSkin(SkinStyle skin) {
        this.skin = skin;
        invalidate();
    }

    public void setStyle(WheelStyle style) {
        this.style = style;
        invalidate();
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setWheelClickable(boolean wheelClickable) {
        this.wheelClickable = wheelClickable;
    }

    public int getCurrentPosition() {
        return current;
    }

    public int getWheelCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    /** Makes the row {@code position} current and brings it to the middle. */
    @Override
    public void setSelection(int position) {
        int count = getWheelCount();
        if (count == 0) {
            current = 0;
            return;
        }
        current = loop ? (position % count + count) % count : Math.max(0, Math.min(position, count - 1));
        setSelectionFromTop(current, 0);
        invalidate();
    }

    /** The rows move up until {@code position} is current. */
    public void scrollTop(int position) {
        setSelection(position);
    }

    /** The rows move down until {@code position} is current. */
    public void scrollBottom(int position) {
        setSelection(position);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (rowHeight == 0 && getWheelCount() > 0) {
            View row = adapter.getView(0, null, this);
            row.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            rowHeight = row.getMeasuredHeight();
            // rows above and below the middle one: the first and last rows can reach the middle too
            int pad = rowHeight * (wheelSize / 2);
            setPadding(getPaddingLeft(), pad, getPaddingRight(), pad);
        }
        if (rowHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(rowHeight * wheelSize, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (skin == SkinStyle.Holo && rowHeight > 0) {
            paint.setColor(style.borderColor);
            int top = getPaddingTop();
            canvas.drawRect(0, top, getWidth(), top + style.borderWidth, paint);
            canvas.drawRect(0, top + rowHeight - style.borderWidth, getWidth(), top + rowHeight, paint);
        }
    }
}
