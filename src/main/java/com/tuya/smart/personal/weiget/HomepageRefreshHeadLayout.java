/*
 * Drives a pull-to-refresh header whose Lottie animation and label follow the swipe lifecycle
 * callbacks. While dragging, onMove scrubs the pull animation in step with the drag distance up to
 * the pull offset. onPrepare and onRelease swap in the pull animation and the looping refresh
 * animation, and onComplete plays the done animation. mStatus records whether a refresh has
 * started, so isUpdating can report it and onComplete acts only once per start.
 */
package com.tuya.smart.personal.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tuya.smart.personal.R;
import com.tuya.smart.uispecs.component.swipetoloadlayout.SwipeRefreshHeaderLayout;

public class HomepageRefreshHeadLayout extends SwipeRefreshHeaderLayout {

    private static final int STATUS_INIT = 0;
    private static final int STATUS_START = 1;
    private static final int STATUS_CONMPLETE = 2;

    private TextView tvRefresh;
    private LottieAnimationView ivRefresh;

    /**
     * Drag distance in pixels at which the pull animation is fully shown; it is read from a
     * dimension in init.
     */
    private int mHeaderHeight;

    private int mStatus = STATUS_INIT;

    private static final String ANI_PULL = "homepage_ani_refresh_pull.json";
    private static final String ANI_REFRESH = "homepage_ani_refresh_refresh.json";
    private static final String ANI_DONE = "homepage_ani_refresh_done.json";

    public HomepageRefreshHeadLayout(Context context) {
        super(context);
        init();
    }

    public HomepageRefreshHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomepageRefreshHeadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mHeaderHeight = getResources().getDimensionPixelOffset(R.dimen.homepage_refresh_pull_offset);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation, so they are looked up here rather than in init.
        ivRefresh = (LottieAnimationView) findViewById(R.id.iv_load);
        tvRefresh = (TextView) findViewById(R.id.tvRefresh);
        ivRefresh.setAnimation(ANI_PULL);
        ivRefresh.loop(true);
    }

    private void startAni(String ani,boolean isLoop){
        // Cancels the running animation before swapping files, so the old one does not keep
        // playing.
        ivRefresh.cancelAnimation();
        ivRefresh.setAnimation(ani);
        ivRefresh.loop(isLoop);
        ivRefresh.playAnimation();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        if(!isComplete){
            // At or past the offset, the full 0-to-1 progress range is allowed.
            if(y >= mHeaderHeight) {
                tvRefresh.setText(com.syteno.stencil.R.string.ty_home_tip_refresh_start);
                ivRefresh.setMinAndMaxProgress(0f, 1.0f);
            }else if (y < mHeaderHeight){
                tvRefresh.setText(com.syteno.stencil.R.string.ty_home_tip_refreshing);
                // Below the offset, a narrow progress window ending at y over the offset shows the
                // frame for the current distance, e.g. offset 100 and y 40 gives 0.39 to 0.40.
                ivRefresh.setMinAndMaxProgress(((float) (y - 1)) / mHeaderHeight, ((float) y) / mHeaderHeight);
                ivRefresh.resumeAnimation();
            }
        }
    }

    @Override
    public void onPrepare() {
        startAni(ANI_PULL,false);
        // Marks a refresh as started, so isUpdating turns true and onComplete will act.
        mStatus = STATUS_START;
    }

    @Override
    public void onRelease() {
        tvRefresh.setText(com.syteno.stencil.R.string.ty_home_tip_refreshing);
        startAni(ANI_REFRESH,true);
    }

    public boolean isUpdating() {
        return mStatus == STATUS_START;
    }

    @Override
    public void onComplete() {
        // The guard lets the done animation play once; status stays complete until the next
        // onPrepare, since onReset changes nothing.
        if(mStatus == STATUS_START) {
            tvRefresh.setText(com.syteno.stencil.R.string.ty_home_tip_refresh_over);
            startAni(ANI_DONE,false);
            mStatus = STATUS_CONMPLETE;
        }
    }

    @Override
    public void onReset() {

    }

}
