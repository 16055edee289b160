/*
 * Runs a template-rendered password login screen and keeps all of its state in the shared map
 * mUpdate. initialState seeds that map from the item's biz data and the launching intent. The
 * template's binding callbacks (edtUsername, edtPassword, onLoginButtonView, tvErrorMsg and the
 * others) store widget references as views render, and those widgets stay null until then, so
 * onChange, switchPassword, check and the clear methods depend on binding running first. On each
 * edit onChange sorts the account into phone or email and decides whether the login button is
 * enabled. onLogin hands the credentials to LoginPresenter, which reports back through
 * modelResult, setCountry and initCountryForSocialLogin; state reaches the template only through
 * updateState.
 */
package com.tuya.smart.login.base.controller.style2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.android.mist.flex.ItemController;
import com.tuya.android.mist.flex.MistItem;
import com.tuya.android.mist.flex.event.NodeEvent;
import com.tuya.android.mist.flex.node.button.MistButton;
import com.tuya.android.mist.flex.node.textfield.MistTextFieldView;
import com.tuya.android.mist.flex.template.TemplateObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.ValidatorUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.activity.AccountInputActivity;
import com.tuya.smart.login.base.activity.ForgetPasswordActivity;
import com.tuya.smart.login.base.bean.CommonConfigBean;
import com.tuya.smart.login.base.utils.CountryUtils;
import com.tuya.smart.login.base.view.ILoginHelperView;
import com.tuya.smart.login.base.view.ILoginView;
import com.syteno.stencil.app.Wgine;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.PreferencesGlobalUtil;
import com.syteno.stencil.utils.PreferencesUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.FamilyLocationRoute;
import unnamed.UrlRouter;
import unnamed.AccountBusiness;
import unnamed.LoginPresenter;
import unnamed.ViewAnimations;
import unnamed.AppStartupHelper;
import unnamed.ClickableSpanBuilder;
import unnamed.MistConfigManager;
import unnamed.TemplateActivityLauncher;
import unnamed.LoadingDialogUtil;

/**
 * @description 密码登录控制类
 */
public class LoginController extends ItemController implements ILoginHelperView, ILoginView {

    /**
     * Built in the constructor with this controller as its view, so country selection and login
     * results come back through the ILoginView/ILoginHelperView callbacks below.
     */
    private final LoginPresenter mLoginPresenter;
    protected Activity mActivity;
    protected Context mContext;
    protected Handler mHandler;
    private AccountBusiness mBusiness;


    /**
     * Account kind found by onChange: -1 means not classifiable or incomplete, 0 is an all-digit
     * phone number, 1 is an email; onLogin and check read it.
     */
    protected int loginType = -1;
    /**
     * Pixel height threshold: a screen taller than 1920 px switches the social buttons to the
     * small layout in initSocialLogin.
     */
    private final float SCREEN_EDGE = 1920;
    /**
     * Passed with the social route so onActivityResult can tell a social login result apart from
     * the country picker's result.
     */
    private static final int REQUEST_SOCIAL_CODE = 11;

    //源数据
    private Map mUpdate = new HashMap();

    /**
     * mActivity is set only when the item's context is an Activity, yet initialState and
     * tvAgreement call it unconditionally.
     */
    public LoginController(MistItem mistItem) {
        super(mistItem);
        this.mContext = mistItem.getMistContext().context;
        if (mContext instanceof Activity) {
            this.mActivity = (Activity) mContext;
        }
        // Handler on the main looper, tied to the item's context.
        this.mHandler = new Handler(mContext.getMainLooper());
        this.mLoginPresenter = new LoginPresenter(mContext, this);
    }

