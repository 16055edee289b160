/*
 * Abstract base for configuration screens that share one layout: a background panel, an animated
 * message tip with confirm and cancel buttons, and a cancel-configuration button. Subclasses
 * create the presenter in initPresenter, which runs after initView. Button taps are forwarded to
 * that presenter, which drives the view back through the IBaseConfigView methods. Back presses are
 * handled in layers: an open tip is closed first, then a visible background panel cancels the
 * flow, and only otherwise does the activity go back. The fragments tagged in mFragments can veto
 * the cancel step.
 */
package com.tuya.smart.tuyaconfig.base.activity.zigbee;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.view.IBaseConfigView;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.base.fragment.BaseFragment;
import com.syteno.stencil.event.type.MessageTipRequestEventModel;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.BaseConfigPresenter;
import unnamed.LanguageUtil;
import unnamed.ViewVisibilityUtils;

public abstract class BaseConfigActivity extends BaseActivity implements View.OnClickListener, IBaseConfigView {

    protected final String TAG = "BaseConfigActivity";

    /**
     * Keys are fragment tags. canBackPressed looks each key up in the support FragmentManager and
     * asks that fragment whether back may proceed. The concurrent map lets entries change while it
     * is being iterated without throwing.
     */
    protected ConcurrentHashMap<String, BaseFragment> mFragments = new ConcurrentHashMap<>();

    /**
     * Set by the subclass in initPresenter. onClick and onBackPressed dereference it, so it must
     * be non-null before any button is tapped or back is pressed.
     */
    protected BaseConfigPresenter mPresenter;

