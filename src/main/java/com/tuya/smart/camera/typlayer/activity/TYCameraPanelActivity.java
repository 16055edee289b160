/*
 * Builds the camera panel screen: live preview and SD-card playback, with a timeline ruler, a
 * calendar of recorded days, mute, quality, talk-back and pan-tilt controls.
 * TYCameraPanelPresenter holds the logic, and it calls back into this activity through
 * ITYCameraPanelView to change what is shown. On creation the presenter is built first. The views
 * are then bound, and TuyaCameraView creates the video view; the render object it returns reaches
 * the presenter through onCreated. The overlay layout switches between a 16:9 area below the
 * action bar and a view that fills its parent. Layout params, the loading view and a shared
 * animation flag are reused across these switches.
 */
package com.tuya.smart.camera.typlayer.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.activity.BaseCameraActivity;
import com.tuya.smart.camera.camerasdk.bean.TimePieceBean;
import com.tuya.smart.camera.camerasdk.mode.PTZDirection;
import com.tuya.smart.camera.camerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.camerasdk.util.CameraUtils;
import com.tuya.smart.camera.camerasdk.util.SharedPreferencesUtil;
import com.tuya.smart.camera.camerasdk.view.TuyaCameraView;
import com.tuya.smart.camera.newui.activity.CameraSettingActivity;
import com.tuya.smart.camera.newui.activity.SettingBellChimeActivity;
import com.tuya.smart.camera.typlayer.presenter.TYCameraPanelPresenter;
import com.tuya.smart.camera.typlayer.view.ITYCameraPanelView;
import com.tuya.smart.camera.typlayer.widget.TYControlBoardLayout;
import com.tuya.smart.camera.utils.Constants;
import com.tuya.smart.camera.utils.DensityUtil;
import com.tuya.smart.camera.utils.DialogUtils;
import com.tuya.smart.camera.utils.StatusBarCompat;
import com.tuya.smart.camera.widget.Calendar;
import com.tuya.smart.camera.widget.CalendarManager;
import com.tuya.smart.camera.widget.CameraControllerToolBar;
import com.tuya.smart.camera.widget.CameraScreenOperateLayout;
import com.tuya.smart.camera.widget.PTZControlView;
import com.tuya.smart.camera.widget.PTZPopupWindow;
import com.tuya.smart.camera.widget.ToolBarTitleView;
import com.tuya.smart.camera.widget.dialog.BaseDialog;
import com.tuya.smart.camera.widget.loading.LoadingView1;
import com.tuya.smart.camera.widget.ruler.TimebarView;

import java.util.List;
import java.util.Map;

import unnamed.ScreenUtils;

/**
 * Serves three roles: click listener for its own buttons, receiver of the render object once
 * TuyaCameraView has created its video view, and the panel view the presenter drives.
 */
public class TYCameraPanelActivity extends BaseCameraActivity implements View.OnClickListener, TuyaCameraView.CreateVideoViewCallback, ITYCameraPanelView {
    private static final String TAG = "TYCameraPanelActivity";

    private static final int MILLIS_IN_SECOND = 1000;
    /**
     * Overlay on the video that holds the mute, quality, talk-back, playback and ruler controls.
     * Its layout params are swapped between the 16:9 params, the media layout's match-parent
     * params and the two cached params below.
     */
    private CameraScreenOperateLayout mCameraScreenOperateLayout;
    /**
     * Its visibility alone is what isScreenOperatorVisible reports. It is shown and hidden through
     * the animations in screenToolBarShow.
     */
    private View mVCameraScreenTopBar;
    private RelativeLayout mMonitorVideoLayout;
    /**
     * Pan-tilt overlay. Its own isShow flag decides whether requestScreenLayout makes it visible
     * again in the 16:9 layout.
     */
    private PTZPopupWindow mptzWindow;
    private TYControlBoardLayout mControlBoardLayout;
    //P2P视频视图
    private TuyaCameraView mCameraView;
    //时间轴拖动时间
    private TextView mTvRulerTime;
    //信号强度
    private TextView mTvWifiSignal;
    //全屏
    private ImageView mIvFullScreen;
    /**
     * Serves as both the loading indicator and the error surface. State 2 carries the error
     * messages here, and the refresh listener is detached for offline and playback errors and
     * attached again by hidePreviewUI.
     */
    private LoadingView1 mLoadingView1;
    //大的播放按钮
    private ImageView mIvCameraPlayBigSelector;
    //回看日历
    private CalendarManager mCalendarManager;
    private BaseDialog normalDialog;

    private ToolBarTitleView mTBtitleView;

    public static final int EXTERNAL_STORAGE_REQ_CODE = 10;

    /**
     * Request code sent with the RECORD_AUDIO permission request that the speak button makes in
     * onClick.
     */
    public static final int EXTERNAL_AUDIO_REQ_CODE = 11;

    private TYCameraPanelPresenter mPresenter;
    private CameraControllerToolBar mRlCameraControllerToolBar;
    /**
     * Each is built lazily on first use and then reused, so the 55 dp added to the playback params
     * is added only once. The playback params are shared by requestScreenLayout and
     * showPlaybackUI, and whichever runs first fixes their base size.
     */
    private RelativeLayout.LayoutParams mCameraDirectLayoutParams = null, mCameraBackLayoutParams = null;
    /**
     * SD-card format prompt, built on the first call to showFormatSDCardDialog and shown again on
     * later calls.
     */
    private AlertDialog mDialog;

