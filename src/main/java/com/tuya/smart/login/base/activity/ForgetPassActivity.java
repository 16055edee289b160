/*
 * Handles the first step of password recovery: the email comes prefilled from the intent, and the
 * user asks the presenter to send a verification code. The presenter's status codes, delivered
 * through modelResult, decide whether the tip or the error text is shown. A request also runs
 * disableGetValidateCode, which starts a 60-second countdown on the get-code control. The
 * countdown shares index and mExcutor between the scheduler thread and the UI thread. Next sends
 * the code to verifyValidateCode, and gotoChangePwd opens ResetPasswordActivity with the code and
 * the email.
 */
package com.tuya.smart.login.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.android.mist.util.UiThreadUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.view.IForgetPassView;
import com.tuya.smart.login.base.weight.CustomConstraintLayout;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.ForgetPassPresenter;

public class ForgetPassActivity extends BaseActivity implements View.OnClickListener, IForgetPassView, CustomConstraintLayout.OnGetCodeClick,
        CustomConstraintLayout.OnTextChangeListener {

    public static final String TAG = "ForgetPassActivity";

    //输入邮箱以及显示错误提醒的控件
    private CustomConstraintLayout mClEmail;
    private TextView mTvErrorMsg;
    //获取验证码的控件
    private CustomConstraintLayout mClCode;
    private TextView mTvTip;
    //下一步的按钮
    private TextView mTvNext;
    //返回按钮
    private ImageView mIvBack;
    //页面传值过来的email
    private String mEmail;
    private ForgetPassPresenter mPresenter;


    /**
     * Countdown scheduler. It is null whenever no countdown is running, and disableGetValidateCode
     * checks this so it never starts a second one.
     */
    private ScheduledThreadPoolExecutor mExcutor;
    /**
     * Core pool size for the scheduler, which runs a single periodic task.
     */
    private final int EXECUTOR_COUNT = 2;
    public static final String EMAIL = "email";
    /**
     * Seconds left on the countdown. It is decremented on the scheduler thread and reset to 60 on
     * the UI thread.
     */
    private int index = 60;
    private Runnable excutorRunnable = new Runnable() {
        @Override
        public void run() {
            // Each tick decrements first, so the first run at delay 0 shows 59s. After the 60th
            // tick, index is 0 and the label shows 0s. The 61st tick takes the else branch and
            // restores the Get label.
            if (index > 0) {
                index--;
                // Views may only be changed on the main thread, so the label update is posted
                // there. The posted code reads index when it runs, not when it was posted.
                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mClCode != null) {
                            mClCode.getTvGetCode().setText(index + "s");
                            mClCode.getTvGetCode().setTextColor(getResources().getColor(R.color.color_c7c7cc));
                            mClCode.setEnabled(false);
                        }
                    }
                });
            } else {
                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mExcutor != null) {
                            // Stops the periodic task and nulls the field so that a later request
                            // can create a fresh scheduler.
                            mExcutor.shutdownNow();
                            mExcutor = null;
                        }
                        if (mClCode != null) {
                            mClCode.getTvGetCode().setText("Get");
                            mClCode.getTvGetCode().setTextColor(getResources().getColor(R.color.color_3eb1c8));
                            mClCode.setEnabled(true);
                        }
                        // Restores the full 60 seconds for the next countdown.
                        index = 60;
                    }
                });
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_forget_pass);
        // initView fills the email field from mEmail, so the intent must be read first. The
        // presenter is used only from click handlers, so creating it last is enough.
        initIntent();
        initView();
        initPresenter();
    }

    private void initIntent(){
        mEmail = getIntent().getStringExtra(EMAIL);

    }
    private void initPresenter() {
        mPresenter = new ForgetPassPresenter(this, this);
    }

    private void initView() {
        mTvErrorMsg = (TextView) findViewById(R.id.tv_error_msg);
        mClEmail = (CustomConstraintLayout) findViewById(R.id.cl_email);
        mClCode = (CustomConstraintLayout) findViewById(R.id.cl_code);
        mTvTip = (TextView) findViewById(R.id.tv_tip);
        mTvNext = (TextView) findViewById(R.id.tv_next);
        mIvBack = (ImageView) findViewById(R.id.iv_back);

        mClEmail.setText(mEmail);
        // Places the cursor after the prefilled email.
        mClEmail.setSelection(mClEmail.getText().length());

        mClCode.setOnGetCodeClick(this);
        mClEmail.setOnTextChangeListener(this);
        mClCode.setOnTextChangeListener(this);
        mTvNext.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
    }


    @Override
    public void onClick() {
        //当点击获取验证码的时候，需要把验证码的控件的焦点请求到
        mClCode.requestEdittextFocus();
        if (mClEmail.isOK()) {
            mPresenter.sendValidateCode();
        } else {
            mTvTip.setVisibility(View.GONE);
            mTvErrorMsg.setVisibility(View.VISIBLE);
            mTvErrorMsg.setText("error email format");
        }
    }

    @Override
    public String getEmail() {
        return mClEmail.getText();
    }

    @Override
    public String getCountryCode() {
        // Fixed country code, also passed to verifyValidateCode from onClick(View).
        return "34";
    }

    @Override
    public void modelResult(int status, Result result) {
        // Status 12 shows the tip and hides the error. Statuses 13 and 17 hide the tip and show
        // the result's error text. Any other status changes nothing.
        switch (status) {
            case 12:
                mTvErrorMsg.setVisibility(View.GONE);
                mTvTip.setVisibility(View.VISIBLE);
                break;
            case 13:
                mTvTip.setVisibility(View.GONE);
                mTvErrorMsg.setVisibility(View.VISIBLE);
                mTvErrorMsg.setText(result.getError());
                break;
            case 17:
                mTvTip.setVisibility(View.GONE);
                mTvErrorMsg.setVisibility(View.VISIBLE);
                mTvErrorMsg.setText(result.getError());
                break;
        }

    }

    @Override
    public void disableGetValidateCode() {
        // Starts ticking at once and then once per second. While a countdown is running, repeat
        // calls are ignored.
        if (mExcutor == null) {
            mExcutor = new ScheduledThreadPoolExecutor(EXECUTOR_COUNT);
            (mExcutor).scheduleAtFixedRate(excutorRunnable, 0, 1, TimeUnit.SECONDS);
        }
    }

    @Override
    public void setCountdown(int countdown) {
    }

    @Override
    public void enableGetValidateCode() {

    }

    @Override
    public void gotoChangePwd() {
        //进入输入新密码的界面
        Intent intent = new Intent(ForgetPassActivity.this, ResetPasswordActivity.class);
        // The keys are ResetPasswordActivity's own, which its getIntentData reads. Both values
        // come from the fields at the moment of the tap.
        intent.putExtra(ResetPasswordActivity.CODE, mClCode.getText());
        intent.putExtra(ResetPasswordActivity.EMAIL, mClEmail.getText());
        ActivityUtils.startActivity(this, intent, -1, false);
    }

    @Override
    public void checkValidateCode() {

    }

    public String code() {
        return null;
    }

    @Override
    public void onTextChange() {
        //当输入邮箱或者验证码的时候先把错误提醒关掉
        mTvTip.setVisibility(View.GONE);
        mTvErrorMsg.setVisibility(View.GONE);
        mTvTip.setVisibility(View.GONE);

        // Next is enabled only while both the email field and the code field report isOK.
        changeStatus();
    }

    private void changeStatus() {
        if (isStatusOk()) {
            mTvNext.setSelected(true);
            mTvNext.setEnabled(true);
        } else {
            mTvNext.setSelected(false);
            mTvNext.setEnabled(false);
        }
    }

    private boolean isStatusOk() {
        return mClEmail.isOK() && mClCode.isOK();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Next passes the fixed country code, the current email and code, and type 3 to the
        // presenter for verification.
        if (id == R.id.iv_back) {
            finishActivity();
        } else if (id == R.id.tv_next) {
            //去验证验证码
            mPresenter.verifyValidateCode(getCountryCode(), mClEmail.getText(), mClCode.getText(), 3);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdownNow stops further ticks from updating the destroyed screen's views. The
        // presenter is released as well.
        if (mExcutor != null) {
            mExcutor.shutdownNow();
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    public boolean needLogin() {
        // Returns false so this page can open without a signed-in user.
        return false;
    }

}
