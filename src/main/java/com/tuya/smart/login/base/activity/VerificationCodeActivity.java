/*
 * Shows an email and code entry screen whose behavior depends on the integer type read from the
 * launching intent. Type 0 submits a registration through RegisterPresenter, while type 3 requests
 * a code on open and then checks the entered code. The activity acts as the presenter's view: it
 * supplies the email, password, code and fixed country code, and receives results through
 * modelResult, which dismisses the loading dialog and shows errors or the go-to-login dialog. Text
 * changes in either field clear the error and re-evaluate whether the action button is enabled.
 */
package com.tuya.smart.login.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.view.IRegisterView;
import com.tuya.smart.login.base.weight.CustomConstraintLayout;
import com.tuya.smart.utils.DialogUtil;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.PreferencesUtil;

import java.util.HashMap;
import java.util.Map;

import unnamed.RegisterPresenter;
import unnamed.MistConfigManager;
import unnamed.TemplateActivityLauncher;
import unnamed.LoadingDialogUtil;

public class VerificationCodeActivity extends BaseActivity implements View.OnClickListener, IRegisterView, CustomConstraintLayout.OnTextChangeListener {


    public static final String TAG = "VerificationCodeActivity";

    /**
     * Message code handled in modelResult by painting the tip text red with the result's error.
     */
    private static final int MSG_ERROR_VERFICATION = 1001;
    public static final String LOGIN_EMAIL = "login_email";

    public static final String LOGIN_PASSWORD = "login_password";
    public static final String LOGIN_TYPE = "login_type";

    /**
     * Filled from the intent in getIntentData; null when the extra is absent.
     */
    String mEmail;
    String mPassword;
    /**
     * 0, which is also the default when the extra is missing, means registration, and 3 means code
     * verification; any other value makes the button do nothing.
     */
    int mType;
    private Context mContext;

    private ImageView mIvBack;
    private CustomConstraintLayout mClEmail;
    private CustomConstraintLayout mClCode;
    private TextView mTvErrMsg;
    private TextView mTvRegister;
    private TextView mTvTip;
    private RegisterPresenter mPresenter;

    @Override
    protected String getPageName() {
        return "VerificationCodeActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_verification_code);
        mContext = this;
        // Must run before the steps below, because initView writes mEmail into the field and
        // initData branches on mType.
        getIntentData();
        initPresenter();
        initView();
        initData();
    }

    private void initData() {
        // Only type 3 asks for a code as soon as the screen opens, using the same fixed country
        // code that getCountryCode returns.
        if (mType == 3) {
            mPresenter.requestVerifyCode("34", mEmail, 3);
        }
    }

    private void initPresenter() {
        mPresenter = new RegisterPresenter(this, this);
    }

    private void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mClEmail = findViewById(R.id.cl_email);
        mClCode = findViewById(R.id.cl_code);
        mTvErrMsg = findViewById(R.id.tv_error_msg);
        mTvRegister = findViewById(R.id.tv_register);
        mTvTip = findViewById(R.id.tv_tip);


        mClEmail.setText(mEmail);

        // Focus goes to the code field because the email field is already filled from the intent.
        mClCode.requestEdittextFocus();

