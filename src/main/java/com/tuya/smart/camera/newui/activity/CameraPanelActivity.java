/*
 * Runs the live-view panel for one camera. It builds the video view, the bottom tab bar, the
 * slide-out "more" panel, the cloud-storage strip and the full-screen overlays. Every tap is
 * routed through RXClickUtils to rxOnClick and handed to CameraPanelPresenter, and the presenter
 * drives the screen back through the ICameraPanelView methods. Shared state is small: isShow
 * tracks the more panel, isAnimation blocks overlapping overlay animations, and isDestoryed makes
 * teardown run once. The presenter must exist before any view is set up, and the monitor is
 * (re)bound from both the video-view creation callback and onResume.
 */
package com.tuya.smart.camera.newui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.activity.BaseCameraActivity;
import com.tuya.smart.camera.bean.TimeRangeBean;
import com.tuya.smart.camera.camerasdk.mode.PTZDirection;
import com.tuya.smart.camera.camerasdk.view.TuyaCameraView;
import com.tuya.smart.camera.local.activity.LocalPhotoOrVideoActivity;
import com.tuya.smart.camera.newui.adapter.CameraMotionAdapter;
import com.tuya.smart.camera.newui.presenter.CameraPanelPresenter;
import com.tuya.smart.camera.newui.view.ICameraPanelView;
import com.tuya.smart.camera.rxjava.RXClickUtils;
import com.tuya.smart.camera.utils.CameraConstant;
import com.tuya.smart.camera.utils.DensityUtil;
import com.tuya.smart.camera.utils.DialogUtils;
import com.tuya.smart.camera.utils.StatusBarCompat;
import com.tuya.smart.camera.widget.DrawableTextView;
import com.tuya.smart.cmera.uiview.loading.LoadingImageView;
import com.tuya.smart.cmera.uiview.tab.TabViewLayout;
import com.tuya.smart.cmera.uiview.view.CameraFullScreenOperateLayout;
import com.tuya.smart.cmera.uiview.view.CameraFullToolBar;
import com.tuya.smart.cmera.uiview.view.RippleGroupView;

import java.util.List;

import unnamed.DensityUtil3;
import unnamed.ToastBuilder;
import unnamed.ViewAnimUtils;

/**
 * Acts as three things at once: the screen, the video view's creation callback, and the single
 * click receiver for all views registered with RXClickUtils.
 */
public class CameraPanelActivity extends BaseCameraActivity implements TuyaCameraView.CreateVideoViewCallback, ICameraPanelView, RXClickUtils.IRxCallback {
    private static final String TAG = "CameraPanelActivity";
    private TextView mCameraCloudTip;

    private CameraFullScreenOperateLayout mCameraFullScreenOperateLayout;

    private CameraPanelPresenter mPresenter;

    private DrawableTextView mDtvCameraCloudTitle;
    private DrawableTextView mDtvGotoPlayback;
    private DrawableTextView mDtvGotoPhotos;
    private DrawableTextView mDtvGotoMessage;
    private DrawableTextView mDtvGotoSleep;
    private RecyclerView mRVMoreMotion;

    private CameraFullToolBar mToolBar;
    private LoadingImageView mLoadingImageView;
    private Chronometer mTimer;
    private ImageView mIvCameraClarity;
    private ImageView mIvFullScreen;
    private TextView mTvGotoCloud;
    private TextView mCameraNoCloud;
    private TabViewLayout mTabViewLaout;
    private TuyaCameraView mVideoView;
    private TextView mTBtitleView;
    private AlertDialog mSDCardDialog;
    /**
     * Set by destory so its teardown runs once, since both onPause (when finishing) and onDestroy
     * call it.
     */
    private boolean isDestoryed = false;

    private CameraMotionAdapter mCameraMessageAdapter;

