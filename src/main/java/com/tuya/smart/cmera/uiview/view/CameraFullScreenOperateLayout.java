/*
 * Stacks four image buttons of equal height, each built from an id and drawable pair, and exposes
 * them by id so the page can attach handlers. talkState shows exactly one of the talk and talking
 * buttons, and the layout starts with talk. The enable helpers dim disabled buttons to half alpha,
 * and both helpers touch the snapshot button, so whichever runs last decides its state.
 */
package com.tuya.smart.cmera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tuya.smart.camera.R;

/** The full-screen video's side buttons: snapshot, record, and talk (or talking while a talk runs). */
public class CameraFullScreenOperateLayout extends LinearLayout {

    public CameraFullScreenOperateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int[][] buttons = {{R.id.camera_full_snapshot_btn, R.drawable.camera_snapshot},
                {R.id.camera_full_record_btn, R.drawable.camera_record_video},
                {R.id.camera_full_talk_btn, R.drawable.camera_talk}, {R.id.camera_full_talking_btn, R.drawable.camera_talking}};
        for (int[] button : buttons) {
            ImageView view = new ImageView(context);
            view.setId(button[0]);
            view.setImageResource(button[1]);
            // Height 0 with weight 1 splits the column evenly among the visible buttons, since
            // gone ones take no share.
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1));
        }
        talkState(false);
    }

    public View getChildView(int id) {
        return findViewById(id);
    }

    public void recordState(boolean recording) {
        ((ImageView) findViewById(R.id.camera_full_record_btn)).setImageResource(recording
                ? R.drawable.camera_recording : R.drawable.camera_record_video);
    }

    public void talkState(boolean talking) {
        findViewById(R.id.camera_full_talk_btn).setVisibility(talking ? GONE : VISIBLE);
        findViewById(R.id.camera_full_talking_btn).setVisibility(talking ? VISIBLE : GONE);
    }

    /** Snapshot and talk are off while a recording runs. */
    public void otherControllerEnableByRecordState(boolean enable) {
        for (int id : new int[]{R.id.camera_full_snapshot_btn, R.id.camera_full_talk_btn, R.id.camera_full_talking_btn}) {
            findViewById(id).setEnabled(enable);
            findViewById(id).setAlpha(enable ? 1.0f : 0.5f);
        }
    }

    /** Snapshot and record work only while the video plays. */
    public void allControllerEnableByPlayState(boolean playing) {
        for (int id : new int[]{R.id.camera_full_snapshot_btn, R.id.camera_full_record_btn}) {
            findViewById(id).setEnabled(playing);
            findViewById(id).setAlpha(playing ? 1.0f : 0.5f);
        }
    }

    /** Hidden until the screen is tapped. */
    public void translateOut() {
        // Only sets GONE; showing the layout again is left to the caller.
        setVisibility(GONE);
    }
}
