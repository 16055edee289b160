/*
 * setViewPager ties the strip to a pager and builds one TextView tab per adapter page. From then
 * on, the pager's scroll callback stores the current page and fraction, scrolls the strip and
 * redraws, and a page selection restyles the tabs. onDraw reads the stored position and fraction
 * to slide the indicator between two tabs. Each style setter stores its value and then reapplies
 * the tab styles or redraws.
 */
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The scrolling row of page titles above a ViewPager: a tap opens the page, and a line under the
 * title of the page shown follows the swipe.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * SELECTED_COLOR colours both the selected title and the indicator line; NORMAL_COLOR colours
     * the other titles.
     */
    private static final int SELECTED_COLOR = 0xFF1E6FD9;
    private static final int NORMAL_COLOR = 0xFF757575;

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private final int tabPadding;

    private ViewPager pager;
    private int currentPosition;
    private float currentPositionOffset;

    private boolean allCaps = true;
    private boolean allTabTextBold;
    private boolean selectedBold;
    private boolean indicatorFollowText;
    private int lineWidth;
    private int scrollOffset;
    private int textSizeSp = 14;
    private int selectedTextSizeSp = 14;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        float density = getResources().getDisplayMetrics().density;
        // Converts dp to px with rounding: at density 3, the line is (int) 6.5 = 6 px high and the
        // tab side padding is (int) 36.5 = 36 px.
        indicatorHeight = (int) (2 * density + 0.5f);
        tabPadding = (int) (12 * density + 0.5f);
        indicatorPaint.setColor(SELECTED_COLOR);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the left page of the pair being swiped and positionOffset is its
                // fraction toward the next page; onDraw uses both to slide the indicator.
                currentPosition = position;
                currentPositionOffset = positionOffset;
                scrollToChild(position, positionOffset);
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyles(position);
            }
        });
        // Runs after the pager is stored, because notifyDataSetChanged reads the pager's adapter
        // and current item.
        notifyDataSetChanged();
    }

    /** Builds the titles again from the pager's adapter. */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        // With no pager or no adapter, the strip ends up empty and onDraw draws nothing.
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener captures its own final copy of the index.
                    pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        currentPosition = pager == null ? 0 : pager.getCurrentItem();
        // Resetting the fraction draws the indicator fully under the current tab until the next
        // scroll callback.
        currentPositionOffset = 0;
        updateTabStyles(currentPosition);
    }

    private void updateTabStyles(int selected) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean isSelected = i == selected;
            tab.setAllCaps(allCaps);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, isSelected ? selectedTextSizeSp : textSizeSp);
            // allTabTextBold makes every title bold; selectedBold makes only the selected title
            // bold.
            tab.setTypeface(allTabTextBold || (selectedBold && isSelected) ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            tab.setTextColor(isSelected ? SELECTED_COLOR : NORMAL_COLOR);
        }
        invalidate();
    }

    private void scrollToChild(int position, float offset) {
        View tab = tabsContainer.getChildAt(position);
        if (tab == null) {
            return;
        }
        // Example: a tab with left 400 and width 200, offset 0.5 and scrollOffset 100 gives x =
        // 400 + 100 - 100 = 400; negative results are clamped to 0, and HorizontalScrollView
        // limits the right end.
        int x = tab.getLeft() + (int) (offset * tab.getWidth()) - scrollOffset;
        scrollTo(Math.max(0, x), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab == null) {
            return;
        }
        float left = indicatorLeft(tab);
        float right = indicatorRight(tab);
        View next = tabsContainer.getChildAt(currentPosition + 1);
        // Moves both edges toward the next tab's line; for example, a left edge going from 100 to
        // 300 at offset 0.25 gives 150. The last tab has no next tab, so its line stays put.
        if (next != null && currentPositionOffset > 0) {
            left += currentPositionOffset * (indicatorLeft(next) - left);
            right += currentPositionOffset * (indicatorRight(next) - right);
        }
        int bottom = getHeight();
        canvas.drawRect(left, bottom - indicatorHeight, right, bottom, indicatorPaint);
    }

    private float indicatorWidth(View tab) {
        float width = tab.getWidth();
        if (indicatorFollowText) {
            // The cast holds because notifyDataSetChanged adds only TextViews.
            TextView text = (TextView) tab;
            width = Math.min(width, text.getPaint().measureText(text.getText().toString()));
        }
        // Takes the smallest of the tab width, the text width (when following the text) and
        // lineWidth (when positive); for example, tab 200, text 80 and lineWidth 60 give 60.
        return lineWidth > 0 ? Math.min(width, lineWidth) : width;
    }

    private float indicatorLeft(View tab) {
        // Centres the line under its tab.
        return tab.getLeft() + (tab.getWidth() - indicatorWidth(tab)) / 2f;
    }

    private float indicatorRight(View tab) {
        return indicatorLeft(tab) + indicatorWidth(tab);
    }

    public void setAllCaps(boolean allCaps) {
        this.allCaps = allCaps;
        updateTabStyles(currentPosition);
    }

    public void setAllTabTextBold(boolean bold) {
        this.allTabTextBold = bold;
        updateTabStyles(currentPosition);
    }

    public void setSelectedBold(boolean bold) {
        this.selectedBold = bold;
        updateTabStyles(currentPosition);
    }

    /** The line is as wide as the title's text, not the whole tab. */
    public void setTabIndicatorWidthFollowText(boolean follow) {
        this.indicatorFollowText = follow;
        invalidate();
    }

    /** The most the line may be wide, in px. */
    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    /** Where the title of the page shown stays while scrolling, in px from the left. */
    public void setScrollOffset(int scrollOffset) {
        // Takes effect on the next scroll callback; nothing is redrawn here.
        this.scrollOffset = scrollOffset;
    }

    /** In sp. */
    public void setTextSize(int textSizeSp) {
        this.textSizeSp = textSizeSp;
        updateTabStyles(currentPosition);
    }

    /** In sp. */
    public void setTabSelectedTextSize(int textSizeSp) {
        this.selectedTextSizeSp = textSizeSp;
        updateTabStyles(currentPosition);
    }
}
