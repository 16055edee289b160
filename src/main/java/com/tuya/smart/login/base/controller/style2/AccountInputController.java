/*
 * Drives a template-rendered account entry page. It classifies the typed account as an email or a
 * number, keeps the page state in a map that is pushed to the template, and sends a verification
 * code through AccountInputPresenter before the code input screen opens. Views are not looked up
 * directly: the template fires binding callbacks that store the title, error text, edit field,
 * clear icon and next button, and onChange later uses the stored clear icon and button. The
 * account type in mLoginType selects the preference value, the presenter call and the phone flag
 * that is passed on. When the presenter reports code 12, the data map built in onNext is handed to
 * VerificationCodeInputActivity.
 */
package com.tuya.smart.login.base.controller.style2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.android.mist.flex.ItemController;
import com.tuya.android.mist.flex.MistItem;
import com.tuya.android.mist.flex.event.NodeEvent;
import com.tuya.android.mist.flex.node.textfield.MistTextFieldView;
import com.tuya.android.mist.flex.template.TemplateObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.ValidatorUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.activity.VerificationCodeInputActivity;
import com.tuya.smart.login.base.view.IAccountInputView;
import com.tuya.smart.login.base.view.ILoginHelperView;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.PreferencesGlobalUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import unnamed.AccountInputPresenter;
import unnamed.ViewAnimations;
import unnamed.PhoneValidator;
import unnamed.SoftInputUtils;
import unnamed.DisplayUtils2;

public class AccountInputController extends ItemController implements IAccountInputView, ILoginHelperView {

    private static final String TAG = "AccountInputController";

    private AccountInputPresenter mPresenter;

    /**
     * Page state shared with the template, holding username, isNext, countryCode, countryName,
     * title and errorMsg. It reaches the template through initialState and later only through
     * updateState in setCountryInfo and clearUname.
     */
    private Map mUpdateState = new HashMap();

    /**
     * 1 for an email, 0 for an account that parses as a long and -1 otherwise, as set by
     * checkType; it starts at 0 before any input.
     */
    private int mLoginType;
    protected Activity mActivity;
    private View mButtonView;

    private float shouldEnableAlpha = 1.0f;
    private float shouldDisableAlpha = 0.6f;

    private ImageView mClearImg;


    protected Context mContext;

    private TextView editUserName;

    private TextView tvTitle;

    private TextView tvErrorMsg;

    String title;

    public AccountInputController(MistItem item) {
        super(item);
        // The presenter always receives the context cast to Activity, while mActivity is set only
        // when the context is one; initialState reads the intent through mActivity.
        mPresenter = new AccountInputPresenter((Activity) item.getMistContext().context, this);
        mContext = item.getMistContext().context;
        if(mContext instanceof Activity){
            mActivity = (Activity)mContext;
        }
    }

    @Override
    public TemplateObject initialState() {
        L.i(TAG,"initialState");
        TemplateObject initState = new TemplateObject();

        title = mActivity.getIntent().getStringExtra("_title_");
        if(title!=null){
            mUpdateState.put("title",title);
        }
        // A missing template data extra makes the reads below throw inside the try, so the state
        // then holds only the title.
        final Map templateData = (Map) mActivity.getIntent().getSerializableExtra("_template_data_");
        try {
            String username = (String) templateData.get("username");
            mUpdateState.put("username", username);
            // Next is enabled for a passed-in account without checking its type first.
            mUpdateState.put("isNext", true);

            String countryCode = (String) templateData.get("countryCode");
            String countryName = (String) templateData.get("countryName");

            // Country name and code are stored only when a code is present, and the presenter is
            // given the same pair that the page state holds.
            if (countryCode != null) {
                mUpdateState.put("countryCode", countryCode);
                mUpdateState.put("countryName", countryName);
                mPresenter.setCountryName(countryName);
                mPresenter.setCountryCode(countryCode);
            }
            checkType(username);
        }catch (Exception e){
            e.printStackTrace();
        }

        if (mUpdateState != null) {
            initState.putAll(mUpdateState);
        }
        return initState;
    }

    /**
     * Built in onNext and read by gotoVertifyCodeActivity; it is null until Next has been pressed
     * with isNext set.
     */
    Map templateData;

