/*
 * Hosts a device-pairing flow as an IDeviceConfigView. onCreate sets the layout, binds the views,
 * asks the subclass for its presenter and menu, then has the presenter fill the tips page. Taps on
 * the option, help, cancel and confirm buttons go to the presenter. The view methods let the
 * presenter stack step fragments over the first page, show the dim background and raise message
 * tips. mFragments records the added steps so that cancelConfigFlow and clearFragments can drop
 * them together. The back key closes a tip first, then the flow, then the page.
 */
package com.tuya.smart.tuyaconfig.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.base.fragment.BaseFragment;
import com.syteno.stencil.event.type.MessageTipRequestEventModel;
import com.syteno.stencil.global.FrescoManager;
import com.syteno.stencil.utils.ActivityUtils;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeviceConfigPresenter;

/**
 * The host of a pairing flow: its first page shows the category's tips and "next"; each step of the flow
 * is a fragment stacked over it (on a dimmed background), and a message tip asks to confirm stopping.
 * Subclasses pick the presenter of their mode.
 */
public abstract class BaseDeviceConfigActivity extends BaseActivity implements IDeviceConfigView, View.OnClickListener {

    /**
     * Set in onCreate from getPresenter. onClick and onDestroy use it without a null check, so
     * getPresenter must return a presenter.
     */
    protected DeviceConfigPresenter mPresenter;
    /**
     * Holds the steps added through addFragmentWithDefaultAnimation, in order. Only these are
     * removed by clearFragments.
     */
    private final List<BaseFragment> mFragments = new ArrayList<>();
    private View mBackgroundView;
    private View mRlMessageTip;
    private TextView mTvMessageTip;
    private TextView mTvCancel;
    private TextView mTvConfirm;

    public abstract DeviceConfigPresenter getPresenter(Context context, IDeviceConfigView view);

    public abstract void initMenu();

    /** Switches to the camera's pairing mode, where the camera reads a QR code on the phone. */
    public abstract void goToOtherModeByCamera();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_device_config);
        initToolbar();
        bindViews();
        // Made after bindViews, so view calls from the presenter find their views bound. initMenu
        // runs after this, so mPresenter is already set for the subclass.
        mPresenter = getPresenter(this, this);
        initMenu();
        mPresenter.showTips();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setTitle(R.string.ty_add_device);
        setDisplayHomeAsUpEnabled();
    }

    private void bindViews() {
        mBackgroundView = findViewById(R.id.rl_bg);
        // Consumes every touch so taps on the dim background do not fall through to the tips page
        // beneath a step.
        mBackgroundView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mRlMessageTip = findViewById(R.id.rl_message_tip);
        mTvMessageTip = (TextView) findViewById(R.id.tv_message_tip);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        mTvCancel.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        findViewById(R.id.status_light_option).setOnClickListener(this);
        findViewById(R.id.tv_config_help).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.status_light_option) {
            mPresenter.startDefaultFlow();
        } else if (id == R.id.tv_config_help) {
            mPresenter.openHelpPage(this);
        } else if (id == R.id.tv_cancel || id == R.id.tv_confirm) {
            // Both buttons carry as their tag the model that showMessageTip set. The flag tells
            // the presenter whether confirm or cancel was pressed.
            mPresenter.respondMessageTip((MessageTipRequestEventModel) v.getTag(), id == R.id.tv_confirm);
        }
    }

    @Override
    public void setTvTip(String addButtonText, String helpButtonText) {
        ((TextView) findViewById(R.id.status_light_option)).setText(addButtonText);
        ((TextView) findViewById(R.id.tv_config_help)).setText(helpButtonText);
    }

    @Override
    public void setScrollBottomTip(String tip) {
        ((TextView) findViewById(R.id.tv_config_tip)).setText(tip);
    }

    @Override
    public void showImageGuide(String iconUrl) {
        // A null or empty URL leaves the guide image as it is.
        if (!TextUtils.isEmpty(iconUrl)) {
            FrescoManager.getInstance().load(iconUrl, (ImageView) findViewById(R.id.iv_config_guide));
        }
    }

    @Override
    public void addFragmentWithDefaultAnimation(BaseFragment fragment) {
        mFragments.add(fragment);
        // Each fragment is tagged with its hashCode. commitAllowingStateLoss lets a step be added
        // even after the state was saved, though that change is lost if the activity is recreated.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                .add(R.id.fl_config_container, fragment, String.valueOf(fragment.hashCode()))
                .commitAllowingStateLoss();
    }

    @Override
    public void clearFragments() {
        for (Fragment fragment : mFragments) {
            // Uses one transaction per step. The list is emptied once all the removals are issued.
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        mFragments.clear();
    }

    @Override
    public void showBackgroundView() {
        setViewVisible(mBackgroundView);
    }

    @Override
    public void showBgViewWithoutAnimation() {
        // Sets the flow's background colour before showing it, whereas showBackgroundView leaves
        // the background as it is.
        mBackgroundView.setBackgroundResource(R.color.config_flow_bg);
        setViewVisible(mBackgroundView);
    }

    /** Back to the first page, unless a step (a running pairing) asks to stay. */
    @Override
    public void cancelConfigFlow() {
        for (BaseFragment fragment : mFragments) {
            // The first step whose onBackDown returns false stops the loop. Then no step is
            // removed and the background stays shown.
            if (!fragment.onBackDown()) {
                return;
            }
        }
        clearFragments();
        setViewGone(mBackgroundView);
    }

    @Override
    public void showMessageTip(MessageTipRequestEventModel model) {
        mTvMessageTip.setText(model.getTip());
        mTvCancel.setTag(model);
        mTvConfirm.setTag(model);
        // A null or empty button text falls back to the default cancel or confirm string.
        mTvCancel.setText(TextUtils.isEmpty(model.getCancelBtTxt()) ? getString(R.string.cancel) : model.getCancelBtTxt());
        mTvConfirm.setText(TextUtils.isEmpty(model.getConfirmBtTxt()) ? getString(R.string.ty_confirm) : model.getConfirmBtTxt());
        // A model that does not allow cancel shows only the confirm button.
        mTvCancel.setVisibility(model.isAllowCancel() ? View.VISIBLE : View.GONE);
        setViewVisible(mRlMessageTip);
    }

    @Override
    public void hideMessageTip() {
        setViewGone(mRlMessageTip);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, int animation, boolean finish) {
        ActivityUtils.startActivityForResult(this, intent, requestCode, animation, finish);
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // The order matters. An open tip closes first, then a shown flow is cancelled, and only
        // from the first page does back leave the activity.
        if (mRlMessageTip.getVisibility() == View.VISIBLE) {
            hideMessageTip();
        } else if (mBackgroundView.getVisibility() == View.VISIBLE) {
            cancelConfigFlow();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base teardown has run.
        mPresenter.onDestroy();
    }

    @Override
    protected String getPageName() {
        // Uses the subclass's simple name, so each pairing mode reports its own page name.
        return getClass().getSimpleName();
    }
}
