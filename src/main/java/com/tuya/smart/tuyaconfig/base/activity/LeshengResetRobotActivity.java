/*
 * Shows the reset-the-robot step of device setup. It picks the instruction text, frame animation,
 * help-video link and title from the "config_type" intent extra: EZ when the extra is absent or
 * equals EZ's value, and the AP wording for any other value. The animation drawable is read from
 * the image view after its resource is set, started on resume and stopped on pause and destroy.
 * Tapping the add-robot view opens the Wi-Fi password screen with the same config type. The page
 * registers on the SDK event bus in initView, unregisters in onDestroy and closes itself on any
 * page-close event.
 */
package com.tuya.smart.tuyaconfig.base.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.tuyaconfig.R;
import com.syteno.stencil.base.activity.BrowserActivity;
import com.syteno.stencil.event.PageCloseEvent;
import com.syteno.stencil.event.type.PageCloseEventModel;
import com.syteno.stencil.utils.ActivityUtils;

import unnamed.ConfigDeviceType;

public class LeshengResetRobotActivity extends LeShengBaseActivity implements View.OnClickListener, PageCloseEvent {

    private static final String TAG = "LeshengResetRobotActivity";

    /**
     * Frame animation currently shown. It must be read again after every setImageResource call,
     * because the image view then holds a new drawable.
     */
    private AnimationDrawable mDrawable;
    /**
     * Config type taken from the launching intent, defaulting to EZ's value. It is forwarded
     * unchanged to the password screen in onClick.
     */
    private int configType;

    ImageView mImageView;
    TextView mTextView, mTvWatch;

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.lesheng_tv_add_robot).setOnClickListener(this);
        mImageView = (ImageView) findViewById(R.id.esheng_wifi_frame_animation_image);
        mTextView = (TextView) findViewById(R.id.lesheng_reset_robot_step_two);
        mTvWatch = (TextView) findViewById(R.id.tv_watch_video);
        // For example, an intent with no "config_type" extra yields EZ, which selects the EZ text,
        // EZ animation, EZ help URL and reset title. Any other value falls into the else branch.
        configType = getIntent().getIntExtra("config_type", ConfigDeviceType.EZ.getValue());
        if (configType == ConfigDeviceType.EZ.getValue()) {
            mTextView.setText(getString(R.string.reset_robot_step_two_ez_android));
            mImageView.setImageResource(R.drawable.lesheng_ez_wifi_frame_animation);
            // The help link depends on the branch: it opens the in-app browser with the URL under
            // the "Uri" key, here the EZ help URL.
            mTvWatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //观看视频
                    Intent intent = new Intent(LeshengResetRobotActivity.this, BrowserActivity.class);
                    intent.putExtra("Uri", getString(R.string.lesheng_string_help_url));
                    startActivity(intent);
                }
            });
            setTitle(R.string.lesheng_reset_robot_title);
        } else {
            mTextView.setText(getString(R.string.reset_robot_step_two_ap_android));
            mImageView.setImageResource(R.drawable.lesheng_wifi_frame_animation);
            mTvWatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //观看视频
                    Intent intent = new Intent(LeshengResetRobotActivity.this, BrowserActivity.class);
                    intent.putExtra("Uri", getString(R.string.lesheng_string_ap_help_url));
                    startActivity(intent);
                }
            });
            setTitle(R.string.ty_addDevice_connect_wifi_manually);
        }
        // The cast requires the chosen drawable resource to be an AnimationDrawable. It runs after
        // setImageResource so that it matches the branch just taken.
        mDrawable = (AnimationDrawable) mImageView.getDrawable();
        // Registration is paired with the unregister call in onDestroy. While registered, onEvent
        // finishes this page.
        TuyaSmartSdk.getEventBus().register(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls see its extras rather than the
        // original ones.
        setIntent(intent);
        if (intent != null) {
            // Repeats the initView branch so that a reused instance switches its text, animation,
            // help link and title to the new type.
            configType = intent.getIntExtra("config_type", ConfigDeviceType.EZ.getValue());
            if (configType == ConfigDeviceType.EZ.getValue()) {
                mTextView.setText(getString(R.string.reset_robot_step_two_ez_android));
                mImageView.setImageResource(R.drawable.lesheng_ez_wifi_frame_animation);
                mTvWatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //观看视频
                        Intent intent = new Intent(LeshengResetRobotActivity.this, BrowserActivity.class);
                        intent.putExtra("Uri", getString(R.string.lesheng_string_help_url));
                        startActivity(intent);
                    }
                });
                setTitle(R.string.lesheng_reset_robot_title);
            } else {
                mTextView.setText(getString(R.string.reset_robot_step_two_ap_android));
                mImageView.setImageResource(R.drawable.lesheng_wifi_frame_animation);
                mTvWatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //观看视频
                        Intent intent = new Intent(LeshengResetRobotActivity.this, BrowserActivity.class);
                        intent.putExtra("Uri", getString(R.string.lesheng_string_ap_help_url));
                        startActivity(intent);
                    }
                });
                setTitle(R.string.ty_addDevice_connect_wifi_manually);
            }
            // Picks up the newly set drawable; the previous one is no longer displayed.
            mDrawable = (AnimationDrawable) mImageView.getDrawable();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the frame animation each time the page becomes visible; onPause stops it again.
        mDrawable.start();
    }

    @Override
    public void onClick(View v) {
        // The password screen receives the same config type, so it continues in the same mode.
        Intent intent = new Intent(this, LeshengWiFiPasswordActivity.class);
        intent.putExtra("config_type", configType);
        ActivityUtils.startActivity(this, intent, 0, false);
    }

    @Override
    protected int getLeshengTitle() {
        return R.string.lesheng_reset_robot_title;
    }

    @Override
    int getLayoutId() {
        return R.layout.lesheng_reset_robot_layout;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The animation is stopped only when it is running, so it does not keep cycling while the
        // page is hidden.
        if (mDrawable != null && mDrawable.isRunning())
            mDrawable.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDrawable != null && mDrawable.isRunning())
            mDrawable.stop();
        TuyaSmartSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEvent(PageCloseEventModel eventModel) {
        // Any page-close event finishes this screen, whatever the model contains.
        finish();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

}
