package com.tuya.smart.tuyaconfig.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.view.IConfigConnectingView;
import com.syteno.stencil.event.type.UIUpdateEventModel;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.PreferencesUtil;

import unnamed.ConfigConnectingPresenter;
import unnamed.ConfigDeviceType;
import unnamed.UrlRouter;

/**
 * Drives and displays a three-step device configuration. initView reads the config type (EZ by
 * default), Wi-Fi SSID, password and token from the intent, starts the presenter, and arms a
 * 100-second timeout. The presenter reports back through IConfigConnectingView: each
 * showConfigStep method ticks one step and spins the next one. configSuccess catches up on any
 * steps not yet shown and then opens the home page. configFailure, which the timeout also uses,
 * opens the error screen. onDestroy cancels the timeout, stops the animations and releases the
 * presenter.
 */
public class LeshengConfigConnectingActivity extends LeShengBaseActivity implements IConfigConnectingView {
    /**
     * Preferences key under which configSuccess saves the new device id; it is public so other
     * code can use the same key.
     */
    public static String CURRENT_ROBOT_PODITION = "current_robot_deivice_id";
    private static final String TAG = "LeshengConfigConnectingActivity";
    private ConfigConnectingPresenter mLeshengConfigConnectingPresenter;

    /**
     * Kept so configFailure can pass the same mode on to the error screen.
     */
    private int configType;

    private ImageView leshengConfigImageTip;
    private ImageView leshengConfigStepOne;
    private TextView leshengConfigStepOneTv;
    private ImageView leshengConfigStepTwo;
    private TextView leshengConfigStepTwoTv;
    private ImageView leshengConfigStepThree;
    private TextView leshengConfigStepThreeTv;
    private Handler mHandler;

    @Override
    public void initView() {
        super.initView();
        // A missing extra falls back to EZ mode.
        configType = getIntent().getIntExtra("config_type", ConfigDeviceType.EZ.getValue());
        String mSsid = getIntent().getStringExtra("extra_key_ssid");
        String mPassword = getIntent().getStringExtra("extra_key_pwd");
        String mToken = getIntent().getStringExtra("extra_key_token");
        mLeshengConfigConnectingPresenter = new ConfigConnectingPresenter(this, this);
        leshengConfigImageTip = (ImageView) findViewById(R.id.lesheng_config_image_tip);
        leshengConfigStepOne = (ImageView) findViewById(R.id.lesheng_config_step_one);
        leshengConfigStepOneTv = (TextView) findViewById(R.id.lesheng_config_step_one_tv);
        leshengConfigStepTwo = (ImageView) findViewById(R.id.lesheng_config_step_two);
        leshengConfigStepTwoTv = (TextView) findViewById(R.id.lesheng_config_step_two_tv);
        leshengConfigStepThree = (ImageView) findViewById(R.id.lesheng_config_step_three);
        leshengConfigStepThreeTv = (TextView) findViewById(R.id.lesheng_config_step_three_tv);


        // Step one spins from the start, and each later step begins spinning only when the
        // previous one is reported done.
        leshengConfigStepOne.startAnimation(getOperatingAnim());
        mLeshengConfigConnectingPresenter.startConfig(configType, mSsid, mPassword, mToken, 1);
        mHandler = new Handler();
        // report failure if configuration does not finish within 100 seconds
        mHandler.postDelayed(mRunnable, 100 * 1000);

    }

    /**
     * A fresh rotation animation is loaded on each call, with a linear interpolator so the spinner
     * turns at constant speed instead of easing in and out.
     */
    private Animation getOperatingAnim() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.base_loading_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        anim.setInterpolator(lin);
        return anim;
    }

    @Override
    protected int getLeshengTitle() {
        return R.string.ty_addDevice_connecting;
    }

    @Override
    int getLayoutId() {
        return R.layout.lesheng_config_connecting_layout;
    }

    @Override
    public void showConfigStepOne(boolean isCancel) {
        stopAnim(leshengConfigStepOne, leshengConfigStepOneTv);
        startAnim(leshengConfigStepTwo, leshengConfigStepTwoTv, R.drawable.img_add_config_two);
        if (isCancel) {
            mLeshengConfigConnectingPresenter.scheduleStep(2);
        }
    }

    @Override
    public void showConfigStepTwo() {
        stopAnim(leshengConfigStepTwo, leshengConfigStepTwoTv);
        startAnim(leshengConfigStepThree, leshengConfigStepThreeTv, R.drawable.img_add_config_three);
    }

    @Override
    public void showConfigStepThree() {
        stopAnim(leshengConfigStepThree, leshengConfigStepThreeTv);
    }

    @Override
    public void configSuccess(String devId) {
        switch (mLeshengConfigConnectingPresenter.getCurrentStep()) {
            case 1:
                showConfigStepOne(false);
                showConfigStepTwo();
                break;
            case 2:
                showConfigStepTwo();
                break;
        }
        showConfigStepThree();
        PreferencesUtil.set(CURRENT_ROBOT_PODITION, devId);
        TuyaSdk.getEventBus().post(new UIUpdateEventModel(10000));

        Bundle bundle = new Bundle();
        bundle.putBoolean("new_device", true);
        UrlRouter.open(UrlRouter.builder(this, "home").addParam("tab", "ty_device").addParams(bundle));
    }

    @Override
    public void configFailure() {
        Intent intent = new Intent(this, LeshengConfigErrorActivity.class);
        intent.putExtra("config_type", configType);
        ActivityUtils.startActivity(this, intent, 0, false);
        finish();
    }

    /**
     * Applied to the step now in progress: a spinning loading icon, a highlighted label, and the
     * tip image for that step.
     */
    private void startAnim(ImageView view, TextView viewTv, int imageId) {
        view.startAnimation(getOperatingAnim());
        view.setImageResource(R.drawable.ic_loading);
        viewTv.setTextColor(ContextCompat.getColor(this, R.color.lesheng_right_toobar_color));
        leshengConfigImageTip.setImageResource(imageId);
    }

    /**
     * Applied to a finished step: it stops the spin, shows a blue tick and resets the label
     * colour.
     */
    private void stopAnim(ImageView view, TextView viewTv) {
        view.clearAnimation();
        view.setImageResource(R.drawable.ic_tick_blue);
        viewTv.setTextColor(ContextCompat.getColor(this, R.color.lesheng_text_color));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending runnable stops the 100-second timeout from calling configFailure
        // after the screen is gone. The timeout stays armed until this point, even after a
        // success.
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
            mHandler = null;
        }

        if (leshengConfigStepOne != null)
            leshengConfigStepOne.clearAnimation();
        if (leshengConfigStepTwo != null)
            leshengConfigStepTwo.clearAnimation();
        if (leshengConfigStepThree != null)
            leshengConfigStepThree.clearAnimation();
        mLeshengConfigConnectingPresenter.onDestroy();
    }

    /**
     * Created with the instance, before onCreate runs, so it already exists when initView posts
     * it.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            configFailure();
        }
    };

    @Override
    protected String getPageName() {
        return TAG;
    }
}