        mClEmail.setOnTextChangeListener(this);
        mClCode.setOnTextChangeListener(this);
        mTvRegister.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        mEmail = intent.getStringExtra(LOGIN_EMAIL);
        mPassword = intent.getStringExtra(LOGIN_PASSWORD);
        mType = intent.getIntExtra(LOGIN_TYPE, 0);
    }


    @Override
    public boolean needLogin() {
        // Registration (type 0) is the only mode reachable without a session.
        return mType != 0;
    }

    @Override
    public void setCountryInfo(String countryName, String countryCode, String countryInfo, boolean autoSelect) {

    }

    @Override
    public void onTextChange() {
        mTvErrMsg.setVisibility(View.GONE);
        // Restores the neutral tip text and color that MSG_ERROR_VERFICATION may have replaced
        // with a red error.
        mTvTip.setTextColor(mContext.getResources().getColor(R.color.color_4a4a4a));
        mTvTip.setText(this.getString(R.string.register_verification_code_sent));
        changeStatus();
    }

    private void changeStatus() {
        // The button is enabled and selected only when each field reports itself OK; selected
        // drives its look, and enabled decides whether clicks reach onClick.
        if (isStatusOk()) {
            mTvRegister.setEnabled(true);
            mTvRegister.setSelected(true);
        } else {
            mTvRegister.setSelected(false);
            mTvRegister.setEnabled(false);
        }
    }


    private boolean isStatusOk() {
        return mClCode.isOK() && mClEmail.isOK();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_register) {
            // Registration shows a loading dialog that modelResult dismisses on codes 13, 16 or
            // 17; the type 3 path shows none.
            if (mType == 0) {
                LoadingDialogUtil.show(mContext, "");
                mPresenter.register();
            } else if (mType == 3) {
                mPresenter.checkVerifyCode(getCountryCode(), mEmail, getValidateCode(), 3);
            }
        } else if (id == R.id.iv_back) {
            this.finishActivity();
        }
    }

    @Override
    public String getUserName() {
        // Reads the field rather than mEmail, so edits made after launch are what the presenter
        // and the login redirect use.
        return this.mClEmail.getText();
    }

    @Override
    public void onServiceResult(boolean success, String errorCode, String errorMsg, int type) {

    }

    @Override
    public void modelResult(int msgCode, Result result) {
        switch (msgCode) {

            case 17:
                LoadingDialogUtil.dismiss();
                setErrorMsg(result.getError(), false);
                break;

            case 16:
                LoadingDialogUtil.dismiss();
                // Success here only stores a preference value; the screen stays open.
                PreferencesUtil.set("login_from", 1);
                break;

            case 13:
                LoadingDialogUtil.dismiss();
                setErrorMsg(result.getError(), false);

                // The error text is already shown above, so these branches only log, except
                // IS_EXISTS, which also offers to switch to login.
                if (result.getErrorCode().equals("EMAIL_WRONG")) {
                    L.i(TAG, "email 格式错误！");
                } else if (result.getErrorCode().equals("IS_EXISTS")) {
                    L.i(TAG, "用户名存在！");
                    userExistDialog();

                } else if (result.getErrorCode().equals("USER_MOBILE_ERROR")) {
                    L.i(TAG, "mobile 格式错误！");
                }
                break;

            case MSG_ERROR_VERFICATION:
                mTvTip.setTextColor(mContext.getResources().getColor(R.color.color_ff0022));
                mTvTip.setText(result.getError());
                break;

            default:
                break;

        }
    }

    /**
     * 弹出提示框,提示用户名存在,跳转登陆
     */
    public void userExistDialog() {
        DialogUtil.simpleConfirmDialog((android.app.Activity)VerificationCodeActivity.this, "", getString(R.string.login_error_gotologin), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button opens the login page; other buttons do nothing here.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    L.i(TAG,"click:"+which);
                    // The map carries the current field text and country code so the login
                    // template can prefill them.
                    Map map = new HashMap<>();
                    map.put("username", getUserName());
                    map.put("logintype", "login");
                    map.put("countryCode", VerificationCodeActivity.this.getCountryCode());
                    TemplateActivityLauncher.startTemplateActivity(LoginRegisterActivity.class,
                            (Activity) mContext,
                            mContext.getString(R.string.login),
                            MistConfigManager.getInstance().getConfig().getLogin().getName(),
                            "",
                            map,
                            false,
                            false,
                            "style2",
                            0);
                }
            }
        });
    }

    /**
     * Shows msg under the fields; onTextChange hides it again at the next edit.
     */
    public void setErrorMsg(String msg, boolean showErrorView) {
        this.mTvErrMsg.setVisibility(View.VISIBLE);
        this.mTvErrMsg.setText(msg);
    }


    @Override
    public String getCountryCode() {
        // Fixed value, also used for the code request in initData.
        return "34";
    }

    @Override
    public String getPassword() {
        return this.mPassword;
    }

    @Override
    public String getValidateCode() {
        return mClCode.getText();
    }

    @Override
    public void gotoChangePWD() {
        // Passes the email and the code currently in the field on to the password change screen.
        Intent intent = new Intent(this, ChangePasswordActivity.class);
        intent.putExtra("Email", mEmail);
        intent.putExtra("Code", getValidateCode());
        ActivityUtils.startActivity(this, intent, Activity.RESULT_OK, false);
    }


}
