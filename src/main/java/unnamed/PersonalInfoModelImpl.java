/*
 * Supplies the rows of the personal information screen in three groups (account, settings and
 * security), built from the SDK's current user, preferences and extended user info fetched from
 * the backend. The constructor starts loading common config and the extended info. Until that info
 * arrives, rows use the SDK user's own time zone; on arrival, event 6 tells listeners to rebuild.
 * Nickname changes and logout go through the SDK and report success or error events.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.base.bean.CountryBean;
import com.tuya.smart.android.base.provider.ApiUrlProvider;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.api.IReNickNameCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.bean.CommonConfigBean;
import com.tuya.smart.personal.base.model.IPersonalInfoModel;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.bean.MenuBean;
import com.syteno.stencil.bean.UserExBean;
import com.syteno.stencil.business.StencilHomeBusiness;
import com.syteno.stencil.utils.LoginHelper;
import com.syteno.stencil.utils.MenuUtils;
import com.syteno.stencil.utils.PreferencesUtil;
import com.syteno.stencil.utils.TemperatureUtils;

import java.util.ArrayList;
import java.util.List;

public class PersonalInfoModelImpl extends BaseModel implements IPersonalInfoModel {

    /**
     * Extended user info from the latest refreshUserInfo. It is null before the first success and
     * after a failure, and then the time zone row falls back to the SDK user.
     */
    private UserExBean cachedUserInfo = null;

    private StencilHomeBusiness mHomeBusiness;

    private PersonalBusiness mBusiness;

    public PersonalInfoModelImpl(Context context, SafeHandler handler) {
        super(context, handler);
        mHomeBusiness = new StencilHomeBusiness();
        mBusiness = new PersonalBusiness();
        loadCommonConfig();
        // Both calls are asynchronous, so menus built straight after construction may not yet
        // reflect the backend's time zone.
        refreshUserInfo();
    }

    @Override
    public void onDestroy() {
        mHomeBusiness.onDestroy();
        mBusiness.onDestroy();
    }

    public String getNickName() {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user == null) {
            return "";
        }
        return user.getNickName();
    }

    public String getMobile() {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user == null) {
            return "";
        }
        return user.getMobile();
    }

    public void updateNickName(final String nickName) {
        if (TextUtils.isEmpty(nickName)) {
            // An empty or null nickname shows a toast and sends no request and no event.
            ToastUtil.showToast(mContext, mContext.getString(R.string.cannot_input_empty_string));
            return;
        }
        // Success is event 2 carrying the new nickname; failure is event 1 with the SDK's code and
        // message.
        TuyaHomeSdk.getUserInstance().reRickName(nickName, new IReNickNameCallback() {
            @Override
            public void onSuccess() {
                resultSuccess(2, nickName);
            }

            @Override
            public void onError(String code, String error) {
                resultError(1, code, error);
            }
        });
    }

    /** The nickname was changed on another page: the rows show it again. */
    public void onNickNameAltered() {
        resultSuccess(6, null);
    }

    public void logout() {
        L.d("PersonalInfoModel-->", "logout-->");
        LoginHelper.logoutServer(new ILogoutCallback() {
            @Override
            public void onSuccess() {
                L.d("PersonalInfoModel-->", "logout-->onSuccess");
                // Logout success is event 4 with true; failure is event 3 with the code and
                // message.
                resultSuccess(4, true);
            }

            @Override
            public void onError(String s, String s1) {
                resultError(3, s, s1);
            }

        });
    }

    public String getEmail() {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user == null) {
            return "";
        }
        return user.getEmail();
    }

    public ArrayList<MenuBean> buildMenus() {
        // Groups are always built in the order account, settings, security, then converted
        // together by MenuUtils.
        ArrayList<ArrayList<IMenuBean>> categoryList = new ArrayList<ArrayList<IMenuBean>>();

        ArrayList<IMenuBean> accountSettings = buildAccountMenus();
        categoryList.add(accountSettings);

        ArrayList<IMenuBean> settings = buildSettingsMenus();
        categoryList.add(settings);

        ArrayList<IMenuBean> securityMenus = buildSecurityMenus();
        categoryList.add(securityMenus);

        return MenuUtils.IMenuBeansChangeToMenuBeans(categoryList);
    }


    private ArrayList<IMenuBean> buildSecurityMenus() {
        ArrayList<IMenuBean> settings = new ArrayList<IMenuBean>();
        // Gesture rows appear only when the app's is_gesture_support resource is true.
        boolean support = TuyaSdk.getApplication().getResources().getBoolean(R.bool.is_gesture_support);
        if (support) {
            if (isGesturePasswordSet()) {
                // With a gesture password set, the row becomes a toggle, with switch mode 1 when
                // the gesture is open and 2 when it is closed, followed by a row to change the
                // gesture.
                IMenuBean settingMenu = new IMenuBean(R.string.ty_profile_gesture,
                        "", "",
                        "operate_gesture");
                boolean isGestelNodeOpen = GestureHelper.isGestureOpen();
                if (isGestelNodeOpen) {
                    settingMenu.setSwitchMode(1);
                } else {
                    settingMenu.setSwitchMode(2);
                }
                settings.add(settingMenu);
                IMenuBean changeGesture = new IMenuBean(R.string.ty_change_gesture, "", PersonalUrlHelper.getUrl("change_gesture"), "change_gesture");
                settings.add(changeGesture);
            } else {
                // Without a gesture password, a single row shows the not-set text and links to the
                // gesture guide.
                settings.add(new IMenuBean(R.string.ty_profile_gesture,
                        TuyaSdk.getApplication().getString(R.string.ty_gesture_not_set),
                        PersonalUrlHelper.getUrl("gesture_guide"),
                        "gesture_password"));
            }
        }


        // The change-password and terminate-account rows are added whether or not gestures are
        // supported.
        settings.add(new IMenuBean(R.string.ty_change_login_keyword, "", "", "change_password"));

        settings.add(new IMenuBean(R.string.terminate_account, "", "", "terminate_account"));

        return settings;
    }

    private ArrayList<IMenuBean> buildSettingsMenus() {
        ArrayList<IMenuBean> settings = new ArrayList<IMenuBean>();
        String timezoneId = null;
        // The time zone comes from cachedUserInfo when present, otherwise from the SDK user; if
        // neither gives one, it stays null and the row shows the not-set text.
        if (cachedUserInfo == null && TuyaHomeSdk.getUserInstance().getUser() != null) {
            timezoneId = TuyaHomeSdk.getUserInstance().getUser().getTimezoneId();
        } else if (cachedUserInfo != null) {
            timezoneId = cachedUserInfo.getTimezoneId();
        }
        IMenuBean temperatureUnit = new IMenuBean(R.string.temperature_unit, TemperatureUtils.getTempUnitSign(), "", "temperature_unit");
        settings.add(temperatureUnit);
        // The country row is left out when buildCountryMenu returns null.
        IMenuBean countryMenu = buildCountryMenu();
        if (countryMenu != null) {
            settings.add(countryMenu);
        }

        if (TextUtils.isEmpty(timezoneId)) {
            settings.add(new IMenuBean(R.string.ty_personalcenter_time_zone, TuyaSdk.getApplication().getString(R.string.ty_gesture_not_set), "", "timezone"));
        } else {
            settings.add(new IMenuBean(R.string.ty_personalcenter_time_zone, timezoneId, "", "timezone"));
        }

        return settings;
    }

    public static boolean isGesturePasswordSet() {
        // False when the preference was never written.
        return PreferencesUtil.getBoolean("setting_set_gesture_password", false);
    }


    private ArrayList<IMenuBean> buildAccountMenus() {
        ArrayList<IMenuBean> account = new ArrayList<IMenuBean>();
        String nick = getNickName();
        // An empty nickname is replaced by a prompt string, so the row still shows something.
        if (TextUtils.isEmpty(nick)) {
            nick = mContext.getString(R.string.click_set_neekname);
        }
        account.add(new IMenuBean(R.string.ty_add_share_nickname, nick, "", "nick_name"));

        IMenuBean accountBind = buildAccountBindMenu();
        if (accountBind != null) {
            account.add(accountBind);
        }
        return account;
    }

    private IMenuBean buildAccountBindMenu() {
        IMenuBean temp = null;
        // Returns null when no user is logged in, and the account group then holds only the
        // nickname row.
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user != null) {
            String mobile = getMobile();
            String email = getEmail();
            // When the username equals the mobile or the email, a single account row shows the
            // username and no phone row is built.
            if ((user.getUsername().equals(mobile)) || (user.getUsername().equals(email))) {
                temp = new IMenuBean(TuyaSdk.getApplication().getString(R.string.personal_devices_user_account), user.getUsername(), "0", "");
                return temp;
            }
            // Otherwise a phone row is built: the never-bound text with no target when there is no
            // mobile, or else the mobile with the change-cellphone target.
            if (TextUtils.isEmpty(mobile)) {
                temp = new IMenuBean(R.string.phone_number, TuyaSdk.getApplication().getString(R.string.never_bind), "", "bind_phone");
            } else {
                temp = new IMenuBean(R.string.phone_number, mobile, "syteNo://bind_cellphone_change", "bind_phone");
            }
        }
        return temp;
    }

    private static IMenuBean buildCountryMenu() {
        IMenuBean setting = null;
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user == null) {
            return setting;
        }
        // A null or empty phone code yields null, so no country row is shown.
        String code = user.getPhoneCode();
        if (code == null || code.isEmpty()) {
            return setting;
        }
        String tempStr = "";
        List<CountryBean> countryBeanList = ApiUrlProvider.getDefaultCountryData();
        // Every country sharing the code is listed, joined with "/". Chinese names are used when
        // the app locale is Chinese and English names otherwise; with no match, the row still
        // appears with an empty subtitle.
        for (CountryBean country : countryBeanList) {
            if (code.equals(country.getCode())) {
                if (!tempStr.isEmpty()) {
                    tempStr += "/";
                }
                if (TyCommonUtil.isZh(TuyaSdk.getApplication())) {
                    tempStr += country.getChinese();
                } else {
                    tempStr += country.getEnglish();
                }

            }
        }
        // for code "1" the matched country names are listed in reverse order
        if (TextUtils.equals(code, "1")) {
            // With two names "A/B", the loop emits index 1, then the separator, then index 0,
            // giving "B/A".
            String[] strs = tempStr.split("/");
            String newStr = "";
            for (int i = strs.length - 1; i >= 0; i--) {
                newStr += strs[i];
                if (i == 1) {
                    newStr += "/";
                }
            }
            tempStr = newStr;
        }
        setting = new IMenuBean(TuyaSdk.getApplication().getString(R.string.set_center_account), tempStr, "0", "");
        return setting;
    }


    public void refreshUserInfo() {
        mHomeBusiness.userInfoUpdate(new Business.ResultListener<UserExBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, UserExBean userExBean, String message) {
                // Clearing the cache on failure makes the next settings build use the SDK user's
                // time zone again.
                cachedUserInfo = null;
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, UserExBean userExBean, String s) {
                // A null result leaves the existing cache untouched.
                if (userExBean == null) {
                    return;
                }
                cachedUserInfo = userExBean;
                User user = TuyaHomeSdk.getUserInstance().getUser();
                if (user == null) {
                    return;
                }
                // The time zone is also written onto the SDK user object. With no logged-in user,
                // the cache is still updated but no event is sent.
                user.setTimezoneId(userExBean.getTimezoneId());
                // This is the same event 6 that onNickNameAltered sends to have the rows shown
                // again.
                resultSuccess(6, null);
            }
        });
    }

    private void loadCommonConfig() {
        mBusiness.loadCommonConfig(new Business.ResultListener<CommonConfigBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, CommonConfigBean configBean, String errorMessage) {
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, CommonConfigBean configBean, String errorMessage) {
                // Same handling as PersonalCenterModelImpl.loadConfig, except that a changed FAQ
                // is only stored and no event is sent; failures are ignored.
                PreferencesUtil.set("common_config_privacy", configBean.getPrivacy());
                String faqPrefence = PreferencesUtil.getString("common_config_faq");
                String faqStr = configBean.getFaq();
                if (!TextUtils.equals(faqPrefence, faqStr)) {
                    PreferencesUtil.set("common_config_faq", faqStr);
                }
            }
        });
    }

}
