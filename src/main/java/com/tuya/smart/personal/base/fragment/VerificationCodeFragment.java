/*
 * Screen where the user enters a verification code sent to the email given in the fragment
 * arguments. Building the view asks RegisterPresenter2 to send the code. Every edit in the email
 * or code field clears the error, restores the tip text and enables the register button only while
 * both fields report OK. Tapping register asks the presenter to check the code. The presenter
 * answers through modelResult, which shows tip or error messages or records a login flag. It can
 * also call gotoChangePWD, which opens ChangePasswordFragment with the email and code. The country
 * code is fixed at "34", and type 3 is passed on both the send and the check.
 */
package com.tuya.smart.personal.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.view.IRegisterView;
import com.tuya.smart.personal.weiget.CustomConstraintLayout;
import com.syteno.stencil.base.fragment.BaseFragment;
import com.syteno.stencil.utils.PreferencesUtil;

import unnamed.LoadingDialogUtil;
import unnamed.RegisterPresenter2;

public class VerificationCodeFragment extends BaseFragment implements View.OnClickListener, IRegisterView, CustomConstraintLayout.OnTextChangeListener {
    private static final int MSG_ERROR_VERFICATION = 1001;

    public static final String TAG = "VerificationCodeActivity";
    public static final String LOGIN_TYPE = "login_type";
    /**
     * Bundle key that newInstance writes the email under and onCreate reads back into mEmail.
     */
    public static final String LOGIN_EMAIL = "login_email";
    public static final String LOGIN_PASSWORD = "login_password";
    private RegisterPresenter2 mPresenter;
    private Context mContext;
    private ImageView mIvBack;
    private TextView mTvErrMsg;
    private CustomConstraintLayout mClEmail;
    private CustomConstraintLayout mClCode;

    private TextView mTvRegister;
    private TextView mTvTip;
    /**
     * Stays null when the fragment is created without arguments.
     */
    String mEmail;

    public static VerificationCodeFragment newInstance(String email, String password) {
        VerificationCodeFragment fragment = new VerificationCodeFragment();

        Bundle args = new Bundle();
        args.putString(LOGIN_EMAIL, email);
        args.putString(LOGIN_PASSWORD, password);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mEmail = bundle.getString(LOGIN_EMAIL);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mContext and the presenter are set before initView and initData. The text listeners use
        // mContext, and initData calls the presenter.
        View view = inflater.inflate(R.layout.lesheng_activity_verification_code, container, false);
        mContext = getActivity();
        initToolbar(view);
        initPresenter();
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        // Because this runs from onCreateView, a code is requested again each time the view is
        // rebuilt, not just on first creation. "34" and 3 match the values used in onClick.
        mPresenter.sendVerifyCode("34", mEmail, 3);
    }

    private void initPresenter() {
        mPresenter = new RegisterPresenter2(getActivity(), this);
    }

    @Override
    protected void initToolbar(View rootView) {
        // The toolbar's up arrow pops this fragment, the same as the iv_back button in onClick.
        setDisplayHomeAsUpEnabled(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pop();
                    }
                });
    }

    private void initView(View rootView) {
        mIvBack = rootView.findViewById(R.id.iv_back);
        mClEmail = rootView.findViewById(R.id.cl_email);
        mClCode = rootView.findViewById(R.id.cl_code);
        mTvErrMsg = rootView.findViewById(R.id.tv_error_msg);
        mTvRegister = rootView.findViewById(R.id.tv_register);
        mTvTip = rootView.findViewById(R.id.tv_tip);

        mClEmail.setText(mEmail);
        mClCode.requestEdittextFocus();
        mClEmail.setOnTextChangeListener(this);
        mClCode.setOnTextChangeListener(this);
        mTvRegister.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
    }

    @Override
    public void onTextChange() {
        // Any edit hides the error line and turns the tip back to its normal colour and "code
        // sent" text. This undoes a red MSG_ERROR_VERFICATION tip before the button state is
        // re-checked.
        mTvErrMsg.setVisibility(View.GONE);
        mTvTip.setTextColor(mContext.getResources().getColor(R.color.color_4a4a4a));
        mTvTip.setText(getString(R.string.register_verification_code_sent));
        changeStatus();
    }

    private void changeStatus() {
        // Enabled and selected always change together, so the button's look follows whether it can
        // be tapped.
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
    public void onClick(View view) {
        int rscId = view.getId();
        if (rscId == R.id.tv_register) {
            // Sends the email stored from the arguments, not the current text of the email field,
            // together with the entered code.
            mPresenter.checkVerifyCode(getCountryCode(), mEmail, getValidateCode(), 3);
        } else if (rscId == R.id.iv_back) {
            pop();
        }
    }

    public String getUserName() {
        return mClEmail.getText();
    }

    @Override
    public void modelResult(int type, Result result) {
        // 1001 puts the result's error in the tip in red. 13 hides the loading dialog, shows the
        // error line and logs three known error codes; it needs a non-null error code, since
        // equals is called on it. 16 hides the loading dialog and stores login_from as 1. Any
        // other type is ignored.
        switch (type) {
            case MSG_ERROR_VERFICATION:
                mTvTip.setTextColor(mContext.getResources().getColor(R.color.color_ff0022));
                mTvTip.setText(result.getError());
                break;
            case 13:
                LoadingDialogUtil.hideLoading();
                setErrorMsg(result.getError(), false);
                if (result.getErrorCode().equals("IS_EXISTS")) {
                    L.i(TAG, "用户名存在！");
                } else if (result.getErrorCode().equals("EMAIL_WRONG")) {
                    L.i(TAG, "email 格式错误！");
                } else if (result.getErrorCode().equals("USER_MOBILE_ERROR")) {
                    L.i(TAG, "mobile 格式错误！");
                }
                break;
            case 16:
                LoadingDialogUtil.hideLoading();
                PreferencesUtil.set("login_from", 1);
                break;
        }

    }

    public void setErrorMsg(String msg, boolean isError) {
        // The error line stays visible until the next edit, when onTextChange hides it.
        mTvErrMsg.setVisibility(View.VISIBLE);
        mTvErrMsg.setText(msg);
    }

    public String getValidateCode() {
        return mClCode.getText();
    }

    @Override
    public void gotoChangePWD() {
        // Passes the stored email and the code currently in the code field, so the next screen
        // gets the code the user entered.
        start(ChangePasswordFragment.newInstance(mEmail,getValidateCode()), 1);
    }

    public String getCountryCode() {
        // Same fixed value as the literal used in initData, so sending and checking use the same
        // country code.
        return "34";
    }

    @Override
    protected String getPageName() {
        return TAG;
    }


}
