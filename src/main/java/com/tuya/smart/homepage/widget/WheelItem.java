/*
 * Builds one wheel row in code: a horizontal, centred LinearLayout fills the width at 45 dp tall,
 * holding an image and a text view. The image starts hidden and setImage reveals it with a
 * resource. The text is black, single-line and ellipsised at the end. Tags 100 and 101 allow the
 * image and text to be found by tag.
 */
package com.tuya.smart.homepage.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.DisplayUtil;

public class WheelItem extends FrameLayout {

    /**
     * Stored by setRotationX; no other member shown reads it.
     */
    private int rotationX = 10;
    private ImageView mImage;
    private TextView mText;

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
        LinearLayout rl = new LinearLayout(getContext());
        // Height is converted from 45 dp to pixels, so the row's height scales with screen
        // density.
        FrameLayout.LayoutParams rl_lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(getContext(), 45.0F));
        rl.setOrientation(LinearLayout.HORIZONTAL);
        // The 20-unit vertical padding is in raw pixels, not dp, so it does not scale with density
        // the way the height does.
        rl.setPadding(0, 20, 0, 20);
        rl.setGravity(Gravity.CENTER);
        this.addView(rl, rl_lp);

        mImage = new ImageView(getContext());
        mImage.setTag(100);
        // Stays hidden, taking no space, until setImage is called.
        mImage.setVisibility(View.GONE);
        FrameLayout.LayoutParams img_lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl.addView(mImage, img_lp);

        mText = new TextView(getContext());
        mText.setTag(101);
        mText.setEllipsize(TextUtils.TruncateAt.END);
        mText.setSingleLine();
        // Removes extra font padding so the single line centres vertically in the fixed-height
        // row.
        mText.setIncludeFontPadding(false);
        mText.setGravity(Gravity.CENTER);
        mText.setTextColor(Color.BLACK);
        FrameLayout.LayoutParams text_lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rl.addView(mText, text_lp);
    }

    public void setText(CharSequence text) {
        mText.setText(text);
    }

    public void setImage(int res) {
        // Once shown, the image stays visible; no member hides it again.
        mImage.setVisibility(VISIBLE);
        mImage.setImageResource(res);
    }

    /**
     * Takes an int, so it overloads View's float setRotationX rather than overriding it, and only
     * records the value.
     */
    public void setRotationX(int rotationX) {
        this.rotationX = rotationX;
    }
}