    /**
     * 视频宽高比16:9
     */
    private static final int ASPECT_RATIO_DENO = 16;
    /**
     * Video height is width * 9 / 16 in integer math. For example, a 1080 px width gives 9720 / 16
     * = 607 px, with the remainder dropped.
     */
    private static final int ASPECT_RATIO_ELEMENT = 9;

    /**
     * Title width passed to StatusBarCompat.setTitleLayoutWidth while the playback day arrows are
     * shown; the preview UI passes 0 instead.
     */
    private static final int TITLE_WIDTH = 170;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_tycamera_panel);
        // The presenter must exist before anything else, because the check below, initToolbar and
        // initView all query it.
        initPresenter();
        // 关键检查
        if (mPresenter.checkCameraInit()) {
            initToolbar();
            initView();
            protraitScreen();
            // The two listeners are field initializers, so they are already set when they are
            // attached to the new calendar manager here.
            mCalendarManager = new CalendarManager(this);
            mCalendarManager.setOnCalenderShiftListener(mOnCalenderOperateListener);
            mCalendarManager.setOnChooseListener(mOnChooseListener);
            // Needs mControlBoardLayout, which initView binds, so it must come after initView.
            initPanel();
            // Runs last, after every view is bound. View callbacks such as noDeviceOnline touch
            // mLoadingView1 and mTvWifiSignal.
            mPresenter.checkDeviceOnline();
        } else {
            finish();
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    //////////////controller for video control and camera panel///////////////
    ///////////////////////////////////////////////////////////////////////////
    private void initPanel() {
        // Gives the board this activity and the presenter's device id, then has it build its
        // widgets. mControlBoardLayout must already be bound by initView.
        mControlBoardLayout.initControlBoardPresenter(this, this, mPresenter.getDevId());
        mControlBoardLayout.initWidget();
    }

    ///////////////////////////////////////////////////////////////////////////
    ////////////////////////   Controller view   //////////////////////////////
    ///////////////////////////////////////////////////////////////////////////
    @Override
    protected void initToolbar() {
        super.initToolbar();
        mTBtitleView = (ToolBarTitleView) findViewById(R.id.tb_title_view);
        mTBtitleView.setTitleView(mPresenter.getDeviceName());
        mTBtitleView.showTitleView();
        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white, null);
        // The click handler ignores which item was tapped, so every menu item opens the camera
        // settings with request code 909. It returns true to mark the click handled.
        setMenu(R.menu.camera_menu_toolbar, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                CameraSettingActivity.gotoCameraSettingActivity(mPresenter.getDevId(), mPresenter.getDeviceName(), mPresenter.getProductId(), TYCameraPanelActivity.this, 909);
                return true;
            }
        });
    }

    @Override
    public void screenToolBarShow(boolean isShow) {
        // Both bars animate through playAni, which drops the request while another animation is
        // running. Hiding also clears the ruler-time label at once, with no animation.
        if (isShow) {
            playAni(mVCameraScreenTopBar, R.anim.camera_push_down_in, View.VISIBLE);
            playAni(mCameraScreenOperateLayout, R.anim.camera_c_push_up_in, View.VISIBLE);
        } else {
            mTvRulerTime.setVisibility(View.GONE);
            playAni(mVCameraScreenTopBar, R.anim.camera_push_up_out, View.GONE);
            playAni(mCameraScreenOperateLayout, R.anim.camera_push_down_out, View.GONE);
        }
    }

    @Override
    public boolean isScreenOperatorVisible() {
        return mVCameraScreenTopBar.getVisibility() == View.VISIBLE;
    }

    private void initPresenter() {
        // mDevId is not declared in this class, so it comes from BaseCameraActivity. The activity
        // is passed both as context and as the ITYCameraPanelView the presenter reports to.
        mPresenter = new TYCameraPanelPresenter(this, mDevId, this);
    }

    /**
     * init UI view
     */
    private void initView() {
        mCameraView = (TuyaCameraView) findViewById(R.id.tuya_cameraview);
        mTvRulerTime = (TextView) findViewById(R.id.tv_ruler_time);
        mIvFullScreen = (ImageView) findViewById(R.id.iv_full_screen);
        mIvFullScreen.setOnClickListener(this);
        mLoadingView1 = (LoadingView1) findViewById(R.id.lv_video_loading);
        // Refresh taps on the loading view go to presenter.refresh through
        // mOnLoadingRefreashListener.
        mLoadingView1.setRefrechListener(mOnLoadingRefreashListener);
        mTvWifiSignal = (TextView) findViewById(R.id.tv_wifi_signal);
        mIvCameraPlayBigSelector = (ImageView) findViewById(R.id.iv_camera_big_selector);
        mIvCameraPlayBigSelector.setOnClickListener(this);
        findViewById(R.id.iv_camera_back).setOnClickListener(this);
        mVCameraScreenTopBar = findViewById(R.id.rl_camera_full_top_bar);
        mptzWindow = (PTZPopupWindow) findViewById(R.id.camera_ptz_window);
        mCameraScreenOperateLayout = (CameraScreenOperateLayout) findViewById(R.id.camera_screen_operate_layout);
        // Routes the overlay's button clicks to onClick, which dispatches them by view id.
        mCameraScreenOperateLayout.setmOnClickListener(this);
        //ruler listener
        mCameraScreenOperateLayout.setOnRuleMoveListener(mOnRulerMoveListenr);
        mRlCameraControllerToolBar = (CameraControllerToolBar) findViewById(R.id.rl_camera_controller_tool_bar);
        mControlBoardLayout = (TYControlBoardLayout) findViewById(R.id.rl_panel);
        mMonitorVideoLayout = (RelativeLayout) findViewById(R.id.media_layout);
        // The callback is registered before createVideoView, so onCreated can deliver the render
        // object the SDK provider creates.
        mCameraView.setCameraViewCallback(this);
        mCameraView.createVideoView(mPresenter.getSdkProvider());
        mCameraView.supportPTZ();
        // Applies the 16:9 layout below the action bar as the starting layout.
        requestVideoLayout();
    }

    @Override
    public void onCreated(Object renderViewObject) {
        // 创建并连接 P2P 视图
        mPresenter.generateMonitor(renderViewObject);
    }

    /**
     * Attached to the loading view only in the match-parent layout of requestScreenLayout. It
     * returns true for every MotionEvent, so videoViewClick runs on each down, move and up event,
     * not once per tap.
     */
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            mPresenter.videoViewClick(); //视频区域触屏操作。如是全屏则显示下方的菜单，才屏则隐藏下方的菜单
            return true;
        }
    };

    @Override
    public void videoViewClick() {
        // Same presenter entry point that the touch listener uses.
        mPresenter.videoViewClick();
    }

    ///////////////////////////////////////////////////////////////////////////
    //// If your camera supports PTZ operation, please call the [TuyaCameraView.supportPTZ()] method in your code.
    ///  如果摄像头支持PTZ操作，请在您的代码中调用[TuyaCameraView.supportPTZ()]方法
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void startCameraMove(PTZDirection direction) {
        /**
         * If onCameraMoveListener set, must call TYCameraPanelPresenter start method
         * 如果设置，则必须调用TYCameraPanelPresenter的start方法
         */
        mPresenter.startCameraMove(direction);
    }

    @Override
    public void onActionUP() {
        /**
         * If onCameraMoveListener set, must call TYCameraPanelPresenter end method
         * 如果设置，则必须调用TYCameraPanelPresenter的end方法
         */
        mPresenter.stopCameraMove();
    }

    @Override
    public void updateTitle(String title) {
        mTBtitleView.setTitleView(title);
    }

    /**
     * 按屏幕宽度和16:9设置视频区域与操作层的布局
     */
    private void requestVideoLayout() {
        int screenWidth = ScreenUtils.getScreenWidth(this);
        // Height follows the 16:9 ratio of the current screen width; see the worked example on the
        // ratio constants.
        int videoHeight = screenWidth * ASPECT_RATIO_ELEMENT / ASPECT_RATIO_DENO;
        RelativeLayout.LayoutParams mRLMonitorParams = (RelativeLayout.LayoutParams) mMonitorVideoLayout.getLayoutParams();
        mRLMonitorParams.width = screenWidth;
        mRLMonitorParams.height = videoHeight;
        mRLMonitorParams.topMargin = 0;
        // Pins the media area under the action bar. The same rule is added again in
        // requestScreenLayout, and RelativeLayout keeps one anchor per rule.
        mRLMonitorParams.addRule(RelativeLayout.BELOW, R.id.action_bar_layout);
        // The loading view is stretched to match parent only when the media layout holds exactly
        // one child.
        if (mMonitorVideoLayout.getChildCount() == 1) {
            RelativeLayout.LayoutParams mRlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mLoadingView1.setLayoutParams(mRlParams);
        }
        mMonitorVideoLayout.setLayoutParams(mRLMonitorParams);
        // The overlay gets the same width, height and anchor as the video so it covers exactly
        // that area.
        RelativeLayout.LayoutParams mRLOParams = new RelativeLayout.LayoutParams(screenWidth, videoHeight);
        mRLOParams.topMargin = 0;
        mRLOParams.addRule(RelativeLayout.BELOW, R.id.action_bar_layout);
        Log.i(TAG, "requestVideoLayout");
        mCameraScreenOperateLayout.setLayoutParams(mRLOParams);
        mMonitorVideoLayout.requestLayout();
    }

    /**
     * Shared by every playAni call. It is raised in onAnimationStart and cleared in
     * onAnimationEnd; while it is raised, playAni starts nothing, and that request's visibility
     * change is never applied.
     */
    private boolean isAnimation = false;

    /**
     * Plays a show/hide animation on the view and applies the visibility when it ends
     */
    private void playAni(final View view, final int anim, final int visibility) {
        final Animation animation = AnimationUtils.loadAnimation(this, anim);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                //buttons are not clickable while animating
                isAnimation = true;
                // Overlay buttons ignore clicks until the animation ends and onAnimationEnd
                // re-enables them.
                mCameraScreenOperateLayout.setButtonClickState(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // The overlay takes the requested visibility only while isAllScreenStatus is true.
                // Otherwise it is forced VISIBLE, so hiding it has no effect in that state.
                if (view.getId() == R.id.camera_screen_operate_layout) {
                    if (mPresenter.isAllScreenStatus()) {
                        view.setVisibility(visibility);
                    } else {
                        view.setVisibility(View.VISIBLE);
                    }
                } else {
                    view.setVisibility(visibility);
                }

                isAnimation = false;
                mCameraScreenOperateLayout.setButtonClickState(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // A null view is skipped here. The listener runs only for an animation that started, so
        // its view.getId call never sees null.
        if (!isAnimation && view != null) {
            view.startAnimation(animation);
        }
    }

    /**
     * 显示与隐藏静音
     *
     * @param status 静音设备自身属性
     * @param enable 静音在app的状态
     */
    @Override
    public void muteView(int status, boolean enable) {
        // Status 0 maps to false and any other value maps to true.
        boolean isCapable = status == 0 ? false : true;
        SharedPreferencesUtil mSPUtils = new SharedPreferencesUtil(this, mDevId);
        // Both values are read from this device's preferences, and -1 means the key is absent.
        int hardwareCapabilityCount = mSPUtils.getIntValue("hardwareCapability_count", -1);
        int hardwareCapability = mSPUtils.getIntValue("hardwareCapability", -1);
        mCameraScreenOperateLayout.setHardwarCapability(hardwareCapabilityCount, hardwareCapability);
        // The mute control is removed when the count is 1 or absent and the capability is 2 or
        // absent. For example, count 1 with capability 2 removes it, count 2 with capability 2
        // shows it, and count -1 with capability 3 shows it.
        if ((hardwareCapabilityCount == 1 || hardwareCapabilityCount == -1) && (hardwareCapability == 2 || hardwareCapability == -1)) {
            mCameraScreenOperateLayout.removeMutePreview();
        } else {
            //Full screen display
            if (mPresenter.isAllScreenStatus()) {
                mCameraScreenOperateLayout.updateMuteStatus(isCapable, enable);
                mCameraScreenOperateLayout.mutePreviewShowImageView();
            } else {
                mCameraScreenOperateLayout.setMutePreviewImageSelected(isCapable);
                mCameraScreenOperateLayout.mutePreviewShowImageView();
                mCameraScreenOperateLayout.showMutePreview();
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    ///////////        screen operate view click(mute、tlak,quclity)   ////////
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.iv_full_screen == id) {
            // The full-screen icon requests landscape, and the back icon below requests portrait.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (R.id.tv_quality == id) {
            // The loading indicator is shown before the request is sent, and setClarityView later
            // replaces it with the quality label.
            mCameraScreenOperateLayout.qualityShowLoading();
            mPresenter.setVideoClarity();
        } else if (R.id.iv_camera_big_selector == id || R.id.iv_camera_play_screen == id) {
            // The big centre button and the overlay's play button trigger the same presenter call.
            mPresenter.videoPlaybackClick();
        } else if (R.id.iv_camera_back == id) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (R.id.iv_camera_mute_preview_screen == id || R.id.iv_camera_mute_playback_screen == id) {
            // Preview and playback mute buttons share one handler and show loading until muteView
            // updates them.
            mCameraScreenOperateLayout.mutePreviewShowLoading();
            mPresenter.setMuteValue();
        } else if (R.id.iv_camera_speak_screen == id) {
            // Talk-back starts only when the helper returns true; on false nothing more happens in
            // this handler.
            if (Constants.requestPermission(this, Manifest.permission.RECORD_AUDIO, EXTERNAL_AUDIO_REQ_CODE, R
                    .string.pps_open_recording)) {
                mPresenter.talkBackClick();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The overlay is told about the orientation change before the presenter reacts to the new
        // configuration.
        mCameraScreenOperateLayout.setChangeOrientation(true);
        mPresenter.onConfigurationChanged(newConfig);
    }

    @Override
    public void changeBtTalkbackStatus(boolean isFullScreen) {
        //全屏显示，无横向竖向转化动画
        mCameraScreenOperateLayout.setTalkBackStatusFullScreen(isFullScreen);
    }

    @Override
    public void screenViewShift(boolean isFullScreen) {
        // Delegates with the same flag; the layout rules are in requestScreenLayout.
        requestScreenLayout(isFullScreen);
    }

    /**
     * A true flag lays the video out at 16:9 under a visible action bar and shows the control
     * board and full-screen icon. A false flag makes the video and overlay fill the parent, hides
     * the action bar and board, and forwards touches on the loading view to the presenter.
     */
    private void requestScreenLayout(boolean isFullScreen) {
        if (isFullScreen) {
            mLoadingView1.setFlag(false);
            mLoadingView1.setOnTouchListener(null);
            mVCameraScreenTopBar.setVisibility(View.GONE);
            findViewById(R.id.action_bar_layout).setVisibility(View.VISIBLE);
            mControlBoardLayout.setVisibility(View.VISIBLE);
            int screenWidth = ScreenUtils.getScreenWidth(this);
            // Same 16:9 formula as requestVideoLayout, recomputed from the screen width at this
            // moment.
            int videoHeight = screenWidth * ASPECT_RATIO_ELEMENT / ASPECT_RATIO_DENO;
            RelativeLayout.LayoutParams mRLMonitorParams = (RelativeLayout.LayoutParams) mMonitorVideoLayout.getLayoutParams();
            mRLMonitorParams.width = screenWidth;
            mRLMonitorParams.height = videoHeight;
            mRLMonitorParams.topMargin = 0;
            mRLMonitorParams.addRule(RelativeLayout.BELOW, R.id.action_bar_layout);
            mMonitorVideoLayout.setLayoutParams(mRLMonitorParams);
            mIvFullScreen.setVisibility(View.VISIBLE);
            mCameraScreenOperateLayout.showScreenOrigin();

            // Live mode shows the quality control and asks the presenter to refresh the Wi-Fi
            // text. Playback removes quality, hides the Wi-Fi text and uses taller overlay params
            // for the ruler.
            if (mPresenter.playMode() == ICameraP2P.PLAYMODE.LIVE) {
                mTvRulerTime.setVisibility(View.GONE);
                mCameraScreenOperateLayout.showQuality();
                mPresenter.displayWifi();
            } else {
                mCameraScreenOperateLayout.removeQuality();
                // Built from the current screen width only if showPlaybackUI has not already
                // created it. The 55 dp is added once to the 16:9 height, so with a 1080 px width
                // the height is 607 px plus dip2px(55).
                if (mCameraBackLayoutParams == null) {
                    mCameraBackLayoutParams = new RelativeLayout.LayoutParams(screenWidth, videoHeight);
                    mCameraBackLayoutParams.addRule(RelativeLayout.BELOW, R.id.action_bar_layout);
                    mCameraBackLayoutParams.height += DensityUtil.dip2px(55);
                }
                mCameraScreenOperateLayout.setLayoutParams(mCameraBackLayoutParams);
                mCameraScreenOperateLayout.showPlayBack();
                mCameraScreenOperateLayout.rulerSet();
                mTvWifiSignal.setVisibility(View.GONE);
            }
            // The pan-tilt window comes back only if its own flag says it was showing; the other
            // branch hides it without clearing that flag.
            if (mptzWindow != null) {
                if (mptzWindow.isShow()) {
                    mptzWindow.setVisibility(View.VISIBLE);
                }
            }

            mCameraScreenOperateLayout.setVisibility(View.VISIBLE);
        } else {
            mLoadingView1.setFlag(true);
            // The touch listener is attached only in this layout; the other branch removes it.
            mLoadingView1.setOnTouchListener(mOnTouchListener);
            mVCameraScreenTopBar.setVisibility(View.VISIBLE);
            findViewById(R.id.action_bar_layout).setVisibility(View.GONE);
            mControlBoardLayout.setVisibility(View.GONE);

            RelativeLayout.LayoutParams mRLMonitorParams = (RelativeLayout.LayoutParams) mMonitorVideoLayout.getLayoutParams();
            // Setting both sizes to MATCH_PARENT makes the video fill its parent.
            mRLMonitorParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            mRLMonitorParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            mRLMonitorParams.topMargin = 0;
            mMonitorVideoLayout.setLayoutParams(mRLMonitorParams);
            mIvFullScreen.setVisibility(View.GONE);
            mTvWifiSignal.setVisibility(View.GONE);
            if (mptzWindow != null) {
                mptzWindow.setVisibility(View.GONE);
            }
            mCameraScreenOperateLayout.setVisibility(View.VISIBLE);
            // The overlay is given the same LayoutParams object as the media layout, so both views
            // share one instance.
            mCameraScreenOperateLayout.setLayoutParams(mRLMonitorParams);
            // Live mode removes quality and calls updateView(true) with setScreenFull(false);
            // playback uses the opposite values.
            if (mPresenter.playMode() == ICameraP2P.PLAYMODE.LIVE) {
                mCameraScreenOperateLayout.removeQuality();
                mCameraScreenOperateLayout.updateView(true);
                mCameraScreenOperateLayout.setScreenFull(false);
            } else {
                //回看部分布局调整
                mCameraScreenOperateLayout.updateView(false);
                mCameraScreenOperateLayout.setScreenFull(true);
            }
        }
        // Both views get a new layout pass, since each may have new params.
        mMonitorVideoLayout.requestLayout();
        mCameraScreenOperateLayout.requestLayout();
    }

    @Override
    public void setClarityView(int quality) {
        // Quality 4 shows the HD label, and any other value shows the standard label.
        if (quality == 4) {
            mCameraScreenOperateLayout.setQualityText(getString(R.string.pps_hd));
        } else {
            mCameraScreenOperateLayout.setQualityText(getString(R.string.pps_standard));
        }
        mCameraScreenOperateLayout.showQualityText();
        mCameraScreenOperateLayout.qualitySetBackgroundRes(R.drawable.camera_shape_vedio_quality);

        // The quality control is shown only while isAllScreenStatus is false.
        if (!mPresenter.isAllScreenStatus()) {
            mCameraScreenOperateLayout.showQuality();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    ///////////////////////////////// Signal level //////////////////////////////
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void updateWifiSignal(String wifi) {
        // Null or empty hides the label. Otherwise it is updated only in live mode with
        // isAllScreenStatus false, and in any other case its visibility stays as it was.
        if (TextUtils.isEmpty(wifi)) {
            mTvWifiSignal.setVisibility(View.GONE);
        } else {
            if (mPresenter.playMode() == ICameraP2P.PLAYMODE.LIVE) {
                if (!mPresenter.isAllScreenStatus()) {
                    mTvWifiSignal.setText(getString(R.string.ipc_panel_netstatus_signal) + "  " + wifi);
                    mTvWifiSignal.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private CalendarManager.OnCalenderOperateListener mOnCalenderOperateListener = new CalendarManager.OnCalenderOperateListener() {
        //在这里是选择日历的显示
        @Override
        public void onPreMonthClick(int preNextYear, int preNextMonth) {
            // Marks the calendar as querying before the presenter loads the month; updateCalender
            // clears the flag when data arrives. The last argument is true for the previous month
            // and false for the next.
            mCalendarManager.setQuery(true);
            // 点击上个月按钮，需要显示缓存数据
            mPresenter.updateCache(preNextYear, preNextMonth, true);
        }

        @Override
        public void onNextMonthClick(int preNextYear, int preNextMonth) {
            mCalendarManager.setQuery(true);
            // 点击下个月按钮，需要显示缓存数据
            mPresenter.updateCache(preNextYear, preNextMonth, false);
        }

        // Cancelling needs no action here.
        @Override
        public void cancel() {

        }
    };

    private Calendar.OnChooseListener mOnChooseListener = new Calendar.OnChooseListener() {
        @Override
        public void onSingleChoose(int year, int month, int date, boolean payload, int extraInitialPosition, int extraEndPosition) {
            Log.d(TAG, "onSingleChoosee year:" + year + " month" + month + " day " + date + " overdue " + payload);
            // The log calls payload "overdue". A day with payload true is ignored, and only false
            // days query the presenter.
            if (!payload) {
                mPresenter.chooseCalenderData(year, month, date);
            }
        }
    };

    /**
     * Empty, so the call in onCreate changes nothing.
     */
    public void protraitScreen() {
    }

    @Override
    public CalendarManager getCalendManager() {
        return mCalendarManager;
    }

    @Override
    public void updateRecordTime(String recordTime) {
        mRlCameraControllerToolBar.updateRecordTime(recordTime);
    }

    @Override
    public void setCalanderManageDate(int year, int month, int day) {
        mCalendarManager.setCurrentSelectedDay(year, month, day);
    }

    @Override
    public void showCalander() {
        // Asks the presenter for the month the calendar is currently showing.
        mPresenter.showBackDataCalender(mCalendarManager.getCurYear(), mCalendarManager.getCurMonth());
    }


    @Override
    public void updateHumiditySignal(String humidity) {
        // Marks humidity as supported on every update before showing the value.
        mRlCameraControllerToolBar.isSupportHumidity(true);
        mRlCameraControllerToolBar.showHumdity(humidity);

    }

    @Override
    public void showPlaybackUI() {
        // Shows the full title view, including the day arrows wired below, and switches the
        // toolbar to playback.
        mTBtitleView.showAllView();
        mRlCameraControllerToolBar.showPlayback();

        StatusBarCompat.setTitleLayoutWidth(mTBtitleView, TITLE_WIDTH);
        mTBtitleView.setOnLeftArrowClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The left arrow steps the playback query one day back, and the right arrow steps
                // one day forward.
                mPresenter.playbackDataInqueryBypreDay();
            }
        });
        mTBtitleView.setOnRightArrowClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.playbackDataInqueryNextDay();
            }
        });
        //Full screen display
        if (!mPresenter.isAllScreenStatus()){
            if (mCameraBackLayoutParams == null) {
                mCameraBackLayoutParams = new RelativeLayout.LayoutParams(mCameraScreenOperateLayout.getLayoutParams());
                mCameraBackLayoutParams.addRule(RelativeLayout.BELOW, R.id.action_bar_layout);
                mCameraBackLayoutParams.height += DensityUtil.dip2px(55);
            }
            mCameraScreenOperateLayout.setLayoutParams(mCameraBackLayoutParams);
            mTvRulerTime.setVisibility(View.GONE);
            mCameraScreenOperateLayout.showMutePreview();
            mIvFullScreen.setVisibility(View.VISIBLE);
            mCameraScreenOperateLayout.removeQuality();
            mCameraScreenOperateLayout.showPlayBack();
            mCameraScreenOperateLayout.showRuler();
        }else {
            mCameraScreenOperateLayout.setScreenFull(true);
        }
    }

    @Override
    public void updatePlayUIStatus(boolean isPlaying) {
        if (isPlaying) {
            mIvCameraPlayBigSelector.setVisibility(View.GONE);
        } else {
            mIvCameraPlayBigSelector.setVisibility(View.VISIBLE);
        }
        mIvCameraPlayBigSelector.setSelected(isPlaying);
        mCameraScreenOperateLayout.updatePlayStatus(isPlaying);
    }

    @Override
    public void showFormatSDCardDialog() {
        // Built once and then reused, so the listener is bound on the first call only. A positive
        // answer starts the format and shows loading state 2 with the format message.
        if (mDialog == null) {
            mDialog = DialogUtils.simple2SyteNoDialog(this, getResources().getString(R.string.ipc_sdcard_state_abnormal_tip), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        mPresenter.formatSDcard();
                        togglevideoLoading(2, getString(R.string.ipc_sdcard_format));
                    }
                }
            });
        }
        mDialog.show();
    }

    @Override
    public void hidePlaybackUI(int state, int errorCode) {
        int textResId;
        // Error 4 shows the format status; 5 and 2 show no SD card, and 2 also opens the format
        // prompt. Any other code shows the no-video text and the full title view.
        if (4 == errorCode) {
            textResId = R.string.ipc_status_sdcard_format;
        } else if (5 == errorCode) {
            textResId = R.string.ipc_status_nosdcard;
        } else if (2 == errorCode) {
            textResId = R.string.ipc_status_nosdcard;
            showFormatSDCardDialog();
        } else {
            textResId = R.string.ipc_video_none;
            mTBtitleView.showAllView();
        }
        // Playback navigation stays available on error, with the same arrow handlers as
        // showPlaybackUI.
        mRlCameraControllerToolBar.showPlayback();
        StatusBarCompat.setTitleLayoutWidth(mTBtitleView, TITLE_WIDTH);
        mTBtitleView.setOnLeftArrowClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.playbackDataInqueryBypreDay();
            }
        });
        mTBtitleView.setOnRightArrowClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.playbackDataInqueryNextDay();
            }
        });

        // Clears the playback controls and shows the error in state 2 with no retry button. The
        // refresh listener is detached and the ruler removed.
        mCameraScreenOperateLayout.removeMutePreview();
        mIvFullScreen.setVisibility(View.GONE);
        mCameraScreenOperateLayout.removeQuality();
        mTvRulerTime.setVisibility(View.GONE);
        mIvCameraPlayBigSelector.setVisibility(View.GONE);
        //playback error code
        if (textResId != -1) {
            mLoadingView1.setErrorMsg(getResources().getString(textResId));
        } else {
            mLoadingView1.setErrorMsg(getResources().getString(R.string.ipc_playback_no_records_today));
        }
        mLoadingView1.setState(2);
        mLoadingView1.setErrorTextBtnVisibility(View.GONE);
        mLoadingView1.setRefrechListener(null);
        mCameraScreenOperateLayout.removeRuler();
    }

    @Override
    public void showPlaybackOverUI(int textResId) {
        // Same error display as hidePlaybackUI, but the ruler is left in place and the play button
        // is shown as stopped.
        mCameraScreenOperateLayout.removeMutePreview();
        mIvFullScreen.setVisibility(View.GONE);
        mCameraScreenOperateLayout.removeQuality();
        mTvRulerTime.setVisibility(View.GONE);
        mIvCameraPlayBigSelector.setVisibility(View.GONE);
        mLoadingView1.setErrorMsg(getResources().getString(textResId));
        mLoadingView1.setState(2);
        mLoadingView1.setErrorTextBtnVisibility(View.GONE);
        mLoadingView1.setRefrechListener(null);

        mCameraScreenOperateLayout.updatePlayStatus(false);
    }

    @Override
    public void showPreviewUI() {
        //Full screen display
        if (!mPresenter.isAllScreenStatus()){
            mTBtitleView.showTitleView();
            StatusBarCompat.setTitleLayoutWidth(mTBtitleView, 0);
            mTBtitleView.setOnLeftArrowClickListener(null);
            mTBtitleView.setOnRightArrowClickListener(null);
            if (mCameraDirectLayoutParams == null) {
                mCameraDirectLayoutParams = new RelativeLayout.LayoutParams(mCameraScreenOperateLayout.getLayoutParams());
                mCameraDirectLayoutParams.addRule(RelativeLayout.BELOW, R.id.action_bar_layout);
            }
            mCameraScreenOperateLayout.setLayoutParams(mCameraDirectLayoutParams);
            mCameraScreenOperateLayout.showDirect();
            mCameraScreenOperateLayout.showMutePreview();
            mIvFullScreen.setVisibility(View.VISIBLE);
            mCameraScreenOperateLayout.showQuality();
        }else {
            mCameraScreenOperateLayout.setScreenFull(false);
        }
    }

    @Override
    public void hidePreviewUI(int errorCode) {
        // errorCode is used as a string resource id. Unlike the offline and playback errors, the
        // refresh listener is reattached so a retry reaches presenter.refresh.
        mCameraScreenOperateLayout.removeMutePreview();
        mCameraScreenOperateLayout.removeQuality();
        mIvFullScreen.setVisibility(View.GONE);
        mLoadingView1.setErrorMsg(getString(errorCode));
        mLoadingView1.setState(2);
        mLoadingView1.setRefrechListener(mOnLoadingRefreashListener);
    }

    @Override
    public void updateCalender(Map<String, List<String>> data) {
        // Clears the querying flag set by the month buttons, then marks the days that have
        // records.
        mCalendarManager.setQuery(false);
        mCalendarManager.addUsableDays(data);
    }

    @Override
    public void togglevideoLoading(int state, String msg) {
        // The message is set before the state so it is in place when the new state shows.
        mLoadingView1.setLoadingMsg(msg);
        mLoadingView1.setState(state);
    }

    @Override
    public void noDeviceOnline() {
        // Shows the offline message in state 2 with no retry button and no refresh listener.
        mLoadingView1.setErrorMsg(getResources().getString(R.string.equipment_offline));
        mLoadingView1.setState(2);
        mLoadingView1.setErrorTextBtnVisibility(View.GONE);
        mLoadingView1.setRefrechListener(null);
        // 离线屏蔽掉信号强度
        mTvWifiSignal.setVisibility(View.GONE);
    }

    @Override
    public void startRecordRefresh(ICameraP2P.PLAYMODE mode) {
        // While recording, the full-screen icon, ruler and quality control are hidden and the
        // toolbar starts its record timer for the given mode.
        mIvFullScreen.setVisibility(View.GONE);
        mRlCameraControllerToolBar.setPlayMode(mode);
        mRlCameraControllerToolBar.startRecordRefresh();
        mCameraScreenOperateLayout.removeRuler();
        mCameraScreenOperateLayout.removeQuality();
    }

    @Override
    public void stopRecordRefresh() {
        // Restores the full-screen icon and brings back the ruler in playback mode or the quality
        // control otherwise.
        mIvFullScreen.setVisibility(View.VISIBLE);
        mRlCameraControllerToolBar.stopRecordRefresh();
        if (mPresenter.playMode() == ICameraP2P.PLAYMODE.PLAYBACK) {
            mCameraScreenOperateLayout.showRuler();
        } else {
            mCameraScreenOperateLayout.showQuality();
        }

    }

    ///////////////////////////////////////////////////////////////////////////
    // ////////////////////////////Ruler view action(back camera ruler view) ///////////
    ///////////////////////////////////////////////////////////////////////////
    private TimebarView.OnBarMoveListener mOnRulerMoveListenr = new TimebarView.OnBarMoveListener() {
        @Override
        public void onBarMove(long startTime, long endTime, long currentTime) {
            //set the current time
            if (currentTime != -1) {
                mTvRulerTime.setVisibility(View.VISIBLE);
                String temp = CameraUtils.timeFormat(currentTime);
                mTvRulerTime.setText(temp);
            } else {
                mTvRulerTime.setVisibility(View.GONE);
            }
        }

        @Override
        public void OnBarMoveFinish(long startTime, long endTime, long currentTime) {
            TimePieceBean timePieceBean = new TimePieceBean();
            // The casts keep only the low 32 bits, so the times must fit in an int to be passed on
            // as they are.
            timePieceBean.setStartTime((int) startTime);
            timePieceBean.setPlayTime((int) currentTime);
            timePieceBean.setEndTime((int) endTime);
            // Seeks to the dropped position, hides the time label, and then asks the presenter to
            // schedule hiding the operate controls.
            mPresenter.backVideoSeek(timePieceBean);
            mTvRulerTime.setVisibility(View.GONE);
            mPresenter.hideOperateAction();
        }

        @Override
        public void onBarActionDown() {
            //Stop delayed execution
            mPresenter.removeHideOperateAction();
        }
    };

    @Override
    public void updateTemperatureSignal(String tempeature) {
        // Marks temperature as supported on every update before showing the value.
        mRlCameraControllerToolBar.isSupportTemperature(true);
        mRlCameraControllerToolBar.showTemperature(tempeature);
    }

    @Override
    public void updateTimerRuler(List<TimePieceBean> timepieces, long position) {
        // Loads the time pieces first, then moves the scale to the position, then applies the
        // ruler settings.
        mCameraScreenOperateLayout.updateRulerView(timepieces);
        mCameraScreenOperateLayout.updateCurrentRulerViewScale(position);
        mCameraScreenOperateLayout.rulerSet();

    }

    /**
     * 刷新操作
     */
    private LoadingView1.OnRefreshListener mOnLoadingRefreashListener = new LoadingView1.OnRefreshListener() {

        @Override
        public void refresh() {
            // Every refresh request from the loading view goes straight to the presenter.
            mPresenter.refresh();
        }
    };

    /**
     * 切换门铃页面
     */
    @Override
    public void gotoCameraChimeActivity() {
        // Opens the chime settings with request code 910.
        startActivityForResult(SettingBellChimeActivity.gotoSettingBellChimeActivity(mPresenter.getDevId(), this), 910);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The toolbar is synced with the presenter's play mode on every resume. The presenter's
        // own resume runs only when checkCameraChime returns false.
        mRlCameraControllerToolBar.setPlayMode(mPresenter.playMode());
        if (!mPresenter.checkCameraChime()) {
            mPresenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the presenter after the base class pause.
        mPresenter.onPause();
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down before the base class destroy.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void showPTZDialog() {
        // Shows the pan-tilt window and sets its shown flag, which requestScreenLayout reads
        // later. The listener is replaced on every call.
        mptzWindow.setVisibility(View.VISIBLE);
        mptzWindow.setShow(true);
        mptzWindow.bringToFront();
        mptzWindow.setmPtzLisenter(new PTZControlView.OnPTZTouchLisenter() {
            @Override
            public void onLeft() {
                // Each direction starts movement through the presenter, and onTouchEventUp stops
                // it, matching startCameraMove and onActionUP.
                mPresenter.startCameraMove(PTZDirection.LEFT);
            }

            @Override
            public void onRight() {
                mPresenter.startCameraMove(PTZDirection.RIGHT);
            }

            @Override
            public void onUp() {
                mPresenter.startCameraMove(PTZDirection.UP);
            }

            @Override
            public void onDown() {
                mPresenter.startCameraMove(PTZDirection.DOWN);
            }

            @Override
            public void onTouchEventUp() {
                mPresenter.stopCameraMove();
            }
        });
    }

    @Override
    protected String getPageName() {
        // Uses the log tag as the page name.
        return TAG;
    }
}