    public void onChange(NodeEvent nodeEvent, Object value) {

        // Only text field changes are handled, and the handler relies on onLoginClear and
        // onNextButtonView having already stored mClearImg and mButtonView.
        if(nodeEvent.view!=null&&nodeEvent.view instanceof MistTextFieldView){

            clearErrorMsg();
            MistTextFieldView mistTextFieldView = (MistTextFieldView) nodeEvent.view;
            // The trimmed text becomes the username, so leading or trailing spaces never reach
            // classification or the code request.
            String accout = mistTextFieldView.getText().toString().trim();
            Boolean isNext = false;
            if (mUpdateState.get("isNext") != null) {
                isNext = (boolean) mUpdateState.get("isNext");
            }
            mUpdateState.put("username", accout);

            if (!TextUtils.isEmpty(accout)) {
                checkType(accout);
                mClearImg.setVisibility(View.VISIBLE);
            } else {
                mClearImg.setVisibility(View.GONE);
            }
            // Example: "612345678" parses as a long, giving type 0 and isNext true, while "abc"
            // gives -1 and isNext false. An empty field gives false without calling checkType, so
            // the previous type stays.
            mUpdateState.put("isNext", ((mLoginType != -1) && (!TextUtils.isEmpty(accout))));
            String username = (String) mUpdateState.get("username");
            // The button look is worked out here: empty text, or text that is neither an email nor
            // long-parsable, gets the disabled style, and an email or long-parsable value gets the
            // active one.
            if(TextUtils.isEmpty(username)) {
                mButtonView.setBackgroundResource(R.drawable.login_bg_dark_disable_style2);
            } else if (ValidatorUtil.isEmail(username)) {
                mButtonView.setBackgroundResource(R.drawable.login_bg_dark_blue_style2);
                mLoginType = 1;
            } else {
                try {
                    // Parsing is only a test; a number with too many digits to fit in a long
                    // throws and counts as not numeric.
                    Long.valueOf(username);
                    mLoginType = 0;
                    mButtonView.setBackgroundResource(R.drawable.login_bg_dark_blue_style2);
                } catch (Exception e) {
                    mButtonView.setBackgroundResource(R.drawable.login_bg_dark_disable_style2);
                }
            }
        }
    }


    /**
     * Classifies without touching any view, so initialState can call it before views are bound.
     */
    public void checkType(String username) {
        if (ValidatorUtil.isEmail(username)) {
            mLoginType = 1;

        } else {
            try {
                Long.valueOf(username);
                mLoginType = 0;
            } catch (Exception e) {
                // Example: "12ab" is not an email and fails Long.valueOf, so it ends here as -1.
                mLoginType = -1;
            }

        }

    }

    public void selectCountryCode(NodeEvent nodeEvent, Object value) {
        mPresenter.openCountryList();
    }


    public void onNextButtonView(NodeEvent nodeEvent, Object value){

        mButtonView = nodeEvent.view;

        String username = (String) mUpdateState.get("username");

        // Sets the starting look from the username already in the state, such as one passed in
        // from the previous page.
        if (PhoneValidator.isPhone(username) || ValidatorUtil.isEmail(username)) {
            mButtonView.setBackgroundResource(R.drawable.login_bg_dark_blue_style2);
        } else {
            mButtonView.setBackgroundResource(R.drawable.login_bg_dark_disable_style2);
        }

    }

    public void onNext(NodeEvent nodeEvent, Object value) {
        // The keyboard is hidden even when Next is not allowed.
        SoftInputUtils.hideKeyboardFromFocus(mActivity);
        Boolean flag = (Boolean) mUpdateState.get("isNext");
        if (flag == null) {
            flag = false;
        }
        // Does nothing unless onChange or initialState has set isNext.
        if (flag) {
            String countryCode = (String) mUpdateState.get("countryCode");
            String username = (String) mUpdateState.get("username");

            // Type 0 saves the phone platform key and then requests a register code; every other
            // type saves the mail key and requests a validate code.
            if (mLoginType == 0) {
                PreferencesGlobalUtil.set("platform_key", "platform_phone");
            } else {
                PreferencesGlobalUtil.set("platform_key", "platform_mail");
            }

            // The map is prepared before the request so that it is ready when modelResult receives
            // code 12; isPhoneType is true for every type except email.
            templateData = new HashMap();
            templateData.put("title", mContext.getString(R.string.ty_input_validate_code));
            templateData.put("username", mUpdateState.get("username"));
            templateData.put("countryCode", mUpdateState.get("countryCode"));
            templateData.put("mode", 1);
            templateData.put("isPhoneType", (mLoginType == 1) ? false : true);
            if (mLoginType == 0) {
                mPresenter.sendRegisterCode(countryCode, username, 3);
            } else {
                mPresenter.sendValidateCode(countryCode, username, 3);
            }
        }

    }

