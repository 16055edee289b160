/*
 * Plays back a camera's stored recordings, with a video surface, a day label, a time bar of
 * recorded clips, and separate portrait and full-screen control sets. The activity is a passive
 * view. Every tap is routed through rxOnClick to CameraPlaybackPanelPresenter, which drives the
 * work. The presenter answers through the ICameraPlaybackView callbacks, which change the loading
 * overlay, play and record buttons, mute icons and time bar. Rotation is two steps: rxOnClick only
 * requests an orientation, and the presenter later calls screenViewConfigurationChanged, which
 * swaps the layout rules. The presenter must exist before any view is built, and views are built
 * only when its camera check passes.
 */
package com.tuya.smart.camera.newui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.activity.BaseCameraActivity;
import com.tuya.smart.camera.camerasdk.bean.TimePieceBean;
import com.tuya.smart.camera.camerasdk.mode.PTZDirection;
import com.tuya.smart.camera.camerasdk.view.TuyaCameraView;
import com.tuya.smart.camera.newui.presenter.CameraPlaybackPanelPresenter;
import com.tuya.smart.camera.newui.view.ICameraPlaybackView;
import com.tuya.smart.camera.rxjava.RXClickUtils;
import com.tuya.smart.camera.utils.DensityUtil;
import com.tuya.smart.camera.utils.StatusBarCompat;
import com.tuya.smart.camera.widget.DrawableTextView;
import com.tuya.smart.cmera.uiview.loading.LoadingImageView;
import com.tuya.smart.cmera.uiview.timerrulerview.CloudTimebarView;
import com.tuya.smart.cmera.uiview.view.CameraCloudVideoController;
import com.tuya.smart.cmera.uiview.view.CameraFullScreenOperateLayout;
import com.tuya.smart.cmera.uiview.view.CameraFullToolBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.ToastBuilder;
import unnamed.ViewUtils;

/**
 * Acts as the video view's creation callback, the presenter's view and the target of every
 * throttled click registered with RXClickUtils.
 */
public class CameraPlaybackActivtity extends BaseCameraActivity implements TuyaCameraView.CreateVideoViewCallback, ICameraPlaybackView, RXClickUtils.IRxCallback {


    /**
     * Log tag, used by the time bar listener to trace the seek target.
     */
    private static String TAG = CameraPlaybackActivtity.class.getSimpleName();

    private TextView mTBtitleView;

    private DrawableTextView mTvMonth;
    private ImageView mIvFullScreen;// 横屏切换
    private ImageView mFullPlayBtn;// 全屏播放/暂停
    private ImageView mMuteView;
    private LoadingImageView mLoadingImageView;// 加载进度

    private Chronometer mTimer;// 录制计时器

    private CameraFullToolBar mToolBar;// 全屏 操作Bar包含返回/声音/分辨率

    private CameraCloudVideoController mCameraVideoController;// 视频控制器
    private CameraFullScreenOperateLayout mCameraFullScreenOperateLayout;// 全屏操作层

    private CloudTimebarView mTimeView;
    private FrameLayout mFLtimebarView;


    private TuyaCameraView mVideoView;

    private CameraPlaybackPanelPresenter mPresenter;

    /**
     * Builds the launch intent, with the device id carried under the extra key extra_camera_uuid.
     */
    public static Intent getCameraPlaybackActivtityIntent(Context context, String devId) {
        Intent intent = new Intent(context, CameraPlaybackActivtity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_playback_activity_newui_panel);
        initPresenter();
        // If the presenter reports the camera is not ready, no toolbar or views are set up and the
        // screen closes at once.
        if(mPresenter.checkCameraInit()){
            initToolbar();
            initView();
        }else {
            finish();
        }
    }
    /**
     * Shared by every playAni call. It is true from an animation's start until its end, and while
     * it is set playAni skips starting a new animation, so a show or hide request that arrives
     * mid-animation is dropped.
     */
    private boolean isAnimation = false;
    private void playAni(final View view, int ani, final int visibility) {
        Animation animation = AnimationUtils.loadAnimation(this, ani);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimation = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // The time bar is special-cased: in portrait it always ends VISIBLE, whatever
                // visibility was asked for, so hiding the full-screen overlay never removes the
                // portrait timeline.
                if(view.getId() == R.id.ctv_playback){
                    if(mPresenter.isPortrait()){
                        view.setVisibility(View.VISIBLE);
                    }else {
                        view.setVisibility(visibility);
                    }
                }else {
                    view.setVisibility(visibility);
                }
                isAnimation = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The listener is attached before this check, but the animation only runs, and so only
        // reaches onAnimationEnd and the visibility change, when nothing else is animating.
        if (!isAnimation&&view != null){
            view.startAnimation(animation);
        }
    }

