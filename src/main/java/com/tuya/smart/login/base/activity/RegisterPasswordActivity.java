/*
 * Collects an email, a password twice, and an agreement tick for registration. Register is enabled
 * only while all three fields report isOK and the tick box is selected. On tap, the passwords are
 * compared; if they match, a loading dialog appears and the presenter's submitAccount is called.
 * The presenter then calls back either goToResetActivity, which opens VerificationCodeActivity
 * with the email and password, or showErrorMsg. Both callbacks hide the loading dialog.
 */
package com.tuya.smart.login.base.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.login.R;
import com.tuya.smart.login.base.view.ILoginWithRegisterView;
import com.tuya.smart.login.base.weight.CustomConstraintLayout;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.utils.ActivityUtils;

import unnamed.UrlRouter;
import unnamed.ForgotPasswordPresenter;
import unnamed.LoadingDialogUtil;

public class RegisterPasswordActivity extends BaseActivity implements View.OnClickListener, ILoginWithRegisterView, CustomConstraintLayout.OnTextChangeListener {

    /**
     * Returned by getPageName as this page's name.
     */
    public static String TAG = "RegisterPasswordActivity";
    private ForgotPasswordPresenter mPresenter;

    //返回的LOGO
    private ImageView mIvBack;
    private View mViewTick;
    private TextView mTvAccept;
    private View mViewAccept;
    private TextView mTvRegister;
    private TextView mTvErrorMsg;

    //输入邮箱的控件
    private CustomConstraintLayout mClEmail;
    //输入密码的控件
    private CustomConstraintLayout mClPassword;

    //输入确认密码的控件
    private CustomConstraintLayout mClConfirm;


    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_register_password);
        initPresenter();
        initView();
    }

    private void initPresenter() {
        mPresenter = new ForgotPasswordPresenter(this, this);
    }

    private void initView() {
        mClEmail = (CustomConstraintLayout) findViewById(R.id.cl_email);
        mClPassword = (CustomConstraintLayout) findViewById(R.id.cl_password);
        mClConfirm = (CustomConstraintLayout) findViewById(R.id.cl_confirm_password);

        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mViewTick = findViewById(R.id.view_tick);
        mTvAccept = (TextView) findViewById(R.id.tv_accept);
        // setFlags replaces every flag on the paint, which is why anti-aliasing is turned back on
        // in the next line.
        mTvAccept.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvAccept.getPaint().setAntiAlias(true);
        mViewAccept = findViewById(R.id.view_accept_cut_line);
        mTvRegister = (TextView) findViewById(R.id.tv_register);

        mTvErrorMsg = (TextView) findViewById(R.id.tv_error_msg);


        mIvBack.setOnClickListener(this);
        mViewTick.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);

        mClEmail.setOnTextChangeListener(this);
        mClPassword.setOnTextChangeListener(this);
        mClConfirm.setOnTextChangeListener(this);
        mTvAccept.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.iv_back) {
            //返回到前一个activity
            finishActivity();

        } else if (id == R.id.view_tick) {
            //选框
            boolean selected = mViewTick.isSelected();
            // selected is the state before the toggle. If the box was ticked, the tap unticks it,
            // greys the link and turns Register off. If it was unticked, the link turns
            // color_3eb1c8 and Register is checked again.
            mViewTick.setSelected(!selected);
            mTvAccept.setTextColor(selected ? getResources().getColor(R.color.color_c7c7cc) : getResources().getColor(R.color.color_3eb1c8));
            mViewAccept.setBackgroundColor(selected ? getResources().getColor(R.color.color_c7c7cc) : getResources().getColor(R.color.color_3eb1c8));
            if (selected) {
                mTvRegister.setSelected(false);
                mTvRegister.setEnabled(false);
            } else {
                changeRegisterState();
            }

        } else if (id == R.id.tv_register) {
            //去注册
            if(TextUtils.equals(mClPassword.getText(), mClConfirm.getText())){
                // The loading dialog stays up until the presenter calls goToResetActivity or
                // showErrorMsg, and both of them hide it.
                LoadingDialogUtil.showLoading(this,"");
                // Only the email is submitted, with fixed country code 34 and type 1. The password
                // goes on to the next screen through the intent.
                mPresenter.submitAccount("34", mClEmail.getText(), 1);
            } else{
                // When the two passwords differ, only the error is shown; the presenter is not
                // called.
                mTvErrorMsg.setVisibility(View.VISIBLE);
                mTvErrorMsg.setText(getString(R.string.inconsistent_password_twice));
            }
        } else if (id == R.id.tv_accept) {
            //跳转到协议文档
            String url = getString(R.string.login_user_agreement);
            Bundle bundle = new Bundle();
            // The Title entry in the bundle goes along with the agreement URL, which is read from
            // a string resource.
            bundle.putString("Title", getString(R.string.service_agreement));
            UrlRouter.openUrl(RegisterPasswordActivity.this, url, bundle);
        }


    }

    @Override
    public void onTextChange() {
        // Editing hides the old error and checks Register again.
        mTvErrorMsg.setVisibility(View.GONE);
        changeRegisterState();
    }


    private boolean isEnableRegister() {
        // All four conditions must hold. For example, three valid fields with the box unticked
        // leave Register disabled.
        return mClEmail.isOK() && mClPassword.isOK() && mViewTick.isSelected() && mClConfirm.isOK();
    }

    private void changeRegisterState() {
        if (isEnableRegister()) {
            mTvRegister.setSelected(true);
            mTvRegister.setEnabled(true);
        } else {
            mTvRegister.setSelected(false);
            mTvRegister.setEnabled(false);
        }
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    public void goToResetActivity() {
        //跳转到验证码页面即可
        LoadingDialogUtil.hideLoading();
        Intent intent = new Intent(this, VerificationCodeActivity.class);
        // The email and password are passed under the keys login_email and login_password, as read
        // from the fields at callback time.
        intent.putExtra("login_email", mClEmail.getText());
        intent.putExtra("login_password", mClPassword.getText());
        ActivityUtils.startActivity(this, intent, -1, false);
    }

    @Override
    public void showErrorMsg(String error) {
        // Hides the loading dialog shown before submitAccount so the user can see the error and
        // try again.
        LoadingDialogUtil.hideLoading();
        mTvErrorMsg.setVisibility(View.VISIBLE);
        mTvErrorMsg.setText(error);
    }
}