    @Override
    public void setCountryInfo(String countryName, String countryCode, String countryInfo, boolean autoSelect) {
        mUpdateState.put("countryName", countryName);
        mUpdateState.put("countryCode", countryCode);

        // An automatic selection only records the country, while a user choice is also pushed to
        // the template with updateState.
        if (!autoSelect) {
            this.updateState(mUpdateState);
        }
    }


    public int getMode(){
        return 1;
    }

    public String getAccount() {
        return (String) mUpdateState.get("username");
    }


    @Override
    public void gotoVertifyCodeActivity() {
        Intent activityIntent = new Intent(mActivity, VerificationCodeInputActivity.class);
        // Relies on onNext having built templateData, which travels as the obj extra.
        activityIntent.putExtra("obj", (Serializable) templateData);
        ActivityUtils.startActivity(mActivity, activityIntent, 0, false);
    }

    @Override
    public void modelResult(int msgCode, Result result) {
        // Code 12 opens the code input screen, and code 13 shows the error text and shakes the
        // account field; other codes are ignored.
        switch (msgCode) {
            case 12:
                gotoVertifyCodeActivity();
                break;
            case 13:
                setErrorMsg(result.getError(), true);
                break;
        }
    }


    public void setErrorMsg(String msg, boolean showErrorView) {
        // Needs tvErrorMsg and editUserName to have been bound by their template callbacks first.
        tvErrorMsg.setText(msg);
        ViewAnimations.shake(editUserName);
    }

    public void clearErrorMsg() {
        tvErrorMsg.setText("");
        // Also clears the errorMsg key so that the next updateState pushes an empty message too.
        mUpdateState.put("errorMsg","");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All activity results are passed on to the presenter with their request and result codes.
        mPresenter.handleCountryResult(requestCode, resultCode, data);
    }




    /**
     * Template binding callback that stores the error view and styles it in code, with a 13 dip
     * text size.
     */
    public void tvErrorMsg(NodeEvent nodeEvent,Object value){
        if(nodeEvent.view!=null){
            L.i(TAG, "tvErrorMsg");
            tvErrorMsg = (TextView) nodeEvent.view;
            tvErrorMsg.setTextColor(Color.parseColor("#E45100"));
            tvErrorMsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
        }

    }

    public void onTvTitle(NodeEvent nodeEvent,Object value){
        L.i(TAG, "onTvTitle");
        if(nodeEvent.view!=null){
            tvTitle = (TextView) nodeEvent.view;
            tvTitle.setTextColor(Color.BLACK);
            // The watcher is added before setText so that the first title is sized too; title is
            // null when the _title_ extra was absent.
            tvTitle.addTextChangedListener(DisplayUtils2.autoSizeTextWatcher(tvTitle, 15, 35));
            tvTitle.setText(title);
        }
    }

    public void editUserName(NodeEvent nodeEvent,Object value){
        L.i(TAG, "editUserName");
        if(nodeEvent.view!=null){
            L.i(TAG, "editUserName != null");
            editUserName = (TextView) nodeEvent.view;
            editUserName.setFocusable(true);
            editUserName.setFocusableInTouchMode(true);
            // Focus moves to the account field as soon as the template binds it.
            editUserName.requestFocus();
        }
    }


    public void onLoginClear(NodeEvent nodeEvent, Object value) {
        if (nodeEvent.view != null) {

            // The clear icon starts visible only when a username is already in the state, and
            // onChange keeps it in step after that.
            mClearImg = (ImageView) nodeEvent.view;

            String username = (String) mUpdateState.get("username");

            if (!TextUtils.isEmpty(username)) {
                mClearImg.setVisibility(View.VISIBLE);
            } else {
                mClearImg.setVisibility(View.GONE);
            }

        }
    }

    public void stop() {

    }

    public void clearUname(NodeEvent nodeEvent,Object value){
        L.i("LoginController", "clearUname");

        // Emptying the username pushes the whole state, with isNext and countryCode left as they
        // were.
        mUpdateState.put("username", "");
        this.updateState(mUpdateState);
    }
}