    /**
     * Handles taps on entries of the horizontal motion list; every entry leads to the same cloud
     * screen, and the tapped TimeRangeBean is not read.
     */
    private CameraMotionAdapter.OnItemClickListener mOnTimeRangeClickListener = new CameraMotionAdapter.OnItemClickListener() {
        @Override
        public void onClick(TimeRangeBean timeRangeBean) {
            mPresenter.gotoCloudTig();

            // showTabMore toggles, so it is called only when the panel is open, to close it rather
            // than open it.
            if (isShow) {
                showTabMore();
            }
            gotoActivity(CameraCloudActivity.gotoCameraCloudActivity(mDevId, CameraPanelActivity.this));
        }
    };

    /**
     * True while an animation started by playAni is running; playAni will not start another one
     * meanwhile.
     */
    private boolean isAnimation = false;
    private LinearLayout mCameraTabMoreLayout;
    private LinearLayout mLayoutTab;
    /**
     * Whether the more panel is slid in; only showTabMore flips it, always together with its slide
     * animation.
     */
    private boolean isShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_newui_panel);
        // The presenter must come first, because checkCameraInit and initToolbar both read from
        // it.
        initPresenter();
        // 摄像机初始化
        if (mPresenter.checkCameraInit()) {
            initToolbar();
            initView();
        } else {
            // When the check fails no views are looked up. The activity goes straight to
            // onDestroy, whose destory call touches only the presenter, so the null view fields
            // are never used.
            finish();
        }

    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // Fixed opaque ARGB colour for the status bar behind this dark panel.
        StatusBarCompat.setStatusBarColor(this, 0xFF161823);
        mTBtitleView = (TextView) findViewById(R.id.tb_title_view);
        mTBtitleView.setText(mPresenter.getDeviceName());

        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white, null);
        // Every menu item opens the settings screen; the open more panel is closed first.
        setMenu(R.menu.camera_menu_toolbar
                , new Toolbar.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (isShow) {
                            showTabMore();
                        }
                        // The trailing integer is passed through to the settings launcher as its
                        // request code.
                        CameraSettingActivity.gotoCameraSettingActivity(mPresenter.getDevId(), mPresenter.getDeviceName(), mPresenter.getProductId(),CameraPanelActivity.this,2067);
                        return true;
                    }
                });
    }

    /**
     * Lookup order matters. mLoadingImageView must be found before requestVideoLayout sets its
     * params, and mLayoutTab and mCameraTabMoreLayout before initTabView animates them.
     */
    private void initView() {

        mToolBar = (CameraFullToolBar) findViewById(R.id.camera_full_screen_too_bar);

        initCameraFulltoolBar();

        mLoadingImageView = (LoadingImageView) findViewById(R.id.camera_loading_img);
        mTimer = (Chronometer) findViewById(R.id.camera_record_timer);

        mIvCameraClarity = (ImageView) findViewById(R.id.iv_camera_clarity);
        RXClickUtils.clickView(mIvCameraClarity, this);

        mIvFullScreen = (ImageView) findViewById(R.id.iv_full_screen);
        RXClickUtils.clickView(mIvFullScreen, this);

        mVideoView = (TuyaCameraView) findViewById(R.id.camera_video_view);
        mVideoView.setCameraViewCallback(this);
        // The video view is created from the presenter's SDK provider; the result comes back
        // through onCreated, which binds it to the monitor.
        mVideoView.createVideoView(mPresenter.getSdkProvider());

        initCameraCloud();

        mRVMoreMotion = (RecyclerView) findViewById(R.id.camera_cloud_more_motion);
        initRecycleMotion();

        mTabViewLaout = (TabViewLayout) findViewById(R.id.camera_tab_layout);

        mCameraFullScreenOperateLayout = (CameraFullScreenOperateLayout) findViewById(R.id.camera_full_screen_ol);
        initCameraFullOperate();

        mCameraTabMoreLayout = (LinearLayout) findViewById(R.id.camera_tab_more_layout);

        mLayoutTab = (LinearLayout) findViewById(R.id.ly_tab_more);
        initTabView();
        // Starts in the portrait layout; rotation later switches through
        // screenViewConfigurationChanged.
        requestVideoLayout(true);
    }

    private void initCameraCloud() {
        mDtvCameraCloudTitle = (DrawableTextView) findViewById(R.id.dtv_camera_cloud_title);
        mCameraCloudTip = (TextView) findViewById(R.id.tv_camera_cloud_tip);
        mTvGotoCloud = (TextView) findViewById(R.id.tv_goto_cloud1);

        mCameraNoCloud = (TextView) findViewById(R.id.tv_no_camera_cloud);
        // Underlines the no-cloud text so it reads as a link; it is wired to open the cloud
        // purchase screen.
        mCameraNoCloud.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        RXClickUtils.clickView(mTvGotoCloud, this);
        RXClickUtils.clickView(mCameraNoCloud, this);
    }

    /**
     * Lays the motion entries out in one horizontal row, with taps going to
     * mOnTimeRangeClickListener.
     */
    private void initRecycleMotion() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRVMoreMotion.setLayoutManager(linearLayoutManager);
        mCameraMessageAdapter = new CameraMotionAdapter(this, mOnTimeRangeClickListener);
        mRVMoreMotion.setAdapter(mCameraMessageAdapter);
    }

    /**
     * The talk and talking buttons are both wired; rxOnClick sends either one to the same
     * talk-back toggle.
     */
    private void initCameraFullOperate() {
        RXClickUtils.clickView(mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_snapshot_btn), this);

        RXClickUtils.clickView(mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_record_btn), this);

        RXClickUtils.clickView(mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_talk_btn), this);
        RXClickUtils.clickView(mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_talking_btn), this);
    }

    private void initCameraFulltoolBar() {
        RXClickUtils.clickView(mToolBar.getChildView(R.id.camera_toolbar_back), this);
        RXClickUtils.clickView(mToolBar.getChildView(R.id.camera_full_mute), this);
        RXClickUtils.clickView(mToolBar.getChildView(R.id.camera_full_clarity), this);
    }

    private void initTabView() {

        // The playback, photos and message entries are always wired; sleep is wired only when
        // shown.
        mDtvGotoPlayback = (DrawableTextView) findViewById(R.id.tv_go_playback);
        RXClickUtils.clickView(mDtvGotoPlayback, this);

        mDtvGotoPhotos = (DrawableTextView) findViewById(R.id.tv_go_photos);
        RXClickUtils.clickView(mDtvGotoPhotos, this);

        mDtvGotoMessage = (DrawableTextView) findViewById(R.id.tv_go_message);
        RXClickUtils.clickView(mDtvGotoMessage, this);

        mDtvGotoSleep = (DrawableTextView) findViewById(R.id.tv_go_sleep);
        // The sleep entry is shown and clickable only when the presenter reports support;
        // otherwise it is GONE and gets no click handler.
        if (mPresenter != null && mPresenter.issupportSleep()) {
            mDtvGotoSleep.setVisibility(View.VISIBLE);
            RXClickUtils.clickView(mDtvGotoSleep, this);
        } else {
            mDtvGotoSleep.setVisibility(View.GONE);
        }

        // Tab slots are indexed 0 to 4. The same indices are used by getChildAt in the enable
        // methods and by setImage for the mute (0) and record (3) icons, so their order must stay
        // fixed.
        RXClickUtils.clickView(mTabViewLaout.addItemValue(0, R.drawable.camera_mute), this);
        RXClickUtils.clickView(mTabViewLaout.addItemValue(1, R.drawable.camera_snapshot), this);
        // Slot 2 is added but not wired itself; taps in that position are taken by the ripple view
        // registered on the next line.
        mTabViewLaout.addItemValue(2, R.drawable.camera_snapshot);
        RXClickUtils.clickView(mTabViewLaout.getRippleView(), this);
        RXClickUtils.clickView(mTabViewLaout.addItemValue(3, R.drawable.camera_record_video), this);
        RXClickUtils.clickView(mTabViewLaout.addItemValue(4, R.drawable.camera_option_more), this);

        // Places the more panel at its starting position; the number pair is passed as is to
        // ViewAnimUtils.
        ViewAnimUtils.translateIn(mLayoutTab, mCameraTabMoreLayout, 264, 178);
    }

    /**
     * Portrait: the video takes the full screen width, with a height of screen height minus 370dp,
     * below the action bar. For example, a 1920 px tall screen where 370dp converts to 1110 px
     * gives an 810 px tall video. Landscape: the video fills its parent.
     */
    private void requestVideoLayout(boolean isNormalScreen) {
        if (isNormalScreen) {
            int screenWidth = DensityUtil3.getScreenWidth(this);
            int screenHeight = DensityUtil3.getScreenHeight(this);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mVideoView.getLayoutParams();

            params.width = screenWidth;
            params.height = screenHeight - DensityUtil.dip2px(370);
            params.topMargin = 0;
            params.addRule(RelativeLayout.BELOW, R.id.action_bar_layout);

            mVideoView.setLayoutParams(params);
            // The loading view gets the same LayoutParams object, so its overlay always covers
            // exactly the video area.
            mLoadingImageView.setLayoutParams(params);
        } else {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            int screenWidth = wm.getDefaultDisplay().getWidth();
            int videoViewHeight = screenWidth * 9 / 16;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.topMargin = 0;
            mVideoView.setLayoutParams(params);

            mLoadingImageView.setLayoutParams(params);
        }
        // Forces a new layout pass so the changed params take effect at once.
        mVideoView.requestLayout();
    }

    private void initController() {

    }

    private void initPresenter() {
        // Passes this activity twice, together with the device id held by the base class.
        mPresenter = new CameraPanelPresenter(this, mDevId, this);
    }

    @Override
    public void updateMotionRecycleView(List<TimeRangeBean> timeRangeBeen) {
        mCameraMessageAdapter.updateData(timeRangeBeen);
        mCameraMessageAdapter.notifyDataSetChanged();
    }

    @Override
    protected String getPageName() {
        return "CameraPanelActivity";
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mPresenter.onConfigurationChanged(newConfig);
    }

    @Override
    public void screenViewConfigurationChanged(boolean isNormalScreen) {
        if (isNormalScreen) {//竖屏
            protraitScreen();
        } else { // 横屏
            fullScreen();
        }
    }

    @Override
    public void onActionUP() {

    }

    /**
     * Loads the animation and applies the requested visibility only when it ends. The view with id
     * camera_screen_operate_layout is an exception: it is forced VISIBLE when not in portrait.
     */
    private void playAni(final View view, int id, final int visiable) {
        Animation animation = AnimationUtils.loadAnimation(this, id);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimation = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (view.getId() == R.id.camera_screen_operate_layout) {
                    if (!mPresenter.isPortrait()) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(visiable);
                    }
                } else {
                    view.setVisibility(visiable);
                }
                isAnimation = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // While another animation is running the new one is not started, so the view keeps its
        // current visibility.
        if (!isAnimation && view != null) {
            view.startAnimation(animation);
        }
    }

    @Override
    public void screenToolBarShow(boolean isShow) {
        if (isShow) {
            playAni(mToolBar, R.anim.camera_push_down_in, View.VISIBLE);
            playAni(mCameraFullScreenOperateLayout, R.anim.camera_newui_push_up_in, View.VISIBLE);
        } else {
            playAni(mToolBar, R.anim.camera_push_up_out, View.GONE);
            playAni(mCameraFullScreenOperateLayout, R.anim.camera_newui_push_down_out, View.GONE);
        }
    }

    /**
     * Landscape mode: sets the window to full screen, hides the action bar, the tab bar and the
     * clarity and full-screen buttons, and stretches the video.
     */
    private void fullScreen() {
        ViewGroup content = (ViewGroup) (findViewById(android.R.id.content));
        View child = content.getChildAt(0);
        // Stops the root content from padding itself for system bars, so the video can reach the
        // screen edges.
        child.setFitsSystemWindows(false);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        findViewById(R.id.action_bar_layout).setVisibility(View.GONE);
        mLayoutTab.setVisibility(View.GONE);
        requestVideoLayout(false);
        mIvCameraClarity.setVisibility(View.GONE);
        mIvFullScreen.setVisibility(View.GONE);
        // Ends with the same presenter call a tap on the video makes.
        mPresenter.videoViewClick();
    }

    /**
     * Undoes fullScreen. The full-screen bars are hidden directly, with no animation, so they are
     * not left visible over the portrait layout.
     */
    public void protraitScreen() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        findViewById(R.id.action_bar_layout).setVisibility(View.VISIBLE);

        mLayoutTab.setVisibility(View.VISIBLE);

        mToolBar.setVisibility(View.GONE);
        mCameraFullScreenOperateLayout.setVisibility(View.GONE);

        mIvCameraClarity.setVisibility(View.VISIBLE);
        mIvFullScreen.setVisibility(View.VISIBLE);

        requestVideoLayout(true);
    }

    @Override
    public void showVideoLoading(int loadingState, int desc) {
        mLoadingImageView.setState(loadingState, getString(desc));
        if (loadingState == 3) {
            RXClickUtils.clickView(mLoadingImageView.getChildView(R.id.tv_error), this);
        } else if (loadingState == 0) {
            RXClickUtils.clickView(mLoadingImageView.getChildView(R.id.tv_wake_up), this);
        }
    }

    @Override
    public void updateTitle(String title) {
        mTBtitleView.setText(title);
    }

    @Override
    public void noDeviceOnline() {
        mLoadingImageView.setState(4, getString(R.string.equipment_offline));
        allControllerBtnEnableState(false);
    }

    @Override
    public void showFormatSDCardDialog() {
        if (mSDCardDialog == null) {
            mSDCardDialog = DialogUtils.simple2SyteNoDialog(CameraPanelActivity.this, getResources().getString(R.string.ipc_sdcard_state_abnormal_tip), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            //格式化sdcard
                            mPresenter.formatSDcard();
                            showVideoLoading(2, R.string.ipc_sdcard_format);
                            break;
                        default:

                            break;
                    }
                }
            });
        }
        mSDCardDialog.show();
    }

    @Override
    public void errorCameraLiveUI(int errorCode, int errorMsg) {
        mLoadingImageView.setErrorState(getString(errorCode), getString(errorMsg));
        if (isShow) {
            showTabMore();
        }
        allControllerBtnEnableState(false);
        RXClickUtils.clickView(mLoadingImageView.getChildView(R.id.tv_error), this);
    }

    @Override
    public void errorMonitorUI(int errorCode, int errorMsg) {
        mLoadingImageView.setErrorState(getString(errorCode), getString(errorMsg));
        if (isShow) {
            showTabMore();
        }
        RXClickUtils.clickView(mLoadingImageView.getChildView(R.id.tv_error), this);
        allControllerBtnEnableState(false);
        View view_item_more = mTabViewLaout.getTabView().getChildAt(4).findViewById(R.id.camera_tab_more);
        view_item_more.setEnabled(true);
        view_item_more.setAlpha(1.0f);
    }

    @Override
    public void showCameraLiveUI() {
        mLoadingImageView.setState(2, null);
        allControllerBtnEnableState(true);
    }

    private void talkBackClick() {
        mPresenter.talkBackClick();
    }

    @Override
    public void startRecordRefresh() {
        mTimer.setBase(SystemClock.elapsedRealtime());
        mCameraFullScreenOperateLayout.recordState(true);
        mTabViewLaout.setImage(3, R.drawable.camera_recording);
        mTimer.start();
        mTimer.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopRecordRefresh() {
        mTimer.stop();
        mTimer.setBase(SystemClock.elapsedRealtime());
        mTimer.setVisibility(View.GONE);
        mCameraFullScreenOperateLayout.recordState(false);
        mTabViewLaout.setImage(3, R.drawable.camera_record_video);
    }

    @Override
    public void rxOnClick(View v) {
        if (R.id.camera_ripple_talk == v.getId() || R.id.camera_talking_btn == v.getId()
                || R.id.camera_full_talk_btn == v.getId() || R.id.camera_full_talking_btn == v.getId()) {
            Log.d("MainActivity", "R.id.camera_tab_speak");
            talkBackClick();
        } else if (R.id.tv_goto_cloud1 == v.getId()) {
            gotoActivity(VideoCloudStorageActivity.getGotoVideoCloudStorageActivityIntent(this, mDevId));
        } else if (R.id.tv_no_camera_cloud == v.getId()) {
            mPresenter.gotoCloudTig();
            gotoActivity(CameraCloudActivity.gotoCameraCloudActivity(mDevId, this));
        } else if (R.id.camera_tab_more == v.getId()) {
            Log.d("MainActivity", "R.id.camera_tab_ptz");
            // Tab slot 4 opens or closes the more panel.
            showTabMore();
        } else if (R.id.camera_tab_mute == v.getId() || R.id.camera_full_mute == v.getId()) {
            Log.d("MainActivity", "R.id.iv_mute");
            mPresenter.setMuteValue();
        } else if (R.id.iv_camera_clarity == v.getId() || R.id.camera_full_clarity == v.getId()) {
            Log.d("MainActivity", "R.id.iv_quality");
            mPresenter.setVideoClarity();
        } else if (R.id.camera_tab_snapshot == v.getId() || R.id.camera_full_snapshot_btn == v.getId()) {
            Log.d("MainActivity", "R.id.iv_snapshot");
            mPresenter.snapshotClick();
        } else if (R.id.camera_tab_record == v.getId() || R.id.camera_full_record_btn == v.getId()) {
            Log.d("MainActivity", "R.id.iv_record");
            mPresenter.handleRecordClick();
        } else if (R.id.iv_full_screen == v.getId()) {
            Log.d("MainActivity", "R.id.iv_fullscreen");
            // Locks the orientation to landscape; the resulting configuration change leads to
            // fullScreen through the presenter and screenViewConfigurationChanged.
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (R.id.tv_error == v.getId() || R.id.tv_wake_up == v.getId()) {
            mPresenter.doRetry();
        } else if (R.id.camera_toolbar_back == v.getId()) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (R.id.tv_go_playback == v.getId()) {
            //回看
            gotoActivity(CameraPlaybackActivtity.getCameraPlaybackActivtityIntent(this, mPresenter.getDevId()));
            // showTabMore is called without checking isShow, so it toggles the panel whatever its
            // current state.
            showTabMore();
        } else if (R.id.tv_go_photos == v.getId()) {
            gotoActivity(LocalPhotoOrVideoActivity.getLocalPhotoOrVideoActivityIntent(this));
            showTabMore();
        } else if (R.id.tv_go_message == v.getId()) {
            // Here the panel is toggled before leaving; the presenter's current playback day is
            // passed on to the motion list screen.
            showTabMore();
            gotoActivity(MoreMotionActivity.getCameraMoreMotionActivityIntent(mPresenter.getDevId(), mPresenter.getCurrentPlaybackDay(), this));
        } else if (R.id.tv_go_sleep == v.getId()) {
            showTabMore();
            mPresenter.deviceSleepClick();
        }
    }

    private void showTabMore() {
        // Flips isShow and slides the panel out or in, with mirrored start and end values (-46 and
        // 178) handed to ViewAnimUtils.
        if (isShow) {
            isShow = false;
            ViewAnimUtils.translateOut(mLayoutTab, mCameraTabMoreLayout, -46, 178);
        } else {
            isShow = true;
            ViewAnimUtils.translateIn(mLayoutTab, mCameraTabMoreLayout, 178, -46);
        }
    }

    @Override
    public void setClarityView(int definition) {
        ImageView imageView = (ImageView) mToolBar.getChildView(R.id.camera_full_clarity);
        if (definition == 4) {//高清
            mIvCameraClarity.setImageResource(R.drawable.camera_hd);
            imageView.setImageResource(R.drawable.camera_hd);
        } else {
            mIvCameraClarity.setImageResource(R.drawable.camera_sd);
            imageView.setImageResource(R.drawable.camera_sd);
        }
    }

    @Override
    public void changeBtTalkbackStatus(boolean talking) {
        mCameraFullScreenOperateLayout.talkState(talking);

        if (talking) {
            mTabViewLaout.showRipple();
        } else {
            mTabViewLaout.hideRipple();
        }
    }

    @Override
    public void muteView(int mute) {
        ImageView imageView = (ImageView) mToolBar.getChildView(R.id.camera_full_mute);
        if (mute == 0) {
            mTabViewLaout.setImage(0, R.drawable.camera_unmute);
            imageView.setImageResource(R.drawable.camera_unmute);
        } else {
            imageView.setImageResource(R.drawable.camera_mute);
            mTabViewLaout.setImage(0, R.drawable.camera_mute);
        }
    }


    @Override
    public void startCameraMove(PTZDirection direction) {

    }

    @Override
    public boolean isScreenOperatorVisible() {
        return mToolBar.getVisibility() == View.VISIBLE;
    }

    @Override
    public void otherControllerBtnEableByRecordState(boolean enable) {
        View view_item_mute = mTabViewLaout.getTabView().getChildAt(0).findViewById(R.id.camera_tab_mute);
        View view_item_snapshot = mTabViewLaout.getTabView().getChildAt(1).findViewById(R.id.camera_tab_snapshot);
        View view_item_speak = mTabViewLaout.getTabView().getChildAt(2).findViewById(R.id.camera_tab_speak);
        View view_item_more = mTabViewLaout.getTabView().getChildAt(4).findViewById(R.id.camera_tab_more);
        RippleGroupView rippleGroupView = mTabViewLaout.getRippleView();

        view_item_mute.setEnabled(enable);
        view_item_snapshot.setEnabled(enable);
        view_item_speak.setEnabled(enable);
        rippleGroupView.setEnabled(enable);
        view_item_more.setEnabled(enable);

        // The full-screen operate bar and toolbar apply the same rule through their own methods.
        mCameraFullScreenOperateLayout.otherControllerEnableByRecordState(enable);
        mToolBar.otherControllerEnableState(enable);

        if (enable) {
            view_item_mute.setAlpha(1.0f);
            view_item_snapshot.setAlpha(1.0f);
            view_item_speak.setAlpha(1.0f);
            view_item_more.setAlpha(1.0f);
        } else {
            view_item_mute.setAlpha(0.5f);
            view_item_snapshot.setAlpha(0.5f);
            view_item_speak.setAlpha(0.5f);
            view_item_more.setAlpha(0.5f);
        }
    }

    @Override
    public void allControllerBtnEnableState(boolean enable) {
        View view_item_mute = mTabViewLaout.getTabView().getChildAt(0).findViewById(R.id.camera_tab_mute);
        View view_item_snapshot = mTabViewLaout.getTabView().getChildAt(1).findViewById(R.id.camera_tab_snapshot);
        View view_item_speak = mTabViewLaout.getTabView().getChildAt(2).findViewById(R.id.camera_tab_speak);
        View view_item_more = mTabViewLaout.getTabView().getChildAt(4).findViewById(R.id.camera_tab_more);
        View view_record = mTabViewLaout.getTabView().getChildAt(3).findViewById(R.id.camera_tab_record);
        RippleGroupView rippleGroupView = mTabViewLaout.getRippleView();

        view_item_mute.setEnabled(enable);
        view_item_snapshot.setEnabled(enable);
        view_item_speak.setEnabled(enable);
        view_item_more.setEnabled(enable);
        view_record.setEnabled(enable);
        rippleGroupView.setEnabled(enable);
        mIvCameraClarity.setEnabled(enable);
        mIvFullScreen.setEnabled(enable);

        if (enable) {
            view_item_mute.setAlpha(1.0f);
            view_item_snapshot.setAlpha(1.0f);
            view_item_speak.setAlpha(1.0f);
            view_item_more.setAlpha(1.0f);
            view_record.setAlpha(1.0f);
            mIvCameraClarity.setAlpha(1.0f);
            mIvFullScreen.setAlpha(1.0f);
        } else {
            view_item_mute.setAlpha(0.5f);
            view_item_snapshot.setAlpha(0.5f);
            view_item_speak.setAlpha(0.5f);
            view_item_more.setAlpha(0.5f);
            view_record.setAlpha(0.5f);
            mIvCameraClarity.setAlpha(0.5f);
            mIvFullScreen.setAlpha(0.5f);
        }
    }

    @Override
    public void initSystemBarColor() {
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void updateCloudMotionLayout(int open) {
        if (open == 0) {
            mDtvCameraCloudTitle.setText(R.string.ipc_live_page_cstorage);
            mTvGotoCloud.setText(R.string.ipc_cstorage_button_activated);
            mTvGotoCloud.setVisibility(View.VISIBLE);
            mCameraCloudTip.setVisibility(View.GONE);
            mTvGotoCloud.setBackgroundResource(R.drawable.camera_cloud_served_bg);
            mCameraNoCloud.setVisibility(View.GONE);
            mRVMoreMotion.setVisibility(View.GONE);
        } else if (4 == open) {//过期数据--去续费云存储
            mDtvCameraCloudTitle.setText(R.string.ipc_live_page_cstorage_expired);
            mTvGotoCloud.setText(R.string.ipc_cstorage_button_renew);
            mCameraCloudTip.setVisibility(View.GONE);
            mTvGotoCloud.setBackgroundResource(R.drawable.camera_goto_cloud_bg);
            mTvGotoCloud.setTextColor(0xFFffffff);
            mTvGotoCloud.setVisibility(View.VISIBLE);
            mRVMoreMotion.setVisibility(View.GONE);
        } else if (1 == open) { //无云存储数据
            mDtvCameraCloudTitle.setText(R.string.ipc_live_page_cstorage);
            mCameraCloudTip.setVisibility(View.VISIBLE);
            mCameraCloudTip.setText(R.string.ipc_live_page_cstorage_data);
            mTvGotoCloud.setText(R.string.ipc_cstorage_button_open);
            mTvGotoCloud.setVisibility(View.VISIBLE);
            mTvGotoCloud.setBackgroundResource(R.drawable.camera_goto_cloud_bg);
            mTvGotoCloud.setTextColor(0xFFffffff);
            mCameraNoCloud.setVisibility(View.GONE);
            mRVMoreMotion.setVisibility(View.GONE);
        } else if (open == 2) {//无数据
            mCameraNoCloud.setVisibility(View.VISIBLE);
            mCameraNoCloud.setFocusable(true);
            mRVMoreMotion.setVisibility(View.GONE);
        } else if (open == 3) {
            mRVMoreMotion.setVisibility(View.VISIBLE);
            mCameraNoCloud.setVisibility(View.GONE);
            mCameraNoCloud.setFocusable(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isShow) {
            showTabMore();
        }
        mVideoView.onPause();
        mPresenter.onPause();
        if (isFinishing()) {
            destory();
        }
    }

    /**
     * Runs once because of isDestoryed. The presenter check covers the case where onCreate ended
     * before the presenter was created.
     */
    private void destory() {
        if (isDestoryed) return;
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        CameraConstant.finishCamera();
        isDestoryed = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.generateMonitor(mVideoView.createdView());
        mVideoView.onResume();
        mPresenter.onResume();
    }

    @Override
    protected void onDestroy() {
        destory();
        super.onDestroy();
    }

    @Override
    public void onCreated(Object o) {
        mPresenter.generateMonitor(o);
    }

    @Override
    public void videoViewClick() {
        mPresenter.videoViewClick();
    }

    @Override
    public void showToast(int desc, int type) {
        ToastBuilder builder = new ToastBuilder(this, R.layout.panel_newui_layout, Toast.LENGTH_SHORT)
                .setTextViewText(R.id.tv_dialog_title, desc)
                .setGravity(Gravity.CENTER, 0, 0);
        if (type == 0) {
            builder.setImageViewResource(R.id.iv_panel_tip, R.drawable.camera_success_tip);
        } else if (type == 1) {
            builder.setImageViewResource(R.id.iv_panel_tip, R.drawable.camera_error_tip);
        } else if (type == 2) {
            builder.setImageViewResource(R.id.iv_panel_tip, R.drawable.camera_alert_tip);
        }
        builder.show();
    }

}
