/*
 * Backs the personal center screen. The constructor starts three background requests that copy
 * privacy, FAQ, service-agreement and more-services visibility into preferences, and it notifies
 * listeners only when the FAQ or the visibility flag actually changes. buildMenuBean converts a
 * menu description into a displayable MenuBean, adding event names and a red-dot flag for
 * particular icons and tags. The nickname and phone getters read the SDK's current user and return
 * an empty string when there is none.
 */
package unnamed;

import android.content.Context;
import android.text.SpannedString;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.personal.base.bean.CommonConfigBean;
import com.tuya.smart.personal.base.bean.ThirdIntegrationBean;
import com.tuya.smart.personal.base.model.IPersonalCenterModel;
import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.bean.MenuBean;
import com.syteno.stencil.utils.PreferencesGlobalUtil;
import com.syteno.stencil.utils.PreferencesUtil;

import java.util.ArrayList;

public class PersonalCenterModelImpl extends PersonalMenuModel implements IPersonalCenterModel {

    private PersonalBusiness mBusiness;

    public PersonalCenterModelImpl(Context context, SafeHandler handler) {
        super(context, handler);
        // Requests start as soon as the model is built, and their results arrive later through the
        // listeners.
        loadConfig();
    }

    private void loadConfig() {
        mBusiness = new PersonalBusiness();
        mBusiness.loadCommonConfig(new Business.ResultListener<CommonConfigBean>() {
            // Failures of all three requests are ignored, leaving previously stored values in
            // place.
            @Override
            public void onFailure(BusinessResponse businessResponse, CommonConfigBean configBean, String errorMessage) {
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, CommonConfigBean configBean, String errorMessage) {
                // The privacy value is overwritten on every success, without any event.
                PreferencesUtil.set("common_config_privacy", configBean.getPrivacy());
                String faqPrefence = PreferencesUtil.getString("common_config_faq");
                String faqStr = configBean.getFaq();
                // The FAQ is stored and reported as event 4 only when it differs from the stored
                // value. TextUtils.equals treats two nulls as equal, so a missing FAQ with nothing
                // stored sends nothing.
                if (!TextUtils.equals(faqPrefence, faqStr)) {
                    PreferencesUtil.set("common_config_faq", faqStr);
                    int event = 4;
                    resultSuccess(event, faqStr);
                }
            }
        });
        mBusiness.loadServiceAgreement(new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, String s, String errorMessage) {

            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, String s, String errorMessage) {
                // Only the "service_url" field of the JSON response is kept.
                JSONObject jsobj = JSONObject.parseObject(s);
                String service_url = (String) jsobj.get("service_url");
                PreferencesUtil.set("common_config_serviceagreement", service_url);
            }
        });
        mBusiness.loadMoreServices(new Business.ResultListener<ArrayList<ThirdIntegrationBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<ThirdIntegrationBean> thirdList, String errorMessage) {

            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<ThirdIntegrationBean> thirdList, String s) {
                // Event 6 fires only when the stored visibility flag flips. With the flag false, a
                // non-empty list sets it true and sends event 6 with true. Further non-empty
                // results send nothing until an empty or null list sets it back to false with
                // event 6 and false.
                if (thirdList != null && thirdList.size() > 0) {
                    if (!PreferencesUtil.getBoolean("common_personal_more_service_is_visiable")) {
                        PreferencesUtil.set("common_personal_more_service_is_visiable", true);
                        int event = 6;
                        resultSuccess(event, true);
                    }
                } else {
                    if (PreferencesUtil.getBoolean("common_personal_more_service_is_visiable")) {
                        PreferencesUtil.set("common_personal_more_service_is_visiable", false);
                        int event = 6;
                        resultSuccess(event, false);
                    }
                }
            }
        });
    }


    @Override
    public MenuBean buildMenuBean(IMenuBean iMenuBean) {
        MenuBean menuBean = new MenuBean();
        menuBean.setIcon(iMenuBean.getIcon());
        menuBean.setIconResId(iMenuBean.getIconResId());
        menuBean.setTitle(iMenuBean.getTitle());
        // The subtitle and target are copied only when non-empty, so empty values leave the bean's
        // own defaults.
        if (!TextUtils.isEmpty(iMenuBean.getSubTitle())) {
            menuBean.setSubTitle(new SpannedString(iMenuBean.getSubTitle()));
        }
        if (!TextUtils.isEmpty(iMenuBean.getTarget())) {
            menuBean.setUri(iMenuBean.getTarget());
        }
        // Two icon names get special handling: the verify icon gets the phone profile event name,
        // and the message icon shows a red dot when the global "message_has_new" flag is set.
        if ("personal_me_verify".equals(iMenuBean.getIcon())) {
            menuBean.setEventName("event_profile_phone");
        }
        if ("personal_message_icon".equals(iMenuBean.getIcon())) {
            menuBean.setNeedShowRedDot(PreferencesGlobalUtil.getBoolean("message_has_new"));
        }
        if (!TextUtils.isEmpty(iMenuBean.getTag())) {
            // Only the tags "taste" and "scan" map to event names, and these run after the icon
            // checks, so they override an event name set there.
            if ("taste".equals(iMenuBean.getTag()) || "scan".equals(iMenuBean.getTag())) {
                String tag = iMenuBean.getTag();
                switch (tag) {
                    case "taste":
                        menuBean.setEventName("event_experience_in_person_center");
                        break;
                    case "scan":
                        menuBean.setEventName("event_scan_enter");
                }
            }
        }
        // The tag and the source bean are attached in every case, including null or empty tags.
        menuBean.setTag(iMenuBean.getTag());
        menuBean.setData(iMenuBean);
        return menuBean;
    }

    @Override
    public String getNickName() {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user == null) {
            return "";
        }
        return user.getNickName();
    }


    @Override
    public String getPhoneNumber() {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user == null) {
            return "";
        }
        // Falls back to the username only when the mobile is empty and LanguageUtil.isPhoneNumber
        // accepts it; otherwise it returns an empty string.
        String mobile = user.getMobile();
        if (TextUtils.isEmpty(mobile)) {
            String username = user.getUsername();
            if (LanguageUtil.isPhoneNumber(username)) {
                return username;
            }
            return "";
        }
        return mobile;
    }



    @Override
    public ArrayList<MenuBean> getMenus() {
        return loadMenus("my");
    }

}
