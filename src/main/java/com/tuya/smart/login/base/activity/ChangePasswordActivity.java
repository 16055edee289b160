/*
 * Lets the user set a new password using an email and a verification code taken from the launching
 * intent. Save is enabled only while both password fields report isOK. On save, the two texts are
 * compared first, and only matching texts reach resetEmailPassword. On success a message dialog
 * appears, and its button runs reLogin. reLogin records an analytics event, then onLogout tears
 * down the session before navigating to the login route.
 */
package com.tuya.smart.login.base.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.android.user.api.IResetPasswordCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.weight.CustomConstraintLayout;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.utils.DialogUtil;
import com.syteno.stencil.app.Constant;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.global.model.TuyaUIDownloadManager;
import com.syteno.stencil.manager.FamilyManager;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.LoginHelper;
import com.syteno.stencil.utils.PreferencesGlobalUtil;
import com.syteno.stencil.utils.UmengHelper;

import unnamed.FamilyLocationRoute;
import unnamed.UrlRouter;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener, CustomConstraintLayout.OnTextChangeListener {
    /**
     * Returned by getPageName as this page's name.
     */
    public static final String TAG = "ResetPasswordActivity";


    private ImageView        mIvBack;
    private CustomConstraintLayout mClPassword;
    private CustomConstraintLayout mClReset;
    private TextView         mTvErrMsg;
    private TextView         mTvSave;

    /**
     * Intent extra keys that the launching code must use. getIntentData reads them once, in
     * onCreate.
     */
    public final static String EMAIL = "Email";
    public final static String CODE  = "Code";
    String mEmail;
    String mCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_change_password);
        // A missing extra leaves mEmail or mCode null, and that value is passed unchanged to
        // resetEmailPassword.
        getIntentData();
        initView();
    }

    private void getIntentData(){
        Intent intent = getIntent();
        mEmail = intent.getStringExtra(EMAIL);
        mCode = intent.getStringExtra(CODE);
    }
    private void initView() {
        mClPassword = (CustomConstraintLayout) findViewById(R.id.cl_password);
        mClReset = (CustomConstraintLayout) findViewById(R.id.cl_confirm_password);
        mTvSave = (TextView) findViewById(R.id.tv_save);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvErrMsg = (TextView) findViewById(R.id.tv_error_msg);

        mClPassword.setOnTextChangeListener(this);
        mClReset.setOnTextChangeListener(this);
        mIvBack.setOnClickListener(this);
        mTvSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
           finishActivity();
        } else if (id == R.id.tv_save) {
            // TextUtils.equals also counts two nulls as equal. A mismatch shows the inline error
            // and never calls the SDK.
            if(TextUtils.equals(mClPassword.getText(), mClReset.getText())){
                // The country code is fixed to "34". Only the first field's text is sent as the
                // new password; the confirm field just gates the call by equality.
                TuyaHomeSdk.getUserInstance().resetEmailPassword("34", mEmail, mCode, mClPassword.getText(), new IResetPasswordCallback() {
                    @Override
                    public void onSuccess() {
                        DialogUtil.showMessageDialog(ChangePasswordActivity.this, R.string.modify_password_success, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Tapping the success dialog's button logs out and routes to
                                // login, so the next session starts with the new password.
                                reLogin(ChangePasswordActivity.this);
                            }
                        });
                    }

                    @Override
                    public void onError(String code, String error) {
                        // Shows the server's error text as given; it stays visible until the next
                        // text change hides it.
                        mTvErrMsg.setVisibility(View.VISIBLE);
                        mTvErrMsg.setText(error);
                    }
                });
            }else {
                mTvErrMsg.setVisibility(View.VISIBLE);
                mTvErrMsg.setText(getString(R.string.inconsistent_password_twice));
            }
        }
    }
    /**
     * 退出登录
     */
    public void onLogout(Context context){
        //退出登录
        Bundle extraListener = new Bundle();
        // Broadcasts login=false on the global_user_event channel so that listeners registered
        // with UrlRouter see the logout.
        extraListener.putBoolean("login", false);
        UrlRouter.sendEvent("global_user_event", extraListener);
        FamilyManager.getInstance().logout();
        TuyaUIDownloadManager.getInstance().onDestroy();
        UmengHelper.unRegister();
        //SDK销毁
        TuyaHomeSdk.onDestroy();
        // Clears the module that UrlRouter resolves under the name socialLayout.
        UrlRouter.clearModule(UrlRouter.getModule(context, "socialLayout"));
        //注销用户当前信息
        TuyaHomeSdk.getUserInstance().removeUser();
        // Resets the stored add-device tip flag to false along with the rest of the per-user
        // state.
        PreferencesGlobalUtil.set("add_device_has_tip", false);
    }

    public void reLogin(Context context) {
        // Records the logout analytics event first, since onLogout later calls
        // UmengHelper.unRegister.
        UmengHelper.event(context, "logout");
        onLogout(context);
        // Navigation happens only after onLogout has removed the user and destroyed the SDK.
        UrlRouter.navigate(new FamilyLocationRoute(context, "login_registerstyle1"));
    }
    private void startFinishResource() {
        // Closes the other activities and logs out through LoginHelper, then opens
        // LoginRegisterActivity with is_from_change_pwd set to true.
        Constant.finishOtherActivity();
        LoginHelper.onLogout(TuyaSdk.getApplication());
        Intent intent = new Intent(this, LoginRegisterActivity.class);
        intent.putExtra("is_from_change_pwd", true);
        ActivityUtils.startActivity(this, intent, -1, true);
    }

    @Override
    public void onTextChange() {
        // Any edit hides the old error and recomputes Save. Selected and enabled are set together
        // so the button's look matches whether it can be clicked.
        mTvErrMsg.setVisibility(View.GONE);

        if (mClReset.isOK() && mClPassword.isOK()) {
            mTvSave.setSelected(true);
            mTvSave.setEnabled(true);
        } else {
            mTvSave.setSelected(false);
            mTvSave.setEnabled(false);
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
