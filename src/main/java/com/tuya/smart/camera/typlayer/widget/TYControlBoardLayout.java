/*
 * Builds its own views in code: two equal tabs over a row of buttons rebuilt from the presenter's
 * bean lists. mPlayback remembers the shown tab, and each update method redraws the buttons only
 * for its own tab, so a refresh meant for the hidden tab is dropped. initControlBoardPresenter
 * must run before initWidget or any tap, since those paths use the presenter unchecked. The
 * presenter is destroyed when the layout leaves its window.
 */
package com.tuya.smart.camera.typlayer.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.bean.ControlFuncBean;
import com.tuya.smart.camera.newui.activity.MotionMonitorActivity;
import com.tuya.smart.camera.typlayer.presenter.TYControlBoardPresenter;
import com.tuya.smart.camera.typlayer.view.ITYCameraPanelView;
import com.tuya.smart.camera.typlayer.view.ITYControlBoardView;

import java.util.List;

/**
 * The older camera panel's control board: a live and a playback tab, and under them the buttons
 * of the tab shown (greyed out while they can't be used). A tap on a button goes to the board's
 * presenter by the button's id.
 */
public class TYControlBoardLayout extends LinearLayout implements ITYControlBoardView {

    private final TextView mLiveTab;
    private final TextView mPlaybackTab;
    private final LinearLayout mButtons;
    private TYControlBoardPresenter mPresenter;
    /**
     * False, meaning live, until selectTab sets it.
     */
    private boolean mPlayback;

    public TYControlBoardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout tabs = new LinearLayout(context);
        mLiveTab = tab(context, tabs, R.string.ipc_panel_button_live);
        mPlaybackTab = tab(context, tabs, R.string.ipc_panel_button_playback);
        addView(tabs);
        mButtons = new LinearLayout(context);
        addView(mButtons);
        mLiveTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read before the presenter call so the choice uses the state at tap time; while
                // recording, the presenter is still called but the tab stays.
                boolean recording = mPresenter.isRecording();
                mPresenter.startPreview();
                if (!recording) {
                    shift2MoniterMode();
                }
            }
        });
        mPlaybackTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean recording = mPresenter.isRecording();
                mPresenter.startPlayback();
                // Example: tapping Playback mid-recording calls startPlayback yet leaves the live
                // buttons showing.
                if (!recording) {
                    shift2PlayBackMode();
                }
            }
        });
    }

    private TextView tab(Context context, LinearLayout tabs, int textResId) {
        TextView tab = new TextView(context);
        tab.setText(textResId);
        tab.setGravity(Gravity.CENTER);
        // Padding is in pixels, so the tab height varies with screen density.
        tab.setPadding(0, 24, 0, 24);
        // Width 0 with weight 1 splits the row evenly between the tabs.
        tabs.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return tab;
    }

    public void initControlBoardPresenter(Context context, ITYCameraPanelView cameraView, String devId) {
        mPresenter = new TYControlBoardPresenter(context, this, cameraView, devId);
    }

    public void initWidget() {
        shift2MoniterMode();
    }

    private void showButtons(List<ControlFuncBean> beans) {
        // Old buttons go first, so repeated calls never double the row.
        mButtons.removeAllViews();
        for (final ControlFuncBean bean : beans) {
            TextView button = new TextView(getContext());
            button.setText(bean.getName());
            button.setGravity(Gravity.CENTER);
            button.setCompoundDrawablesWithIntrinsicBounds(0, bean.getFuncRes(), 0, 0);
            // Any status but UN_ENABLE counts as usable; a disabled view delivers no clicks, so
            // its listener never fires.
            button.setEnabled(bean.getStatus() != ControlFuncBean.STATUS.UN_ENABLE);
            button.setTextColor(button.isEnabled() ? Color.WHITE : Color.GRAY);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.onFuncClick(bean.getId());
                }
            });
            // Equal weights: five beans give each button a fifth of the width; an empty list
            // leaves the row empty.
            mButtons.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private void selectTab(boolean playback) {
        // Set first because the update methods read it to decide whether to draw.
        mPlayback = playback;
        mLiveTab.setSelected(!playback);
        mPlaybackTab.setSelected(playback);
        mLiveTab.setTextColor(playback ? Color.GRAY : Color.WHITE);
        mPlaybackTab.setTextColor(playback ? Color.WHITE : Color.GRAY);
    }

    @Override
    public void lockedPageTab(boolean locked) {
        // Only the tabs lock; the buttons keep their own enabled state.
        mLiveTab.setEnabled(!locked);
        mPlaybackTab.setEnabled(!locked);
    }

    @Override
    public void updatePreviewUIstatus() {
        if (!mPlayback) {
            showButtons(mPresenter.getDataPreviewList());
        }
    }

    @Override
    public void updatePlayBackUIstatus() {
        if (mPlayback) {
            showButtons(mPresenter.getPlaybackDataList());
        }
    }

    @Override
    public void shift2MoniterMode() {
        // Tab before buttons: if reversed, coming from playback the update would still see
        // mPlayback true and draw nothing.
        selectTab(false);
        updatePreviewUIstatus();
    }

    @Override
    public void shift2PlayBackMode() {
        selectTab(true);
        updatePlayBackUIstatus();
    }

    @Override
    public void gotoMonitionMonitorActivity(String devId) {
        getContext().startActivity(MotionMonitorActivity.getGotoMovementCheckActivityIntent(devId, getContext()));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Checked because the layout can leave its window without a presenter ever being made.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
