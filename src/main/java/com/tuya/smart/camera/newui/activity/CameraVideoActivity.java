/*
 * Shows one message attachment, a picture or a video, picked from the intent extras that
 * getVideoActivity writes. onCreate inflates the layout, initView wires the views and the player
 * callback, and initData then either loads the picture into the drawee view or starts playback at
 * once through playVideo. Taps on the container or the play button replay the video, but only when
 * the type is not PIC. The player callback flips the requested orientation, and
 * onConfigurationChanged then sizes the player to the full screen in landscape, or to the screen
 * width by 200dp in portrait. onDestroy closes the player.
 */
package com.tuya.smart.camera.newui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.android.tedcoder.wkvideoplayer.view.MediaController;
import com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.camera.R;
import com.tuya.smart.personal.base.bean.MediaType;
import com.syteno.stencil.base.activity.BaseActivity;

import unnamed.DensityUtil3;
import unnamed.ViewVisibilityUtils;

/**
 * @see CameraVideoActivity#getVideoActivity(String, MediaType, String, Context)
 */
public class CameraVideoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra keys shared by getVideoActivity, which writes them, and initData and onClick, which
     * read them back.
     */
    public static final String MESSAGE_MEDIA_URL = "message_media_url";
    public static final String MESSAGE_MEDIA_SCHEME = "message_media_scheme";
    public static final String MESSAGE_MEDIA_TYPE = "message_media_type";

    private static final String TAG = "VideoActivity";
    /**
     * Width-to-height ratio given to the drawee view, so a view 1080 px wide is drawn about 1080 /
     * 1.77 ≈ 610 px high.
     */
    private static final float PIC_ASPECT_RATIO = 1.77f;
    /**
     * Player height in portrait, in dip; it is turned into pixels with DensityUtil3.dip2px in
     * onConfigurationChanged.
     */
    private static final float PLAYER_HEIGHT_DIP = 200.0f;

    private SuperVideoPlayer mSuperVideoPlayer;
    private FrameLayout mFLayout;
    private View mPlayBtnView;
    private SimpleDraweeView mIvPic;
    /**
     * Set once in initData and read again by playVideo on every replay tap.
     */
    private String mUriString;
    /**
     * onCloseVideo stops the player, brings back the play button and returns the page to portrait.
     */
    private SuperVideoPlayer.VideoPlayCallbackImpl mVideoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {
        @Override
        public void onCloseVideo() {
            mSuperVideoPlayer.close();
            mPlayBtnView.setVisibility(View.VISIBLE);
            mSuperVideoPlayer.setVisibility(View.GONE);
            resetPageToPortrait();
        }

        @Override
        public void onSwitchPageType() {
            // Any requested orientation other than landscape, including the unset starting value,
            // switches the page to landscape.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mSuperVideoPlayer.setPageType(MediaController.a.SHRINK);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mSuperVideoPlayer.setPageType(MediaController.a.EXPAND);
            }
        }

        @Override
        public void onPlayFinish() {

        }
    };

    /**
     * The type is stored by enum name, so initData and onClick can compare it with
     * MediaType.PIC.name(); mediaType must not be null.
     */
    public static Intent getVideoActivity(String uriString, MediaType mediaType, String scheme, Context context) {
        Intent intent = new Intent(context, CameraVideoActivity.class);
        intent.putExtra(MESSAGE_MEDIA_URL, uriString);
        intent.putExtra(MESSAGE_MEDIA_TYPE, mediaType.name());
        intent.putExtra(MESSAGE_MEDIA_SCHEME, scheme);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_newui_message_video);
        initView();
        initData();
    }

    private void initView() {
        mFLayout = (FrameLayout) findViewById(R.id.fl_camera_video);
        mFLayout.setOnClickListener(this);
        mSuperVideoPlayer = (SuperVideoPlayer) findViewById(R.id.video_player_item_1);
        mPlayBtnView = findViewById(R.id.play_btn);
        mPlayBtnView.setOnClickListener(this);
        mSuperVideoPlayer.setVideoPlayCallback(mVideoPlayCallback);
        mIvPic = (SimpleDraweeView) findViewById(R.id.iv_pic);
    }

    private void initData() {
        mUriString = getIntent().getStringExtra(MESSAGE_MEDIA_URL);
        String mediaType = getIntent().getStringExtra(MESSAGE_MEDIA_TYPE);
        String scheme = getIntent().getStringExtra(MESSAGE_MEDIA_SCHEME);
        // Only an exact "PIC" shows the picture; any other value, or a missing type, takes the
        // video branch.
        if (MediaType.PIC.name().equals(mediaType)) {
            ViewVisibilityUtils.hide(mSuperVideoPlayer);
            ViewVisibilityUtils.hide(mPlayBtnView);
            ViewVisibilityUtils.show(mIvPic);
            WindowManager wm = getWindowManager();
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            // An empty or missing URL leaves the picture view blank.
            if (!TextUtils.isEmpty(mUriString)) {
                // A "file" scheme means the extra is a plain filesystem path, so a file URI is
                // built around it; any other scheme is parsed as a full URI.
                if ("file".equals(scheme)) {
                    Uri uri = new Uri.Builder().scheme("file").path(mUriString).build();
                    mIvPic.setAspectRatio(PIC_ASPECT_RATIO);
                    mIvPic.setImageURI(uri);
                } else {
                    mIvPic.setAspectRatio(PIC_ASPECT_RATIO);
                    mIvPic.setImageURI(Uri.parse(mUriString));
                }
            }
        } else {
            ViewVisibilityUtils.show(mSuperVideoPlayer);
            ViewVisibilityUtils.show(mPlayBtnView);
            ViewVisibilityUtils.hide(mIvPic);
            playVideo();
        }
    }

    @Override
    public void onClick(View v) {
        // The type is read from the intent again, so taps on a picture page do nothing.
        if (MediaType.PIC.name().equals(getIntent().getStringExtra(MESSAGE_MEDIA_TYPE))) {
            return;
        }
        playVideo();
    }

    private void playVideo() {
        mPlayBtnView.setVisibility(View.GONE);
        mSuperVideoPlayer.setVisibility(View.VISIBLE);
        // Keeps the controller on screen during playback.
        mSuperVideoPlayer.setAutoHideController(false);
        Uri uri = Uri.parse(mUriString);
        mSuperVideoPlayer.loadAndPlay(uri, 0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Guards config changes that could arrive before initView has run.
        if (mSuperVideoPlayer == null) {
            return;
        }

        // Reads the orientation from the current resources rather than from newConfig.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape goes full screen, and the player takes the whole screen width and height.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().invalidate();
            float width = DensityUtil3.getScreenWidth(this);
            float height = DensityUtil3.getScreenHeight(this);
            mSuperVideoPlayer.getLayoutParams().height = (int) height;
            mSuperVideoPlayer.getLayoutParams().width = (int) width;
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait clears the fullscreen and no-limits flags, then sets the player to the
            // screen width and 200dp high.
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            float width = DensityUtil3.getScreenWidth(this);
            float height = DensityUtil3.dip2px(this, PLAYER_HEIGHT_DIP);
            mSuperVideoPlayer.getLayoutParams().height = (int) height;
            mSuperVideoPlayer.getLayoutParams().width = (int) width;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player before the activity is torn down.
        if (mSuperVideoPlayer != null) {
            mSuperVideoPlayer.close();
        }
        super.onDestroy();
    }

    /**
     * Only undoes a landscape request made by onSwitchPageType; any other orientation is left as
     * it is.
     */
    private void resetPageToPortrait() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mSuperVideoPlayer.setPageType(MediaController.a.SHRINK);
        }
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
