/*
 * Adds three text views in order: a recording time, the temperature and the humidity. Temperature
 * and humidity show only while the play mode is LIVE and their support flag is set; refresh
 * recomputes this after every mode or flag change, while their texts are set separately. The
 * recording time stays hidden except between startRecordRefresh and stopRecordRefresh, and its
 * text comes from updateRecordTime.
 */
package com.tuya.smart.camera.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.camera.camerasdk.p2p.ICameraP2P;

/**
 * The strip under the video: the recording time while a recording runs, and the camera's
 * temperature and humidity where it has them (live only).
 */
public class CameraControllerToolBar extends LinearLayout {

    private final TextView mRecordTime;
    private final TextView mTemperature;
    private final TextView mHumidity;
    /**
     * Live until told otherwise, so supported readings can show before any mode is set.
     */
    private ICameraP2P.PLAYMODE mPlayMode = ICameraP2P.PLAYMODE.LIVE;
    private boolean mSupportTemperature;
    private boolean mSupportHumidity;

    public CameraControllerToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        mRecordTime = text(context, Color.parseColor("#FFE53935"));
        mTemperature = text(context, Color.WHITE);
        mHumidity = text(context, Color.WHITE);
        // Starts with the recording time hidden and both readings hidden, since both support flags
        // are false.
        stopRecordRefresh();
        refresh();
    }

    private TextView text(Context context, int color) {
        TextView text = new TextView(context);
        text.setTextColor(color);
        text.setPadding(16, 0, 16, 0);
        // Each view adds itself, so call order sets the left-to-right order.
        addView(text);
        return text;
    }

    public void setPlayMode(ICameraP2P.PLAYMODE mode) {
        mPlayMode = mode;
        refresh();
    }

    public void showPlayback() {
        setPlayMode(ICameraP2P.PLAYMODE.PLAYBACK);
    }

    public void isSupportTemperature(boolean support) {
        mSupportTemperature = support;
        refresh();
    }

    public void isSupportHumidity(boolean support) {
        mSupportHumidity = support;
        refresh();
    }

    public void showTemperature(String temperature) {
        // Sets text only; a hidden view stays hidden.
        mTemperature.setText(temperature);
    }

    public void showHumdity(String humidity) {
        mHumidity.setText(humidity);
    }

    private void refresh() {
        boolean live = mPlayMode == ICameraP2P.PLAYMODE.LIVE;
        mTemperature.setVisibility(live && mSupportTemperature ? VISIBLE : GONE);
        mHumidity.setVisibility(live && mSupportHumidity ? VISIBLE : GONE);
    }

    public void startRecordRefresh() {
        // Clears the last recording's time so it does not show before the first update.
        mRecordTime.setText("");
        mRecordTime.setVisibility(VISIBLE);
    }

    public void updateRecordTime(String recordTime) {
        mRecordTime.setText(recordTime);
    }

    public void stopRecordRefresh() {
        mRecordTime.setVisibility(GONE);
    }
}