    @Override
    public void screenToolBarShow(boolean isShow) {
        if (isShow) {
            playAni(mToolBar, R.anim.camera_push_down_in, View.VISIBLE);
            playAni(mFullPlayBtn, R.anim.camera_push_left_in, View.VISIBLE);
            playAni(mCameraFullScreenOperateLayout, R.anim.camera_newui_push_up_in, View.VISIBLE);
            playAni(mTimeView, R.anim.camera_c_push_up_in, View.VISIBLE);
        } else {
            playAni(mToolBar, R.anim.camera_push_up_out, View.GONE);
            playAni(mFullPlayBtn, R.anim.camera_push_left_out, View.GONE);
            playAni(mCameraFullScreenOperateLayout, R.anim.camera_newui_push_down_out, View.GONE);
            playAni(mTimeView, R.anim.camera_push_down_out, View.GONE);
        }
    }

       private void initPresenter() {
        // The activity is passed twice, once as the context and once as the view the presenter
        // reports back to.
        mPresenter = new CameraPlaybackPanelPresenter(this, mDevId, this);
    }

    private void initView() {

        mTvMonth = (DrawableTextView) findViewById(R.id.dtv_month);
        // Each clickable view is registered with this activity as callback, so all taps arrive in
        // rxOnClick and are dispatched by view id.
        RXClickUtils.clickView(mTvMonth, this);
        // 初始化全屏 操作栏
        mToolBar = (CameraFullToolBar) findViewById(R.id.camera_full_screen_too_bar);
        initCameraFulltoolBar();
        mLoadingImageView = (LoadingImageView) findViewById(R.id.camera_loading_img);
        mTimer = (Chronometer) findViewById(R.id.camera_record_timer);
        mMuteView = (ImageView) findViewById(R.id.iv_camera_mute);
        RXClickUtils.clickView(mMuteView, this);
        mIvFullScreen = (ImageView) findViewById(R.id.iv_full_screen);
        RXClickUtils.clickView(mIvFullScreen, this);


        mVideoView = (TuyaCameraView) findViewById(R.id.camera_playback_video_view);
        mVideoView.setCameraViewCallback(this);
        // The presenter's SDK provider backs the surface; when the view is ready, onCreated hands
        // the created object back to the presenter.
        mVideoView.createVideoView(mPresenter.getSdkProvider());
        mTimeView = (CloudTimebarView) findViewById(R.id.ctv_playback);
        mTimeView.setMode(2);
        mTimeView.setOnBarMoveListener(mOnRulerMoveListenr);
        mCameraVideoController = (CameraCloudVideoController) findViewById(R.id.camera_cloud_controller);
        initController();
        mFLtimebarView = (FrameLayout) findViewById(R.id.fl_timebar_view);
        mCameraFullScreenOperateLayout = (CameraFullScreenOperateLayout) findViewById(R.id.camera_full_screen_ol);
        initCameraFullOperate();
        mFullPlayBtn = (ImageView) findViewById(R.id.iv_camera_full_play);
        RXClickUtils.clickView(mFullPlayBtn, this);

        // The screen always starts in the portrait layout; landscape is applied only through
        // fullScreen.
        requestVideoLayout(true);

    }

    private void initController() {
        // The portrait controller's play, snapshot and record buttons share handlers with their
        // full-screen twins in rxOnClick.
        RXClickUtils.clickView(mCameraVideoController.getChildView(R.id.iv_cloud_play), this);
        RXClickUtils.clickView(mCameraVideoController.getChildView(R.id.iv_cloud_snapshot), this);
        RXClickUtils.clickView(mCameraVideoController.getChildView(R.id.iv_cloud_record), this);
    }

    /**
     * Portrait gives the video the full screen width and the screen height minus dip2px(323) for
     * the controls below. For example, a 2000 px screen with dip2px(323) at 969 leaves 1031 px,
     * placed under the action bar. Landscape makes the video fill its parent.
     */
    private void requestVideoLayout(boolean isPortraite) {

        if (isPortraite) {
            int w = ViewUtils.getScreenWidth(this);
            int h = ViewUtils.getScreenHeight(this);
            RelativeLayout.LayoutParams vp = (RelativeLayout.LayoutParams) mVideoView.getLayoutParams();
            vp.width = w;
            vp.height = h - DensityUtil.dip2px(323);
            vp.topMargin = 0;
            vp.addRule(RelativeLayout.BELOW, R.id.action_bar_layout);
            mVideoView.setLayoutParams(vp);
            // The loading overlay gets the same params so it covers exactly the video area.
            mLoadingImageView.setLayoutParams(vp);
        } else {
            WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            int height = width * 9 / 16;
            RelativeLayout.LayoutParams vp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            vp.topMargin = 0;
            mVideoView.setLayoutParams(vp);
            mLoadingImageView.setLayoutParams(vp);
        }

        // Re-lays out the video after its params are replaced.
        mVideoView.requestLayout();
    }

