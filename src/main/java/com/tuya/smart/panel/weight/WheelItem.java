/*
 * Builds one row for a wheel picker: a 45dp horizontal row, centred in this FrameLayout, holding
 * an optional image followed by single-line black text. All three constructors run the same init,
 * so both children exist before setText or setImage is called. The image takes no space until
 * setImage supplies a resource.
 */
package com.tuya.smart.panel.weight;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.DisplayUtil;

/**
 * Wheel view item
 *
 */
public class WheelItem extends FrameLayout {
    private TextView mText;
    private ImageView mImage;
    private int rotationX = 10;

    public WheelItem(Context context) {
        super(context);
        init();
    }

    public WheelItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WheelItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LinearLayout root = new LinearLayout(getContext());
        // The height is converted from dp with DisplayUtil, so the row keeps the same physical
        // size across screen densities.
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(getContext(), 45.0F));
        root.setOrientation(LinearLayout.HORIZONTAL);
        // Padding is in raw pixels, unlike the dp-based height, so the 20px top and bottom insets
        // come out of the 45dp row.
        root.setPadding(0, 20, 0, 20);
        root.setGravity(Gravity.CENTER);
        addView(root, rootParams);

        mImage = new ImageView(getContext());
        // Tags are boxed to Integer, so a lookup by tag must pass an Integer equal to 100 (101 for
        // the text).
        mImage.setTag(100);
        // GONE rather than INVISIBLE, so with no image the text alone is centred in the row.
        mImage.setVisibility(View.GONE);
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        root.addView(mImage, imageParams);

        mText = new TextView(getContext());
        mText.setTag(101);
        // A single line with an end ellipsis makes long labels truncate instead of wrapping past
        // the fixed row height.
        mText.setEllipsize(TextUtils.TruncateAt.END);
        mText.setSingleLine();
        // Dropping font padding keeps the glyphs vertically centred within the tight row.
        mText.setIncludeFontPadding(false);
        mText.setGravity(Gravity.CENTER);
        mText.setTextColor(Color.BLACK);
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        root.addView(mText, textParams);
    }

    public void setText(CharSequence text) {
        mText.setText(text);
    }

    public void setImage(int resId) {
        // Only this method changes the image's visibility, and only to VISIBLE.
        mImage.setVisibility(View.VISIBLE);
        mImage.setImageResource(resId);
    }

    /**
     * Takes an int, so it overloads rather than overrides View.setRotationX(float); a float
     * argument still reaches the View method.
     */
    public void setRotationX(int rotationX) {
        this.rotationX = rotationX;
    }
}