    /**
     * Builds the first template state from mUpdate; every key the template binds (username,
     * errorMsg, secure, isEnable, isCheck and the rest) gets its starting value here.
     */
    @Override
    public TemplateObject initialState() {
        TemplateObject templateObject = new TemplateObject();

        // Missing or wrongly typed biz data is caught and printed; the keys from this block stay
        // absent, while the defaults below are still written.
        try {
            Map mistBiz = (Map) this.mistItem.getBizData();
            String username = (String) mistBiz.get("username");
            String countryCode = (String) mistBiz.get("countryCode");
            String countryName = (String) mistBiz.get("countryName");

            if (TextUtils.isEmpty(username)) {
                username = "";
            }

            mUpdate.put("username", username);

            // The country also goes to the presenter, which keeps its own copy for login and
            // country handling.
            if (countryCode != null) {
                mUpdate.put("countryCode", countryCode);
                mLoginPresenter.setCountryCode(countryCode);
            }

            if (countryName != null) {
                mUpdate.put("countryName", countryName);
                mLoginPresenter.setCountryName(countryName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // A "_title_" extra on the launching intent overrides the screen title.
        String title = mActivity.getIntent().getStringExtra("_title_");
        if (title != null) {
            mUpdate.put("title", title);
        }

        // Starting flags: the clear icon flag is on, the error placeholder is a single space
        // rather than empty, and the password starts masked.
        mUpdate.put("clearGone", true);
        mUpdate.put("errorMsg", " ");
        mUpdate.put("secure", true);


        // Agreement text is the tip plus a space, then the service and privacy strings from
        // resources.
        String privacyAgree = mActivity.getString(R.string.ty_private_user_agree_tip) + " ";
        String service = mActivity.getString(R.string.service_agreement);
        String privacy = mActivity.getString(R.string.privacy);
        String bizData = (privacyAgree + service + privacy) + "1234567890";
        mUpdate.put("service_agreement", bizData);

        // The button starts disabled and the privacy box starts checked; the static pravicyAgree
        // is reset to true, so a value left by an earlier instance is dropped.
        mUpdate.put("isEnable", false);
        mUpdate.put("isCheck", true);
        pravicyAgree = true;
        if (mUpdate != null && mUpdate.size() > 0) {
            templateObject.putAll(mUpdate);
        }

        return templateObject;
    }

    /**
     * Template change handler. input is a map whose "key" names the edited field; the new value is
     * read from the text view itself. It then recomputes loginType, the enable flag and icon
     * visibility, and sets the button background directly instead of calling updateState.
     */
    public void onChange(NodeEvent event, Object input) {


        if (input != null) {
            // Any edit clears the shown error and resets the stored placeholder.
            tvErrorMsg.setText("");
            mUpdate.put("errorMsg", " ");
            Map map1 = (Map) input;
            String key = (String) (map1.get("key"));
            if (event.view != null && event.view instanceof MistTextFieldView) {
                // 防止字符串绑定后，出现空字符串不能修改输入框文字情况，所以暂时采用取值方法
                MistTextFieldView editMenu = (MistTextFieldView) event.view;
                StringBuilder value = new StringBuilder();
                value.append(editMenu.getText());
                // Only the username loses its spaces, e.g. "138 0000 0000" is stored as
                // "13800000000"; the password keeps them.
                if (key.equals("username") && value.toString().contains(" ")) {
                    value = new StringBuilder(value.toString().replace(" ", ""));
                }
                mUpdate.put(key, value.toString());
            }
            String userInputAccount = ((String) (mUpdate.get("username"))).trim();
            String userInputPassword = (String) (mUpdate.get("password"));

            if (userInputAccount == null) {
                userInputAccount = "";
            }

            if (userInputPassword == null) {
                userInputPassword = "";
            }

            boolean isEnable = false;
            if (mUpdate.get("isEnable") != null) {
                isEnable = (boolean) (mUpdate.get("isEnable"));
            }

            boolean buttonEnable = true;
            loginType = -1;
            loadFinish:
            {
                if (TextUtils.isEmpty(userInputAccount) || TextUtils.isEmpty(userInputPassword)) {
                    // 账号或密码有一个为空时，按钮disable
                    buttonEnable = false;
                    break loadFinish;
                }

                if (ValidatorUtil.isEmail(userInputAccount)) {
                    loginType = 1;
                    break loadFinish;
                }

                try {
                    // Called only as a numeric test and the parsed value is thrown away;
                    // Long.valueOf also accepts a leading + or - sign.
                    Long.valueOf(userInputAccount);
                    loginType = 0;
                } catch (Exception e) {
                    buttonEnable = false;
                }
            }

            // The stored isEnable read above is replaced by the freshly computed value.
            isEnable = buttonEnable;

            boolean clearGone = (boolean) (mUpdate.get("clearGone"));

            // The username clear icon shows only while that field has focus and is non-empty.
            if (userInputAccount.length() > 0 && edtUsername.isFocused()) {
                mUpdate.put("clearGone", true);
                mClearImg.setVisibility(View.VISIBLE);
            } else {
                mClearImg.setVisibility(View.GONE);
                mUpdate.put("clearGone", false);
            }

            // The password clear icon and the visibility toggle show together, under the same
            // focus and non-empty rule.
            if (userInputPassword.length() > 0 && edtPassword.isFocused()) {
                mClearPassword.setVisibility(View.VISIBLE);
                passwordSecure.setVisibility(View.VISIBLE);
            } else {
                mClearPassword.setVisibility(View.GONE);
                passwordSecure.setVisibility(View.GONE);
            }

            // An unchecked privacy box disables the button even when the account and password are
            // valid.
            isEnable &= pravicyAgree;
            mUpdate.put("isEnable", isEnable);
            mLoginBtn.setBackgroundResource(isEnable ? R.drawable.login_bg_dark_blue_style2 : R.drawable.login_bg_dark_disable_style2);
        }
    }

    /**
     * 邮箱和手机登录
     *
     * @param nodeEvent
     * @param args
     */
    public void onLogin(NodeEvent nodeEvent, Object args) {
        // Does nothing unless onChange or check last left isEnable true; a missing flag counts as
        // disabled.
        Boolean isEnable = (Boolean) (mUpdate.get("isEnable"));
        if (isEnable == null || !isEnable) {
            return;
        }
        String userInputAccount = ((String) (mUpdate.get("username"))).trim();
        String userInputPassword = (String) (mUpdate.get("password"));
        // Records the login platform: loginType 0 stores phone, anything else (in practice 1)
        // stores mail.
        if (loginType == 0) {
            PreferencesGlobalUtil.set("platform_key", "platform_phone");
        } else {
            PreferencesGlobalUtil.set("platform_key", "platform_mail");
        }
        // The loading dialog stays up until modelResult handles result code 15 or 16.
        LoadingDialogUtil.show(nodeEvent.context.context, R.string.logining);
        mLoginPresenter.loginWithAccount(userInputAccount, userInputPassword, loginType);

    }

    /**
     * 选择国家
     * @param nodeEvent
     * @param args
     */
    public void selectCountryCode(NodeEvent nodeEvent, Object args) {
        // The chosen country comes back through onActivityResult, which passes it to the
        // presenter.
        mLoginPresenter.openCountryList();
    }

    /**
     * 返回
     * @param nodeEvent
     * @param args
     */
    public void onBack(NodeEvent nodeEvent, Object args) {
        // Only an Activity context can go back; otherwise nothing happens.
        if (mContext instanceof Activity) {
            ((Activity) mContext).onBackPressed();
        }
    }

    /**
     * 密码可视
     * @param nodeEvent
     * @param args
     */
    public void switchPassword(NodeEvent nodeEvent, Object args) {
        // Flips the masking flag; a missing value counts as false. Since initialState stores true,
        // the first tap gives false and shows the password.
        Boolean secure = (Boolean) (mUpdate.get("secure"));
        secure = secure == null ? false : secure;
        secure = !secure;
        mUpdate.put("secure", secure);
        boolean clearGone = (boolean) (mUpdate.get("clearGone"));

        // The username clear icon is shown whenever a username is stored, regardless of focus.
        if (!TextUtils.isEmpty((String) (mUpdate.get("username")))) {

            mClearImg.setVisibility(View.VISIBLE);
        } else {

            mClearImg.setVisibility(View.GONE);
        }
        // secure true masks the text and shows the "off" icon; false shows plain text and the "on"
        // icon.
        if (secure) {
            passwordSecure.setImageResource(R.drawable.login_password_off);
            edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            passwordSecure.setImageResource(R.drawable.login_password_on);
            edtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }

        // Puts the cursor back at the end of the text after the transformation changes.
        edtPassword.setSelection(edtPassword.getText().toString().length());

    }

    /**
     * Opens AccountInputActivity for SMS login, passing the current username and country as one
     * serializable map under "obj" with mode 3.
     */
    public void smsLogin(NodeEvent nodeEvent, Object args) {
        Map<String, Object> obj = new HashMap<>();
        obj.put("mode", 3);
        obj.put("title", mContext.getString(R.string.ty_login_sms));
        obj.put("username", mUpdate.get("username"));
        obj.put("mode", 3);
        obj.put("countryName", mUpdate.get("countryName"));
        obj.put("countryCode", mUpdate.get("countryCode"));

        Intent intent = new Intent(mContext, AccountInputActivity.class);
        intent.putExtra("obj", (Serializable) obj);
        ActivityUtils.startActivity((Activity) mContext, intent, 0, false);

    }

    /**
     * Opens the forgot-password template screen, prefilled with the current username and country,
     * using the found-password template name from MistConfigManager and the "style2" style.
     */
    public void forgetPassword(NodeEvent nodeEvent, Object args) {

        Map param = new HashMap();
        param.put("username", mUpdate.get("username"));
        param.put("countryName", mUpdate.get("countryName"));
        param.put("countryCode", mUpdate.get("countryCode"));
        String title = nodeEvent.context.context.getString(R.string.ty_login_forget_keyword);
        String config = MistConfigManager.getInstance().getConfig().getFoundPassword().getName();
        TemplateActivityLauncher.startTemplateActivity(ForgetPasswordActivity.class,
                (Activity) nodeEvent.context.context, title, config, "", param,
                false, false, "style2", 0);

    }




    /**
     * Stores the chosen country; when toEmail is true the map changes but nothing is pushed to the
     * template.
     */
    @Override
    public void setCountry(String countryName, String code, String s2, boolean toEmail) {
        L.i("LoginController", "setCountry  name:" + countryName + "   code:" + code);

        mUpdate.put("countryName", countryName);
        mUpdate.put("countryCode", code);
        if (!toEmail) {
            updateState(mUpdate);
        }
    }

    /**
     * Presenter result callback: 15 and 16 both close the loading dialog, and any other code is
     * ignored.
     */
    @Override
    public void modelResult(int resultCode, Result result) {
        switch (resultCode) {
            // Code 15 only closes the dialog and records login_from as 0; the screen state is left
            // unchanged.
            case 15: {

                LoadingDialogUtil.dismiss();
                PreferencesUtil.set("login_from", 0);

            }
            break;

            // Code 16 carries an error: its text goes into errorMsg and the button is re-enabled
            // so the user can retry.
            case 16: {

                LoadingDialogUtil.dismiss();
                mUpdate.put("errorMsg", result.error);
                mUpdate.put("isEnable", true);
                String errorCode = result.getErrorCode();
                // Account-format errors shake the username field, and every other error shakes the
                // password field.
                if ("USER_MOBILE_ILLEGAL".equals(errorCode)
                        || "USER_EMAIL_ILLEGAL".equals(errorCode)) {
                    ViewAnimations.shake(edtUsername);
                } else {
                    ViewAnimations.shake(edtPassword);
                }
                // Pushes the map so the error text and enabled state appear in the template.
                updateState(mUpdate);

            }
            break;

        }
    }

    /**
     * Country code "86" selects the first provider set and server region; any other code,
     * including null, selects the second.
     */
    @Override
    public void initCountryForSocialLogin(String countryCode) {
        boolean isChinaCode = "86".equals(countryCode);
        initSocialLogin(isChinaCode);
    }

    /**
     * Builds the social login entries for one region. The four arrays are parallel by index:
     * availability, icon name, label resource and tag. Only available entries go into the "social"
     * list, so onSocialClick's position indexes this filtered list. The method also switches the
     * network server region.
     */
    protected void initSocialLogin(boolean isChina) {
        boolean[] ableToSocial;
        String[] drawables;
        String[] textRess;
        String[] tags;

        if (isChina) {
            ableToSocial = new boolean[]{isExist(R.string.qqAppKey), isExist(R.string.wxAppKey)};
            drawables = new String[]{"login_qq_style2", "login_wechat_style2"};
            textRess = new String[]{"@string/ty_login_qq", "@string/ty_login_wechat"};
            tags = new String[]{"social_qq", "social_wechat"};
            //国内
            Wgine.switchServer(TuyaSmartNetWork.RegionConfig.AY.name());
        } else {
            // The first entry here needs both a key and a secret resource; the others need only a
            // key.
            ableToSocial = new boolean[]{isExist(R.string.twAppKey, R.string.twAppSecret), isExist(R.string.fbAppKey)};
            drawables = new String[]{"login_twitter_style2", "login_facebook_style2"};
            textRess = new String[]{"@string/ty_login_tw", "@string/ty_login_fb"};
            tags = new String[]{"social_twitter", "social_facebook"};
            //国外
            Wgine.switchServer(TuyaSmartNetWork.RegionConfig.AZ.name());
        }

        //created socialList
        boolean isHiddenSocial = true;
        List<Map> socialList = new ArrayList<>();
        for (int i = 0; i < ableToSocial.length; i++) {
            Map map = new HashMap();
            map.put("attr", ableToSocial[i]);
            if (ableToSocial[i]) {
                isHiddenSocial = false;
            }
            map.put("drawable", drawables[i]);
            map.put("textRes", textRess[i]);
            map.put("tag", tags[i]);
            if (ableToSocial[i]) {
                socialList.add(map);
            }
        }

        //set social size
        boolean isLargeSize = true;
        // The default {1440, 1920} is used if reading the display throws. Its height of 1920 is
        // not greater than SCREEN_EDGE, so the large layout is kept.
        int[] screenSize = new int[]{1440, 1920};
        try {
            screenSize = getScreenSize(mContext);
        } catch (Exception e) {
        }
        if (screenSize[1] > SCREEN_EDGE) {
            isLargeSize = false;
        }

        // When no provider is available both flags are set true; otherwise exactly one is true,
        // chosen by screen height.
        if (isHiddenSocial) {
            mUpdate.put("largeSocial", isHiddenSocial);
            mUpdate.put("smallSocial", isHiddenSocial);
        } else {
            mUpdate.put("largeSocial", isLargeSize);
            mUpdate.put("smallSocial", !isLargeSize);
        }
        mUpdate.put("social", socialList);

    }

    /**
     * A provider counts as configured when its string resource is non-empty.
     */
    private boolean isExist(int keyId) {
        return !TextUtils.isEmpty(mistItem.getMistContext().context.getString(keyId));
    }

    /**
     * Both the key and the secret resource must be non-empty.
     */
    private boolean isExist(int keyId, int secretId) {
        return !TextUtils.isEmpty(mistItem.getMistContext().context.getString(keyId))
                && !TextUtils.isEmpty(mistItem.getMistContext().context.getString(secretId));
    }

    /**
     * input is the tapped position in the filtered "social" list. The tag picks the platform,
     * while the bundle always carries all seven credential strings whatever the tag.
     */
    public void onSocialClick(NodeEvent nodeEvent, Object input) {
        if (input != null) {
            Integer position = (Integer) input;
            List<Map> socialList = (List<Map>) mUpdate.get("social");
            Map map = socialList.get(position);
            String tag = (String) map.get("tag");
            // 组装参数，跳转url
            FamilyLocationRoute route = UrlRouter.create(mistItem.getMistContext().context, "social")
                    .putParam("platform_key", tag);
            Bundle bundle = new Bundle();

            int[] dimens = new int[]{R.string.wxAppKey, R.string.qqAppKey, R.string.twAppKey, R.string.twAppSecret,
                    R.string.instagram_client_id, R.string.instagram_client_secret, R.string.instagram_redirect_uri};
            String[] bundleKeys = new String[]{"wx_app_id", "qq_app_id", "twitter_key", "twitter_secret",
                    "instagram_id", "instagram_secret", "instagram_uri"};
            for (int i = 0; i < dimens.length; i++) {
                bundle.putString(bundleKeys[i], mistItem.getMistContext().context.getString(dimens[i]));
            }

            // The request code lets onActivityResult route the social result apart from country
            // results.
            route.setRequestCode(REQUEST_SOCIAL_CODE);
            route.setExtras(bundle);
            UrlRouter.open(route);
        }
    }


    /**
     * Splits results by request code: social login results come under REQUEST_SOCIAL_CODE, and
     * every other code goes to the presenter's country handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SOCIAL_CODE) { //三方登录回调
            if (resultCode == Activity.RESULT_OK) {
                // Only RESULT_OK starts the app; a cancelled or failed social login leaves the
                // screen as it is.
                AppStartupHelper.startup(mContext);
            }
        } else {
            //展示国家地址
            mLoginPresenter.handleCountryResult(requestCode, resultCode, data);
        }
    }


    /**
     * MistButton加载完成回调
     *
     * @param nodeEvent
     * @param args
     */
    public void onLoginButtonView(NodeEvent nodeEvent, Object args) {
        // Binds the login button and paints it from isEnable, which initialState always stores, so
        // the unboxing has a value.
        if (nodeEvent.view != null) {
            mLoginBtn = (MistButton) nodeEvent.view;
            boolean enable = (boolean) mUpdate.get("isEnable");
            mLoginBtn.setBackgroundResource(enable ? R.drawable.login_bg_dark_blue_style2 : R.drawable.login_bg_dark_disable_style2);
        }
    }

    /**
     * Widgets captured by the template binding callbacks; each is null until its callback runs.
     */
    private MistButton mLoginBtn;
    private ImageView mClearImg;
    private ImageView mClearPassword;


    /**
     * 登录界面绑定手机、邮箱清除按钮的回调
     *
     * @param nodeEvent
     * @param args
     */
    public void onLoginClear(NodeEvent nodeEvent, Object args) {
        // The clear icon starts hidden; onChange and the username focus listener reveal it.
        if (nodeEvent.view != null) {
            mClearImg = (ImageView) nodeEvent.view;
            String userInputAccount = (String) mUpdate.get("username");
            mClearImg.setVisibility(View.GONE);
        }
    }

    /**
     * 密码清除按钮的加载完成回调
     *
     * @param nodeEvent
     * @param args
     */
    public void imgClearPassword(NodeEvent nodeEvent, Object args) {
        // The password clear icon starts hidden as well and is revealed the same way.
        if (nodeEvent.view != null) {
            mClearPassword = (ImageView) nodeEvent.view;
            String userInputPassword = (String) mUpdate.get("password");
            mClearPassword.setVisibility(View.GONE);
        }
    }

    private TextView tvErrorMsg;

    /**
     * 登录失败提示文字颜色变化
     *
     * @param nodeEvent
     * @param args
     */
    public void tvErrorMsg(NodeEvent nodeEvent, Object args) {
        // Styles the error line as orange 13sp text; onChange clears its text on each edit.
        if (nodeEvent.view != null) {
            tvErrorMsg = (TextView) nodeEvent.view;
            tvErrorMsg.setTextColor(Color.parseColor("#E45100"));
            tvErrorMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        }
    }


    /**
     * Hides the keyboard only when the item's view exists; HIDE_NOT_ALWAYS leaves a keyboard the
     * user opened explicitly.
     */
    public void hideIMM() {
        InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mistItem.getItemView() != null) {
            inputManager.hideSoftInputFromWindow(mistItem.getItemView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 清除输入框账号
     */
    public void clearUname(NodeEvent nodeEvent, Object args) {
        // Clears both the stored value and the visible field so the two stay in step.
        mUpdate.put("username", "");
        edtUsername.setText("");
    }

    /**
     * 清除输入框密码
     */
    public void clearPassword(NodeEvent nodeEvent, Object args) {
        // Same for the password: the map and the field are cleared together.
        mUpdate.put("password", "");
        edtPassword.setText("");
    }

    private MistTextFieldView edtPassword;
    private ImageView passwordSecure;

    /**
     * Binds the password field. Its focus listener shows the clear and visibility icons on focus
     * only when text exists, and hides both on blur. It returns early until the clear icon is
     * bound.
     */
    public void edtPassword(NodeEvent nodeEvent, Object args) {
        if (nodeEvent.view != null) {
            edtPassword = (MistTextFieldView) nodeEvent.view;
            edtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (mClearPassword == null) {
                        return;
                    }

                    if (hasFocus) {
                        if (edtPassword.getText().toString().length() > 0) {
                            mClearPassword.setVisibility(View.VISIBLE);
                            passwordSecure.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mClearPassword.setVisibility(View.GONE);
                        passwordSecure.setVisibility(View.GONE);
                    }
                }
            });

        }
    }

    private MistTextFieldView edtUsername;

    /**
     * Binds the username field with the same focus rule for its clear icon, returning early until
     * that icon is bound.
     */
    public void edtUsername(NodeEvent nodeEvent, Object args) {
        if (nodeEvent.view != null) {
            edtUsername = (MistTextFieldView) nodeEvent.view;
            edtUsername.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (mClearImg == null) {
                        return;
                    }

                    if (hasFocus) {
                        if (edtUsername.getText().toString().length() > 0) {
                            mClearImg.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mClearImg.setVisibility(View.GONE);
                    }

                }
            });

        }
    }

    /**
     * The visibility toggle starts hidden until the password field has focus and text.
     */
    public void passwordSecure(NodeEvent nodeEvent, Object args) {
        if (nodeEvent.view != null) {
            passwordSecure = (ImageView) nodeEvent.view;
            passwordSecure.setVisibility(View.GONE);
        }
    }

    private TextView tvAgreement;

    /**
     * Builds the agreement line as four 13sp spans: the tip in subtitle colour, a clickable
     * service link, " and " between them, and a clickable privacy link. The view is captured only
     * on the first call.
     */
    public void tvAgreement(NodeEvent nodeEvent, Object args) {

        if (tvAgreement == null) {
            tvAgreement = (TextView) nodeEvent.view;
        }

        SpannableStringBuilder style = new SpannableStringBuilder();
        String privacyAgree = mActivity.getString(R.string.ty_private_user_agree_tip) + " ";
        String service = mActivity.getString(R.string.service_agreement);
        String privacy = mActivity.getString(R.string.privacy);
        String content = privacyAgree + service + privacy;
        style.append(content);
        ClickableSpanBuilder clickableSpanBuilder = new ClickableSpanBuilder();
        clickableSpanBuilder.addSpan(
                privacyAgree,
                13,
                nodeEvent.context.context.getResources().getColor(R.color.device_subtitle_font)
        );

        clickableSpanBuilder.addClickableSpan(
                service,
                13,
                nodeEvent.context.context.getResources().getColor(R.color.color_22242C),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onTuyaServiceAgreement(nodeEvent.context.context);
                    }
                }
        );

