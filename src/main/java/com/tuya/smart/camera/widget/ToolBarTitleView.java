/*
 * Lays out a left arrow, a title that takes the remaining width and a right arrow in one centred
 * row. The arrows start hidden. showAllView and showTitleView only toggle the arrows, while the
 * title text and the arrow click listeners are set separately, so switching modes keeps the last
 * text and listeners.
 */
package com.tuya.smart.camera.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The camera panel's title: the device name alone while live, or the playback day between arrows
 * that step to the day before and after.
 */
public class ToolBarTitleView extends LinearLayout {

    private final TextView mLeftArrow;
    private final TextView mTitle;
    private final TextView mRightArrow;

    public ToolBarTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        mLeftArrow = arrow(context, "<");
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setTextSize(17);
        mTitle.setGravity(Gravity.CENTER);
        mRightArrow = arrow(context, ">");
        addView(mLeftArrow);
        // Width 0 with weight 1 lets the title fill whatever the two arrows leave, which holds the
        // arrows at the edges.
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mRightArrow);
        showTitleView();
    }

    private TextView arrow(Context context, String text) {
        TextView arrow = new TextView(context);
        arrow.setText(text);
        arrow.setTextColor(Color.WHITE);
        arrow.setTextSize(17);
        // Padding is in pixels and widens each arrow's touch area beyond its single character.
        arrow.setPadding(16, 0, 16, 0);
        return arrow;
    }

    public void setTitleView(String title) {
        mTitle.setText(title);
    }

    public void showTitleView() {
        mLeftArrow.setVisibility(View.GONE);
        mRightArrow.setVisibility(View.GONE);
    }

    public void showAllView() {
        mLeftArrow.setVisibility(View.VISIBLE);
        mRightArrow.setVisibility(View.VISIBLE);
    }

    public void setOnLeftArrowClickListener(OnClickListener listener) {
        mLeftArrow.setOnClickListener(listener);
    }

    public void setOnRightArrowClickListener(OnClickListener listener) {
        mRightArrow.setOnClickListener(listener);
    }
}
