/*
 * Builds its three image buttons from id and drawable pairs through CameraFullToolBar.addButtons
 * and lets the page look them up by id to attach handlers.
 */
package com.tuya.smart.cmera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tuya.smart.camera.R;

/** The played video's buttons under it: play/pause, snapshot and record. */
public class CameraCloudVideoController extends LinearLayout {

    public CameraCloudVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        int[][] buttons = {{R.id.iv_cloud_snapshot, R.drawable.camera_snapshot},
                {R.id.iv_cloud_play, R.drawable.camera_new_pause}, {R.id.iv_cloud_record, R.drawable.camera_record_video}};
        CameraFullToolBar.addButtons(this, buttons);
    }

    public View getChildView(int id) {
        return findViewById(id);
    }

    /**
     * Swaps the record icon between recording and idle; the play button's icon is not changed
     * here.
     */
    public void recordState(boolean recording) {
        ((ImageView) findViewById(R.id.iv_cloud_record)).setImageResource(recording
                ? R.drawable.camera_recording : R.drawable.camera_record_video);
    }
}