        clickableSpanBuilder.addSpan(
                " " + mActivity.getString(R.string.login_and) + " ",
                13,
                nodeEvent.context.context.getResources().getColor(R.color.device_subtitle_font)
        );

        clickableSpanBuilder.addClickableSpan(
                privacy,
                13,
                nodeEvent.context.context.getResources().getColor(R.color.color_22242C),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onTuyaAgreement(nodeEvent.context.context);
                    }
                }
        );

        clickableSpanBuilder.applyTo(tvAgreement);

    }

    /**
     * Creates AccountBusiness lazily and asks for the service config for the current country. On
     * success it reads "service_url" from the JSON result and opens it with the agreement title;
     * failure is only logged.
     */
    public void onTuyaServiceAgreement(final Context context) {
        if (mBusiness == null) {
            mBusiness = new AccountBusiness();
        }

        String countryCode = CountryUtils.getCountry(context).getCountryCode();
        mBusiness.queryCommonServiceConfig(countryCode, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, String errorMsg, String msg) {
                L.e("LoginController", "getServiceAgreement onFailure:" + businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, String response, String msg) {
                JSONObject jsonObject = JSONObject.parseObject(businessResponse.getResult());
                String url = (String) jsonObject.get("service_url");
                Bundle bundle = new Bundle();
                bundle.putString("Title", context.getString(R.string.service_agreement));
                UrlRouter.openUrl(context, url, bundle);
            }
        });

    }

    /**
     * Fetches the common config for the current country, caches the privacy and FAQ links, then
     * opens the cached privacy link. Failure is only logged.
     */
    public void onTuyaAgreement(final Context context) {

        if (mBusiness == null) {
            mBusiness = new AccountBusiness();
        }

        String countryCode = CountryUtils.getCountry(context).getCountryCode();
        mBusiness.queryCommonConfig(countryCode, new Business.ResultListener<CommonConfigBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, CommonConfigBean response, String errorMsg) {
                L.e("Guide", "get netprivate error");
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, CommonConfigBean response, String msg) {
                // 缓存隐私条款链接
                PreferencesUtil.set("common_config_privacy", response.getPrivacy());
                // 缓存faq链接
                final String oldFaqUrl = PreferencesUtil.getString("common_config_faq");
                final String newFaqUrl = response.getFaq();
                // The FAQ link is written only when it differs from the cached one.
                if (!TextUtils.equals(oldFaqUrl, newFaqUrl)) {
                    PreferencesUtil.set("common_config_faq", newFaqUrl);
                }
                // The link is read back from preferences, and nothing opens when it is empty.
                String url = PreferencesUtil.getString("common_config_privacy");
                if (!TextUtils.isEmpty(url)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Title", context.getString(R.string.privacy));
                    UrlRouter.openUrl(context, url, bundle);
                }
            }
        });


    }

    private ImageView mCheckView;

    /**
     * Binds the checkbox icon: a checked box gets the checked image tinted with the primary
     * colour, and an unchecked one the plain image with no tint.
     */
    public void checkImage(NodeEvent nodeEvent, Object args) {
        View view = nodeEvent.view;
        if (view instanceof ImageView) {
            mCheckView = (ImageView) view;
            Boolean isCheck = (Boolean) mUpdate.get("isCheck");
            mCheckView.setImageResource(isCheck ? R.drawable.login_privacy_check : R.drawable.login_privacy_uncheck);
            mCheckView.setColorFilter(!isCheck ? 0 : (mContext.getResources().getColor(R.color.primary_button_bg_color)));
        }
    }

    /**
     * Static, so it is shared by every LoginController instance; onChange ANDs it into the enable
     * flag, and check and initialState set it.
     */
    private static boolean pravicyAgree = true;

    /**
     * Toggles the privacy box. Within this method isCheck holds the value from before the tap, so
     * !isCheck is the new state and pravicyAgree gets it. For example, a box that was true becomes
     * unchecked, pravicyAgree becomes false and the button is disabled.
     */
    public void check(NodeEvent nodeEvent, Object input) {
        Boolean isCheck = (Boolean) mUpdate.get("isCheck");
        pravicyAgree = !isCheck;

        if (isCheck == null) {
            isCheck = false;
            pravicyAgree = false;
        }
        mUpdate.put("isCheck", !isCheck);

        boolean isEnable = false;
        String userInputAccount = (String) mUpdate.get("username");
        String userInputPassword = (String) mUpdate.get("password");

        // Enabled only when the account is classified, both fields are non-empty and the box is
        // now checked.
        if (loginType != -1 && !TextUtils.isEmpty(userInputAccount) && !TextUtils.isEmpty(userInputPassword) && !isCheck) {
            // 账号或密码均不为空时，按钮可以处于enable的状态
            isEnable = true;
        }

        mUpdate.put("isEnable", isEnable);


        // The icon and tint use the inverted old value, so they show the new checkbox state.
        mCheckView.setImageResource(isCheck ? R.drawable.login_privacy_uncheck : R.drawable.login_privacy_check);
        mCheckView.setColorFilter(!isCheck ? mContext.getResources().getColor(R.color.primary_button_bg_color) : 0);
        boolean enable = loginType != -1 && !TextUtils.isEmpty(userInputAccount) && !TextUtils.isEmpty(userInputPassword) && !isCheck;
        mLoginBtn.setBackgroundResource(enable ? R.drawable.login_bg_dark_blue_style2 : R.drawable.login_bg_dark_disable_style2);
    }

    /**
     * Returns {width, height} in pixels of the default display, as reported by DisplayMetrics.
     */
    public static int[] getScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return new int[]{outMetrics.widthPixels, outMetrics.heightPixels};
    }

    /**
     * Empty: stopping releases nothing held by this controller.
     */
    public void stop() {

    }
}