    protected View mRlMessageTip;
    protected TextView mTvMessageTip, mTvCancel, mTvConfirm, mTvConfigCancel;
    protected View mBackgroundView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.config_activity_zigbee_gateway_list);

        initView();
        initPresenter();
    }

    /**
     * Must assign mPresenter. Called from onCreate after initView, so the views already exist when
     * the presenter is built.
     */
    public abstract void initPresenter();

    protected void initView() {
        mBackgroundView = findViewById(R.id.rl_bg);

        mBackgroundView.setVisibility(View.GONE);

        // Returning true consumes every touch on the background panel, so touches stop there and
        // are not passed on to views behind it.
        mBackgroundView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        mRlMessageTip = findViewById(R.id.rl_message_tip);
        mRlMessageTip.setOnClickListener(this);

        mTvMessageTip = (TextView) findViewById(R.id.tv_message_tip);

        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvCancel.setOnClickListener(this);

        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        mTvConfirm.setOnClickListener(this);

        mTvConfigCancel = (TextView) findViewById(R.id.tv_config_cancel);
        mTvConfigCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_message_tip) {
            hideMessageTip();
        } else if (v.getId() == R.id.tv_cancel) {
            // Both buttons carry the tip model set as their tag in showMessageTip. The presenter
            // thus learns which request is answered and whether it was confirmed (true) or
            // cancelled (false).
            mPresenter.respondMessageTip((MessageTipRequestEventModel) v.getTag(), false);
        } else if (v.getId() == R.id.tv_confirm) {
            mPresenter.respondMessageTip((MessageTipRequestEventModel) v.getTag(), true);
        } else if (v.getId() == R.id.tv_config_cancel) {
            mPresenter.cancelConfig();
        }
    }

    /**
     * hide message tip dialog
     */
    @Override
    public void hideMessageTip() {
        // The tip becomes GONE only when the 250 ms exit animation ends. During the animation it
        // is still VISIBLE, so onBackPressed still treats it as open.
        Animation animation = AnimationUtils.loadAnimation(BaseConfigActivity.this, R.anim.push_up_out);
        animation.setDuration(250);
        mRlMessageTip.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ViewVisibilityUtils.setViewGone(mRlMessageTip);
            }
        });
    }

    @Override
    public void showBgViewWithoutAnimation() {
        // Changes only the panel background and the status bar colour; the panel's visibility is
        // left as it is.
        mBackgroundView.setBackgroundResource(R.drawable.config_device_config_flow_bg);
        LanguageUtil.setStatusBarColor(this, Color.parseColor("#4F4F4F"));
    }

    @Override
    public void showMessageTip(MessageTipRequestEventModel messageTipModel) {
        mTvConfirm.setTag(messageTipModel);
        mTvCancel.setTag(messageTipModel);
        // The cancel button is shown only when the request allows cancelling. Both buttons fall
        // back to string resources when the request gives no label; for example, a null or empty
        // confirm text shows R.string.ty_confirm.
        if (messageTipModel.isAllowCancel()) {
            ViewVisibilityUtils.setViewVisible((View) mTvCancel);
            if (TextUtils.isEmpty(messageTipModel.getCancelBtTxt())) {
                mTvCancel.setText(R.string.cancel);
            } else {
                mTvCancel.setText(messageTipModel.getCancelBtTxt());
            }
        } else {
            ViewVisibilityUtils.setViewGone(mTvCancel);
        }
        if (TextUtils.isEmpty(messageTipModel.getConfirmBtTxt())) {
            mTvConfirm.setText(R.string.ty_confirm);
        } else {
            mTvConfirm.setText(messageTipModel.getConfirmBtTxt());
        }
        mRlMessageTip.setTag(android.R.attr.id);
        // Made visible before the entry animation starts so the animation has something to draw;
        // onBackPressed checks this visibility.
        mRlMessageTip.setVisibility(View.VISIBLE);
        mTvMessageTip.setText(messageTipModel.getTip());
        Animation animation = AnimationUtils.loadAnimation(BaseConfigActivity.this, R.anim.push_down_in);
        animation.setDuration(250);
        mRlMessageTip.startAnimation(animation);
    }


    @Override
    public void onBackPressed() {
        // Order matters. A back press first only closes an open tip, then cancels a visible
        // configuration flow, which fragments may block. Only with neither showing does it restart
        // the presenter flow, clear fragments and let the activity go back.
        if (mRlMessageTip.getVisibility() == View.VISIBLE) {
            hideMessageTip();
            return;
        }
        if (mBackgroundView.getVisibility() == View.VISIBLE) {
            cancelConfigFlow();
            return;
        }
        mPresenter.startFlow();
        clearFragments();
        L.d(TAG, "onBackPressed backStackEntryCount: " + getSupportFragmentManager().getBackStackEntryCount());
        super.onBackPressed();

    }

    /**
     * Returns false as soon as any attached fragment found under a tag in mFragments answers false
     * from onBackDown. Tags with no fragment, detached fragments, and a null fragment list from
     * the manager all count as allowing back.
     */
    private boolean canBackPressed() {
        FragmentManager manager = getSupportFragmentManager();
        List<Fragment> fragments = manager.getFragments();
        if (null != fragments) {
            L.d(TAG, "fragment size:" + fragments.size());
            Iterator iterator = mFragments.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry<String, BaseFragment>) iterator.next();
                BaseFragment fragment = (BaseFragment) manager.findFragmentByTag((String) entry.getKey());
                if (null != fragment && !fragment.isDetached()) {

                    boolean isBackEvent = fragment.onBackDown();
                    if (!isBackEvent) {
                        return false;
                    }
                }
            }
        }
        return true;
    }


    @Override
    public void cancelConfigFlow() {

        // If a fragment vetoes, nothing is cleared, the flow is not restarted and the background
        // stays visible.
        if (!canBackPressed()) {
            return;
        }

        L.d(TAG, "backStackEntryCount: " + getSupportFragmentManager().getBackStackEntryCount());
        clearFragments();
        mPresenter.startFlow();
        ViewVisibilityUtils.setViewGone(mBackgroundView);
    }

    @Override
    public void showBackgroundView() {
        setViewVisible(mBackgroundView);
    }

    @Override
    public void finishActivity() {
        super.finishActivity();
    }

    @Override
    public void hideBackgroundView() {
        // Unlike cancelConfigFlow, this does not ask the fragments first; it always restarts the
        // presenter flow and hides the panel.
        mPresenter.startFlow();
        setViewGone(mBackgroundView);
    }

}