    private void initCameraFullOperate() {
        RXClickUtils.clickView(mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_snapshot_btn), this);
        RXClickUtils.clickView(mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_record_btn), this);
        ((ImageView) mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_talk_btn)).setImageResource(R.drawable.camera_mute);
        RXClickUtils.clickView(mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_talk_btn), this);
    }

    private void initCameraFulltoolBar() {
        RXClickUtils.clickView(mToolBar.getChildView(R.id.camera_toolbar_back), this);
        // Playback offers no mute or clarity buttons in the full-screen toolbar, so both are
        // hidden.
        mToolBar.getChildView(R.id.camera_full_mute).setVisibility(View.GONE);
        mToolBar.getChildView(R.id.camera_full_clarity).setVisibility(View.GONE);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        StatusBarCompat.setStatusBarColor(this, 0xFF161823);
        mTBtitleView = (TextView) findViewById(R.id.tb_title_view);
        mTBtitleView.setText(getPageName());
        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the video surface first, then lets the presenter stop its session.
        mVideoView.onPause();
        mPresenter.onPause();
    }


    @Override
    public boolean isScreenOperatorVisible() {
        // True only while the full-screen operation layer is showing.
        return mCameraFullScreenOperateLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoView.onResume();
        mPresenter.onResume();
        // The day label is refreshed on every resume from the presenter's current playback day.
        mTvMonth.setText(mPresenter.getCurrentPlaybackDay());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Tells the time bar a rotation happened before the presenter reacts to the new
        // configuration.
        mTimeView.setChangeOrientation(true);
        mPresenter.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    public void onCreated(Object obj) {
        mPresenter.generateMonitor(obj);
    }

    @Override
    public void videoViewClick() {
        mPresenter.videoViewClick();
    }

    /**
     * 点击事件
     */
    @Override
    public void rxOnClick(View v) {


        // Portrait and full-screen buttons with the same role lead to the same presenter action,
        // so both control sets behave alike.
        if (R.id.iv_camera_mute == v.getId() || R.id.camera_full_talk_btn == v.getId()) {
            mPresenter.setMuteValue();


        } else if (R.id.iv_full_screen == v.getId()) {
            // Only requests landscape; the layout itself changes when the presenter calls
            // screenViewConfigurationChanged.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        } else if (R.id.camera_toolbar_back == v.getId()) {
            // The full-screen back arrow returns to portrait instead of leaving the screen.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        } else if (R.id.iv_cloud_play == v.getId() || R.id.iv_camera_full_play == v.getId()) {
            mPresenter.cameraPlaybackPauseOrResume();

        } else if (R.id.iv_cloud_record == v.getId() || R.id.camera_full_record_btn == v.getId()) {
            mPresenter.handleRecordClick();

        } else if (R.id.dtv_month == v.getId()) {
            mPresenter.calendManagerShow();

        } else if (R.id.iv_cloud_snapshot == v.getId() || R.id.camera_full_snapshot_btn == v.getId()) {
            mPresenter.snapshotClick();

        } else if (R.id.tv_error == v.getId() || R.id.tv_wake_up == v.getId()) {
            // The error and wake-up texts on the loading overlay act as a retry by running the
            // presenter's resume path again.
            mPresenter.onResume();

        }

    }

    @Override
    public void updateDayText(String text) {
        mTvMonth.setText(text);
    }

    @Override
    public void showVideoLoading(int state, int textResId) {
        mLoadingImageView.setState(state, getString(textResId));
        // State 3 is the same error state errorCameraPlaybackUI sets, so its retry text is made
        // clickable; state 0 makes the wake-up text clickable instead.
        if (state == 3) {
            RXClickUtils.clickView(mLoadingImageView.getChildView(R.id.tv_error), this);

        } else if (state == 0) {
            RXClickUtils.clickView(mLoadingImageView.getChildView(R.id.tv_wake_up), this);

        }
    }

    @Override
    public void errorCameraPlaybackUI(int textResId) {
        mLoadingImageView.setState(3, getString(textResId));
        RXClickUtils.clickView(mLoadingImageView.getChildView(R.id.tv_error), this);

    }


    @Override
    public void errorBySdcardCameraPlaybackUI(int textResId) {
        // State 4 shows the message with no clickable retry.
        mLoadingImageView.setState(4, getString(textResId));
    }

    @Override
    public void showCameraPlaybackUI() {
        // State 2 is set with no text.
        mLoadingImageView.setState(2, null);
    }

    @Override
    public void showToast(int textResId, int type) {
        ToastBuilder toast = new ToastBuilder(this, R.layout.panel_newui_layout, Toast.LENGTH_SHORT)
                .setTextViewText(R.id.tv_dialog_title, textResId)
                .setGravity(Gravity.CENTER, 0, 0);
        // Type 0, 1 and 2 pick the success, error or alert icon; any other type shows the text
        // with no icon set.
        if (type == 0) {
            toast.setImageViewResource(R.id.iv_panel_tip, R.drawable.camera_success_tip);
        } else if (type == 1) {
            toast.setImageViewResource(R.id.iv_panel_tip, R.drawable.camera_error_tip);
        } else if (type == 2) {
            toast.setImageViewResource(R.id.iv_panel_tip, R.drawable.camera_alert_tip);
        }
        toast.show();
    }

    @Override
    public void muteView(int pVoiceState) {

        ImageView fullmute = (ImageView) mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_talk_btn);
        // State 0 shows the unmute icon and any other value the mute icon, on both the portrait
        // and full-screen buttons so they never disagree.
        if (pVoiceState == 0) {
            mMuteView.setImageResource(R.drawable.camera_unmute);
            fullmute.setImageResource(R.drawable.camera_unmute);
        } else {
            mMuteView.setImageResource(R.drawable.camera_mute);
            fullmute.setImageResource(R.drawable.camera_mute);
        }

    }

    @Override
    public void updateTimerRuler(List<TimePieceBean> dateList, long dayCurrentDate) {

        List<com.tuya.smart.cmera.uiview.bean.TimePieceBean> list = new ArrayList<>();
        for (int i = 0; i < dateList.size(); i++) {
            com.tuya.smart.cmera.uiview.bean.TimePieceBean bean = new com.tuya.smart.cmera.uiview.bean.TimePieceBean();
            bean.setStartTime(dateList.get(i).getStartTime());
            bean.setEndTime(dateList.get(i).getEndTime());
            bean.setPlayTime(dateList.get(i).getPlayTime());
            list.add(bean);
        }
        mTimeView.setRecordDataExistTimeClipsList(list);
    }

    @Override
    public void setCurrentTimeInMillisecond(long dayCurrentDate) {
        mTimeView.setCurrentTimeInMillisecond(dayCurrentDate);
    }

    @Override
    public void updatePlayUIStatus(boolean isPlaying) {

        // Snapshot and record are enabled only while playing, and the time bar stops asking for
        // new video data only on the playing branch.
        if (isPlaying) {
            ((ImageView) mCameraVideoController.getChildView(R.id.iv_cloud_play)).setImageResource(R.drawable.camera_new_play);
            mCameraVideoController.getChildView(R.id.iv_cloud_snapshot).setEnabled(true);
            mCameraVideoController.getChildView(R.id.iv_cloud_record).setEnabled(true);
            mFullPlayBtn.setImageResource(R.drawable.camera_new_play);
            mTimeView.setQueryNewVideoData(false);

        } else {
            ((ImageView) mCameraVideoController.getChildView(R.id.iv_cloud_play)).setImageResource(R.drawable.camera_new_pause);
            mCameraVideoController.getChildView(R.id.iv_cloud_snapshot).setEnabled(false);
            mCameraVideoController.getChildView(R.id.iv_cloud_record).setEnabled(false);
            mFullPlayBtn.setImageResource(R.drawable.camera_new_pause);

        }
        // The full-screen layer toggles its own controls from the same play state.
        mCameraFullScreenOperateLayout.allControllerEnableByPlayState(isPlaying);
    }

    @Override
    public void startRecordRefresh() {
        // The base is reset before start so the recording timer counts up from zero.
        mTimer.setBase(SystemClock.elapsedRealtime());
        mCameraFullScreenOperateLayout.recordState(true);
        mCameraVideoController.recordState(true);
        mTimer.start();
        mTimer.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopRecordRefresh() {
        mTimer.stop();
        // The base is reset after stopping so the hidden timer shows zero next time.
        mTimer.setBase(SystemClock.elapsedRealtime());
        mTimer.setVisibility(View.GONE);
        mCameraFullScreenOperateLayout.recordState(false);
        mCameraVideoController.recordState(false);
    }



    @Override
    public void otherControllerBtnEableLiveState(boolean state) {
        // Toggles play, snapshot and the full-screen play button; the portrait record button is
        // not touched here.
        mCameraVideoController.getChildView(R.id.iv_cloud_play).setEnabled(state);
        mCameraVideoController.getChildView(R.id.iv_cloud_snapshot).setEnabled(state);
        mCameraFullScreenOperateLayout.otherControllerEnableByRecordState(state);
        mFullPlayBtn.setEnabled(state);
    }


    @Override
    public void screenViewConfigurationChanged(boolean isPortrait) {

        if (isPortrait) {
            protraitScreen();
        } else {
            fullScreen();
        }
    }

    private void fullScreen() {
        // Stops the root content from keeping system window insets, so with FLAG_FULLSCREEN the
        // content can use the whole screen.
        ViewGroup contentParent = ((ViewGroup) findViewById(android.R.id.content));
        contentParent.getChildAt(0).setFitsSystemWindows(false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        findViewById(R.id.action_bar_layout).setVisibility(View.GONE);
        requestVideoLayout(false);
        mIvFullScreen.setVisibility(View.GONE);
        mMuteView.setVisibility(View.GONE);
        mTvMonth.setVisibility(View.GONE);
        mFullPlayBtn.setVisibility(View.VISIBLE);
        mCameraVideoController.setVisibility(View.GONE);
        // Both full-screen bars start hidden; screenToolBarShow brings them in later.
        mToolBar.translateOut();
        mCameraFullScreenOperateLayout.translateOut();

        // In landscape the time bar sits at the bottom, 46 dp high. Passing 0 to BELOW removes the
        // portrait rule that anchored it under the day label.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mFLtimebarView.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.BELOW, 0);// 移除上一个条件
        layoutParams.height = DensityUtil.dip2px(46);
        mFLtimebarView.setLayoutParams(layoutParams);
    }

    /**
     * Undoes fullScreen: it restores the action bar, the portrait video size and the portrait
     * controls, and hides the full-screen overlay.
     */
    public void protraitScreen() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        findViewById(R.id.action_bar_layout).setVisibility(View.VISIBLE);
        requestVideoLayout(true);
        mCameraVideoController.setVisibility(View.VISIBLE);
        mCameraFullScreenOperateLayout.setVisibility(View.GONE);
        mIvFullScreen.setVisibility(View.VISIBLE);
        mMuteView.setVisibility(View.VISIBLE);
        mTvMonth.setVisibility(View.VISIBLE);
        mFullPlayBtn.setVisibility(View.GONE);
        mToolBar.setVisibility(View.GONE);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mFLtimebarView.getLayoutParams();
        // Passing 0 clears the bottom alignment from landscape before the bar is anchored under
        // the day label, 107 dp high.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0); // 移除上一个条件
        layoutParams.addRule(RelativeLayout.BELOW, R.id.dtv_month);
        layoutParams.height = DensityUtil.dip2px(107);
        mFLtimebarView.setLayoutParams(layoutParams);
    }

    /**
     * time bar点击事件
     */
    private CloudTimebarView.OnBarMoveListener mOnRulerMoveListenr = new CloudTimebarView.OnBarMoveListener() {
        @Override
        public void onBarActionDown() {
        }

        @Override
        public void onBarMove(long date, long millisecondTime, long timeinmillis) {
        }

        @Override
        public void OnBarMoveFinish(long touchDateTime, long touchTimeStamp, long touchTimeInMillisecond) {
            // No seek is issued while a recording is in progress.
            if (!mPresenter.checkRecordingAction()) {
                TimePieceBean timePieceBean = new TimePieceBean();
                // The touch date time fills the start, the touch millisecond time fills the play
                // time, and the touch timestamp fills the end.
                timePieceBean.setStartTime((int)touchDateTime);
                timePieceBean.setPlayTime((int)touchTimeInMillisecond);
                timePieceBean.setEndTime((int)touchTimeStamp);
                Log.d(TAG, "OnBarMoveFinish   " + timePieceBean.toString());
                //移动结束后需要走seek
                mPresenter.backVideoSeek(timePieceBean);
            }
        }
    };

    @Override
    public void initSystemBarColor() {
        // Only clears full-screen mode; the status bar color itself is set in initToolbar.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected String getPageName() {
        return getString(R.string.pps_flashback);
    }

    @Override
    public void startCameraMove(PTZDirection direction) {

    }

    @Override
    public void onActionUP() {

    }

    @Override
    public void showFormatSDCardDialog() {

    }

}
