/*
 * Builds a horizontal row of five equal-width cells, each a FrameLayout holding an ImageView whose
 * id comes from ITEM_IDS at the same index, and lays a RippleGroupView over the talk image in the
 * third cell. Callers address the buttons by index 0 to 4, which must stay in step with ITEM_IDS.
 * The ripple is switched on and off through its selected state.
 */
package com.tuya.smart.cmera.uiview.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tuya.smart.camera.R;
import com.tuya.smart.cmera.uiview.view.RippleGroupView;

/** The live panel's button strip: mute, snapshot, talk (with its ripple), record and more. */
public class TabViewLayout extends FrameLayout {

    /**
     * The order fixes each button's index: 0 mute, 1 snapshot, 2 talk, 3 record, 4 more.
     */
    private static final int[] ITEM_IDS = {R.id.camera_tab_mute, R.id.camera_tab_snapshot, R.id.camera_tab_speak,
            R.id.camera_tab_record, R.id.camera_tab_more};

    private final LinearLayout mTabView;
    private final RippleGroupView mRippleView;

    public TabViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTabView = new LinearLayout(context);
        addView(mTabView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        for (int id : ITEM_IDS) {
            FrameLayout item = new FrameLayout(context);
            ImageView image = new ImageView(context);
            image.setId(id);
            image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            item.addView(image, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mTabView.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // Index 2 is the talk cell; the ripple is added after the image, so it draws above it and
        // fills the same cell.
        mRippleView = new RippleGroupView(context);
        mRippleView.setId(R.id.camera_ripple_talk);
        ((ViewGroup) mTabView.getChildAt(2)).addView(mRippleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** Shows the image on the item at the index; returns the item's button. */
    public ImageView addItemValue(int index, int drawableId) {
        setImage(index, drawableId);
        // An index outside 0 to 4 finds no child, so setImage throws a NullPointerException before
        // this line runs.
        return (ImageView) mTabView.getChildAt(index).findViewById(ITEM_IDS[index]);
    }

    public void setImage(int index, int drawableId) {
        ((ImageView) mTabView.getChildAt(index).findViewById(ITEM_IDS[index])).setImageResource(drawableId);
    }

    public ViewGroup getTabView() {
        return mTabView;
    }

    public RippleGroupView getRippleView() {
        return mRippleView;
    }

    public void showRipple() {
        mRippleView.setSelected(true);
        mRippleView.invalidate();
    }

    public void hideRipple() {
        mRippleView.setSelected(false);
        mRippleView.invalidate();
    }
}
