/*
 * Final step of an email password reset: it takes the email and verification code from its
 * arguments and shows two password fields. It submits the reset only when both entries match. On
 * success it tears down the whole signed-in session and sends the user to the login page.
 * onTextChange keeps the save button and the error text in step with the fields. initView must
 * run, from onCreateView, before any click or text callback, because those callbacks read the
 * views it binds.
 */
package com.tuya.smart.personal.base.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.android.user.api.IResetPasswordCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.weiget.CustomConstraintLayout;
import com.tuya.smart.utils.DialogUtil;
import com.syteno.stencil.base.fragment.BaseFragment;
import com.syteno.stencil.global.model.TuyaUIDownloadManager;
import com.syteno.stencil.manager.FamilyManager;
import com.syteno.stencil.utils.PreferencesGlobalUtil;
import com.syteno.stencil.utils.UmengHelper;

import unnamed.FamilyLocationRoute;
import unnamed.UrlRouter;

public class ChangePasswordFragment extends BaseFragment implements View.OnClickListener, CustomConstraintLayout.OnTextChangeListener {
    public static final String TAG = "ResetPasswordActivity";

    /**
     * Use this factory to create the page; onCreate reads the email and code back from these
     * argument keys.
     */
    public static ChangePasswordFragment newInstance(String email, String code) {
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        Bundle args = new Bundle();
        args.putString(EMAIL, email);
        args.putString(CODE, code);
        fragment.setArguments(args);
        return fragment;
    }

    public static final String EMAIL = "Email";
    public static final String CODE = "Code";
    /**
     * These stay null when the fragment has no arguments, and are then passed on as they are to
     * the reset call.
     */
    String mEmail;
    String mCode;
    private CustomConstraintLayout mClPassword, mClReset;
    private TextView mTvSave, mTvErrMsg;
    private ImageView mIvBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mEmail = bundle.getString(EMAIL);
            mCode = bundle.getString(CODE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The toolbar and views are wired up here, so the click and text listeners only exist once
        // the view has been created.
        View emailView = inflater.inflate(R.layout.lesheng_activity_change_password, container, false);
        initToolbar(emailView);
        initView(emailView);
        return emailView;
    }

    @Override
    protected void initToolbar(View rootView) {
        // The toolbar's up arrow and the layout's own back icon (handled in onClick) both pop this
        // fragment.
        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });

    }


    private void initView(View mContentView) {
        mClPassword = (CustomConstraintLayout) mContentView.findViewById(R.id.cl_password);
        mClReset = (CustomConstraintLayout) mContentView.findViewById(R.id.cl_confirm_password);
        mTvSave = (TextView) mContentView.findViewById(R.id.tv_save);
        mIvBack = (ImageView) mContentView.findViewById(R.id.iv_back);
        mTvErrMsg = (TextView) mContentView.findViewById(R.id.tv_error_msg);
        mClPassword.setOnTextChangeListener(this);
        mClReset.setOnTextChangeListener(this);
        mIvBack.setOnClickListener(this);
        mTvSave.setOnClickListener(this);
    }


    private void startFinishResource() {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            pop();
        } else if (id == R.id.tv_save) {
            // TextUtils.equals treats two null texts as equal and compares the contents otherwise,
            // so the save action goes ahead only when both fields hold the same text.
            if (TextUtils.equals(mClPassword.getText(), mClReset.getText())) {
                // The password sent is taken from the first field; it matches the second, as
                // checked just above.
                TuyaHomeSdk.getUserInstance().resetEmailPassword("34", mEmail, mCode, mClPassword.getText(), new IResetPasswordCallback() {
                    @Override
                    public void onSuccess() {
                        // The user must confirm the dialog before reLogin runs, so the session
                        // stays intact until they tap OK.
                        DialogUtil.showOkDialog(getActivity(), R.string.modify_password_success, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                reLogin(getActivity());
                            }
                        });
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        // The SDK's own error message is shown in place of the mismatch text; the
                        // next edit hides it again through onTextChange.
                        mTvErrMsg.setVisibility(View.VISIBLE);
                        mTvErrMsg.setText(errorMsg);
                    }
                });
            } else {
                mTvErrMsg.setVisibility(View.VISIBLE);
                mTvErrMsg.setText(getString(R.string.inconsistent_password_twice));
            }
        }
    }

    /**
     * Clears the signed-in state in this order: broadcast login=false on the global user event,
     * log out of the family manager, stop the download manager, unregister analytics, shut down
     * the SDK, open the social-layout route, remove the stored user and reset the add-device tip
     * flag.
     */
    public void onLogout(Context context) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("login", false);
        UrlRouter.sendEvent("global_user_event", bundle);
        FamilyManager.getInstance().logout();
        TuyaUIDownloadManager.getInstance().onDestroy();
        UmengHelper.unRegister();
        TuyaHomeSdk.onDestroy();
        UrlRouter.open(UrlRouter.buildRoute(context, "socialLayout"));
        TuyaHomeSdk.getUserInstance().removeUser();
        PreferencesGlobalUtil.set("add_device_has_tip", false);
    }

    /**
     * The analytics event is sent first, while the session still exists; the login route is opened
     * only after onLogout has finished.
     */
    public void reLogin(Context context) {
        UmengHelper.event(context, "logout");
        onLogout(context);
        UrlRouter.open(new FamilyLocationRoute(context, "login_registerstyle1"));
    }

    /**
     * Called on each edit in either field. Any earlier error is hidden, and save is enabled only
     * when both layouts report isOK(). Its selected state always matches its enabled state.
     */
    @Override
    public void onTextChange() {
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

}
