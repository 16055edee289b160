package com.tuya.smart.cmera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tuya.smart.camera.R;

/** The full-screen video's top bar: back (to portrait), mute and clarity. */
public class CameraFullToolBar extends LinearLayout {

    public CameraFullToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int[][] buttons = {{R.id.camera_toolbar_back, R.drawable.tysmart_back_white},
                {R.id.camera_full_mute, R.drawable.camera_mute}, {R.id.camera_full_clarity, R.drawable.camera_sd}};
        addButtons(this, buttons);
    }

    /** Adds a row of equal image buttons, each {id, drawable}. */
    static void addButtons(LinearLayout row, int[][] buttons) {
        for (int[] button : buttons) {
            ImageView view = new ImageView(row.getContext());
            view.setId(button[0]);
            view.setImageResource(button[1]);
            row.addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public View getChildView(int id) {
        return findViewById(id);
    }

    /** Mute and clarity are off while a recording runs. */
    public void otherControllerEnableState(boolean enable) {
        for (int id : new int[]{R.id.camera_full_mute, R.id.camera_full_clarity}) {
            findViewById(id).setEnabled(enable);
            findViewById(id).setAlpha(enable ? 1.0f : 0.5f);
        }
    }

    /** Hidden until the screen is tapped. */
    public void translateOut() {
        setVisibility(GONE);
    }
}
