/*
 * Builds its keys in code: a row of play, two mute keys, talk and quality sits above a time ruler
 * at the bottom. One click listener serves all five keys, told apart by their view ids. showDirect
 * and showPlayBack set the mode and hide the other mode's keys; the mute methods then act on the
 * key of the current mode, and the talk key's visibility is recomputed from full screen, mode and
 * talk capability. The ruler takes the recorded time pieces and the current position for playback.
 */
package com.tuya.smart.camera.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.bean.TimePieceBean;
import com.tuya.smart.camera.widget.ruler.TimebarView;

import java.util.List;

/**
 * The keys over the camera's video: the picture quality and mute while live, play/pause, mute and
 * the time line in playback, and talk in full screen. Their taps go to the panel's click listener
 * by view id.
 */
public class CameraScreenOperateLayout extends RelativeLayout {

    private final TextView mQuality;
    private final ImageView mMutePreview;
    private final ImageView mMutePlayback;
    private final ImageView mPlay;
    private final ImageView mSpeak;
    private final TimebarView mRuler;
    private boolean mPlayback;
    private boolean mFull;
    /**
     * Talk is assumed possible until setHardwarCapability says otherwise.
     */
    private boolean mTalkCapable = true;
    private boolean mChangeOrientation;

    public CameraScreenOperateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout keys = new LinearLayout(context);
        keys.setGravity(Gravity.CENTER_VERTICAL);
        mQuality = new TextView(context);
        mQuality.setId(R.id.tv_quality);
        mQuality.setTextColor(Color.WHITE);
        mQuality.setPadding(16, 8, 16, 8);
        mMutePreview = key(context, R.id.iv_camera_mute_preview_screen, R.drawable.camera_unmute);
        mMutePlayback = key(context, R.id.iv_camera_mute_playback_screen, R.drawable.camera_unmute);
        mPlay = key(context, R.id.iv_camera_play_screen, R.drawable.camera_new_play);
        mSpeak = key(context, R.id.iv_camera_speak_screen, R.drawable.camera_talk);
        // The order added is the left-to-right order of the keys.
        keys.addView(mPlay);
        keys.addView(mMutePreview);
        keys.addView(mMutePlayback);
        keys.addView(mSpeak);
        keys.addView(mQuality);
        mRuler = new TimebarView(context, null);
        // The ruler is 96 px high at the bottom, and the key row's 96 px bottom margin keeps it
        // just above the ruler.
        LayoutParams rulerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 96);
        rulerParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(mRuler, rulerParams);
        LayoutParams keysParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        keysParams.addRule(ALIGN_PARENT_BOTTOM);
        keysParams.bottomMargin = 96;
        addView(keys, keysParams);
        // Starts in live mode with the talk key hidden, since full screen is off.
        showDirect();
    }

    private ImageView key(Context context, int id, int drawable) {
        ImageView key = new ImageView(context);
        key.setId(id);
        key.setImageResource(drawable);
        key.setPadding(16, 8, 16, 8);
        return key;
    }

    /**
     * The listener tells the keys apart by getId, from the ids set in the constructor. Setting a
     * click listener makes a view clickable again, so call setButtonClickState after this.
     */
    public void setmOnClickListener(OnClickListener listener) {
        mQuality.setOnClickListener(listener);
        mMutePreview.setOnClickListener(listener);
        mMutePlayback.setOnClickListener(listener);
        mPlay.setOnClickListener(listener);
        mSpeak.setOnClickListener(listener);
    }

    public void setOnRuleMoveListener(TimebarView.OnBarMoveListener listener) {
        mRuler.setOnBarMoveListener(listener);
    }

    public void setButtonClickState(boolean clickable) {
        mQuality.setClickable(clickable);
        mMutePreview.setClickable(clickable);
        mMutePlayback.setClickable(clickable);
        mPlay.setClickable(clickable);
        mSpeak.setClickable(clickable);
    }

    /** Talk is offered where the camera can talk back: two audio capabilities, or one that is duplex (2). */
    public void setHardwarCapability(int count, int capability) {
        // Count 2 offers talk whatever the capability; count 1 with capability 2 offers it; count
        // 1 with capability 1 does not.
        mTalkCapable = count == 2 || capability == 2;
        refreshSpeak();
    }

    public void setChangeOrientation(boolean changed) {
        mChangeOrientation = changed;
    }

    /** Live: quality and mute. */
    public void showDirect() {
        // Does not show the quality or preview mute key that showPlayBack hid; showQuality and
        // showMutePreview bring them back, and updateView(true) only does the latter.
        mPlayback = false;
        mPlay.setVisibility(GONE);
        mMutePlayback.setVisibility(GONE);
        mRuler.setVisibility(GONE);
        refreshSpeak();
    }

    /** Playback: play/pause and mute. */
    public void showPlayBack() {
        // Does not show the playback mute key or the ruler; updateView(false) adds the ruler, and
        // showMutePreview afterwards shows the playback mute key.
        mPlayback = true;
        mPlay.setVisibility(VISIBLE);
        mMutePreview.setVisibility(GONE);
        mQuality.setVisibility(GONE);
        refreshSpeak();
    }

    public void showScreenOrigin() {
        mFull = false;
        refreshSpeak();
    }

    public void setScreenFull(boolean full) {
        mFull = full;
        refreshSpeak();
    }

    /** The landscape layout for live (true) or playback (false). */
    public void updateView(boolean live) {
        if (live) {
            showDirect();
            // Called after showDirect so that muteKey picks the preview key.
            showMutePreview();
        } else {
            showPlayBack();
            showRuler();
        }
    }

    private void refreshSpeak() {
        // Talk shows only in full screen, in live mode and when the camera can talk back.
        mSpeak.setVisibility(mFull && !mPlayback && mTalkCapable ? VISIBLE : GONE);
    }

    public void setTalkBackStatusFullScreen(boolean talking) {
        mSpeak.setSelected(talking);
        mSpeak.setImageResource(talking ? R.drawable.camera_talking : R.drawable.camera_talk);
    }

    public void showQuality() {
        mQuality.setVisibility(VISIBLE);
    }

    public void removeQuality() {
        mQuality.setVisibility(GONE);
    }

    public void setQualityText(String text) {
        mQuality.setText(text);
    }

    public void qualityShowLoading() {
        // Disabled while the quality change loads; showQualityText enables it again.
        mQuality.setEnabled(false);
    }

    public void showQualityText() {
        mQuality.setEnabled(true);
    }

    public void qualitySetBackgroundRes(int resId) {
        mQuality.setBackgroundResource(resId);
    }

    private ImageView muteKey() {
        // The mode set by the last showDirect or showPlayBack picks which mute key these methods
        // change.
        return mPlayback ? mMutePlayback : mMutePreview;
    }

    public void showMutePreview() {
        muteKey().setVisibility(VISIBLE);
    }

    public void removeMutePreview() {
        // Hides both keys, whatever the mode.
        mMutePreview.setVisibility(GONE);
        mMutePlayback.setVisibility(GONE);
    }

    public void mutePreviewShowLoading() {
        muteKey().setEnabled(false);
    }

    public void mutePreviewShowImageView() {
        muteKey().setEnabled(true);
    }

    public void setMutePreviewImageSelected(boolean muted) {
        showMute(muteKey(), muted);
    }

    /** The mute state of the live (true) or playback (false) key. */
    public void updateMuteStatus(boolean muted, boolean live) {
        // Picks the key by the argument, not the current mode, so a state can be set on the hidden
        // key.
        showMute(live ? mMutePreview : mMutePlayback, muted);
    }

    private void showMute(ImageView key, boolean muted) {
        key.setSelected(muted);
        key.setImageResource(muted ? R.drawable.camera_mute : R.drawable.camera_unmute);
    }

    public void updatePlayStatus(boolean playing) {
        mPlay.setSelected(playing);
        mPlay.setImageResource(playing ? R.drawable.camera_new_pause : R.drawable.camera_new_play);
    }

    public void showRuler() {
        mRuler.setVisibility(VISIBLE);
    }

    public void removeRuler() {
        mRuler.setVisibility(GONE);
    }

    public void rulerSet() {
        // Only asks for a redraw with the ruler's current data.
        mRuler.invalidate();
    }

    public void updateRulerView(List<TimePieceBean> pieces) {
        mRuler.setRecordDataExistTimeClipsList(pieces);
    }

    /**
     * position is in milliseconds, as the ruler's setter takes it.
     */
    public void updateCurrentRulerViewScale(long position) {
        mRuler.setCurrentTimeInMillisecond(position);
    }
}
