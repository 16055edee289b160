/*
 * Shows one message media item on its own page, either as a picture in a SimpleDraweeView or as a
 * video in a SuperVideoPlayer. The choice comes from the type name stored in the launching Intent
 * that getVideoActivity builds. A video starts playing at once. After the player's close callback
 * hides the player, the play button starts it again from the beginning. The callback also toggles
 * the requested orientation, and onConfigurationChanged then sizes the player to the full screen
 * in landscape or to screen width by PLAYER_HEIGHT_DIP in portrait. onDestroy closes the player.
 */
package com.tuya.smart.personal.base.activity.message;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.android.tedcoder.wkvideoplayer.view.MediaController;
import com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.bean.MediaType;
import com.syteno.stencil.base.activity.BaseActivity;

import unnamed.DensityUtil3;
import unnamed.ViewVisibilityUtils;

public class VideoActivity extends BaseActivity implements View.OnClickListener {

    private String mUriString;

    public static final String MESSAGE_MEDIA_URL = "message_media_url";
    public static final String MESSAGE_MEDIA_TYPE = "message_media_type";
    /**
     * Width-to-height ratio applied to the picture view, about 16:9.
     */
    private static final float PIC_ASPECT_RATIO = 1.77f;
    /**
     * Player height in portrait, in dp, turned into pixels through DensityUtil3.dp2px.
     */
    private static final float PLAYER_HEIGHT_DIP = 200;

    private SuperVideoPlayer mSuperVideoPlayer;

    private View mPlayBtnView;
    private SimpleDraweeView mIvPic;


    private static final String TAG = "VideoActivity";

    @Override
    protected String getPageName() {
        return TAG;
    }

    /**
     * The enum is stored by name() and matched by string in initData, so type must not be null.
     */
    public static Intent getVideoActivity(String url,MediaType type,Context context) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra(MESSAGE_MEDIA_URL, url);
        intent.putExtra(MESSAGE_MEDIA_TYPE, type.name());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_message_vedio);

        initView();

        initData();
    }

    private void initView() {
        mSuperVideoPlayer = (SuperVideoPlayer) findViewById(R.id.video_player_item_1);
        mPlayBtnView = findViewById(R.id.play_btn);

        mPlayBtnView.setOnClickListener(this);
        mSuperVideoPlayer.setVideoPlayCallback(mVideoPlayCallback);

        mIvPic = (SimpleDraweeView) findViewById(R.id.iv_pic);
    }

    private void initData() {
        mUriString = getIntent().getStringExtra(MESSAGE_MEDIA_URL);

        String mediaType = getIntent().getStringExtra(MESSAGE_MEDIA_TYPE);

        // Any value other than PIC's name, including a missing extra, takes the video branch.
        if(MediaType.PIC.name().equals(mediaType)){
            ViewVisibilityUtils.hide(mSuperVideoPlayer);
            ViewVisibilityUtils.hide(mPlayBtnView);

            ViewVisibilityUtils.show(mIvPic);

            WindowManager windowManager = getWindowManager();
            DisplayMetrics metrics = new DisplayMetrics();
            Display d = windowManager.getDefaultDisplay();
            d.getMetrics(metrics);


            // A null or empty url leaves the picture view blank, without an aspect ratio or image.
            if (!TextUtils.isEmpty(mUriString)) {
                mIvPic.setAspectRatio(PIC_ASPECT_RATIO);
                mIvPic.setImageURI(Uri.parse(mUriString));
            }
        }else {
            ViewVisibilityUtils.show(mSuperVideoPlayer);
            ViewVisibilityUtils.show(mPlayBtnView);

            ViewVisibilityUtils.hide(mIvPic);

            playVideo();
        }
    }


    @Override
    public void onClick(View v) {
        playVideo();
    }

    /**
     * Hides the play button, shows the player and keeps its controller from auto-hiding. It then
     * loads mUriString from position 0, so every call restarts the video.
     */
    private void playVideo(){
        mPlayBtnView.setVisibility(View.GONE);
        mSuperVideoPlayer.setVisibility(View.VISIBLE);

        mSuperVideoPlayer.setAutoHideController(false);

        Uri videoUrl = Uri.parse(mUriString);
        mSuperVideoPlayer.loadAndPlay(videoUrl, 0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Returns without resizing when the player has not been set.
        if (mSuperVideoPlayer == null) {
            return;
        }

        float height_4_3 = 0f;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().invalidate();

            float width = DensityUtil3.getScreenWidth(this);
            float height = DensityUtil3.getScreenHeight(this);
            mSuperVideoPlayer.getLayoutParams().height = (int) height;
            mSuperVideoPlayer.getLayoutParams().width = (int) width;
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Undoes the landscape fullscreen flag and clears FLAG_LAYOUT_NO_LIMITS before the
            // player is shrunk back to PLAYER_HEIGHT_DIP.
            final WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            float width = DensityUtil3.getScreenWidth(this);
            height_4_3 = DensityUtil3.dp2px(this, PLAYER_HEIGHT_DIP);
            mSuperVideoPlayer.getLayoutParams().height = (int) height_4_3;
            mSuperVideoPlayer.getLayoutParams().width = (int) width;
        }

    }

    /**
     * Player callbacks. Close restores the play button and portrait mode. Switch toggles between
     * landscape with the EXPAND page type and portrait with SHRINK. Finish does nothing.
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
            // Any requested orientation other than landscape, including the unspecified default,
            // switches to landscape.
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

    @Override
    protected void onDestroy() {
        if (mSuperVideoPlayer != null) {
            mSuperVideoPlayer.close();
        }
        super.onDestroy();
    }

    /**
     * Only acts when landscape was requested, so closing in portrait leaves the orientation and
     * page type alone.
     */
    private void resetPageToPortrait() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mSuperVideoPlayer.setPageType(MediaController.a.SHRINK);
        }
    }

}
