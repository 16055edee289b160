// Stand-in for the wkvideoplayer library's SuperVideoPlayer (no registry serves the library): a plain VideoView.
package com.android.tedcoder.wkvideoplayer.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

/** Plays a video from its address; tells its callback when playing ends. */
public class SuperVideoPlayer extends FrameLayout {

    public interface VideoPlayCallbackImpl {
        void onCloseVideo();

        void onSwitchPageType();

        void onPlayFinish();
    }

    private final VideoView videoView;
    private VideoPlayCallbackImpl callback;
    private MediaController.a pageType = MediaController.a.SHRINK;

    public SuperVideoPlayer(Context context) {
        this(context, null);
    }

    public SuperVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (callback != null) {
                    callback.onPlayFinish();
                }
            }
        });
    }

    public void setVideoPlayCallback(VideoPlayCallbackImpl callback) {
        this.callback = callback;
    }

    public void setAutoHideController(boolean autoHide) {
    }

    /** Plays the video at {@code uri} from {@code seekTime} ms. */
    public void loadAndPlay(Uri uri, int seekTime) {
        videoView.setVideoURI(uri);
        videoView.seekTo(seekTime);
        videoView.start();
    }


    public void close() {
        videoView.stopPlayback();
    }

    public void setPageType(MediaController.a pageType) {
        this.pageType = pageType;
    }

}
