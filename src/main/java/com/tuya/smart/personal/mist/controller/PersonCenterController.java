/*
 * Mist template controller for a personal-center header and menu. initialState asks the presenter
 * for the menu, keeps only entries whose icon key is in ICON_MAP, and adds the signed-in user's
 * name and avatar or default icon. The presenter, built with this controller as its view, later
 * pushes changes back through setUserName, setNickName and updateHeadPic, which merge into one
 * shared map passed to updateState. Template click events go to the presenter or open the personal
 * info screen.
 */
package com.tuya.smart.personal.mist.controller;

import android.app.Activity;
import android.text.TextUtils;

import com.tuya.android.mist.flex.ItemController;
import com.tuya.android.mist.flex.MistItem;
import com.tuya.android.mist.flex.event.NodeEvent;
import com.tuya.android.mist.flex.template.TemplateObject;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.personal.base.activity.PersonalInfoActivity;
import com.tuya.smart.personal.base.view.IPersonalCenterView;
import com.tuya.smart.personal.mist.bean.PersonItem;
import com.syteno.stencil.bean.MenuBean;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.PersonalCenterPresenter;

public class PersonCenterController extends ItemController implements IPersonalCenterView {

    /**
     * Maps menu icon keys to the image names the template uses. A menu entry whose key is absent
     * is dropped.
     */
    private static Map<String, String> ICON_MAP = new HashMap<>();
    private static final String KEY_DEFAULT_ICON = "head_default_icon";
    private static final String KEY_HEAD_PIC = "head_pic_url";
    private static final String KEY_USER_NAME = "user_name";

    /**
     * Never cleared, so each updateState call also resends keys set earlier. After a switch from
     * default icon to head pic, both avatar keys are present.
     */
    private Map mUpdateState = new HashMap<>();

    private boolean hasNeekName = false; // nickname 的优先级比username高，一旦优先处理nickname，就不去处理username

    protected PersonalCenterPresenter mPersonalCenterFragmentPresenter;

    static {
        ICON_MAP.put("ty_about_icon", "personal_mist_about");
        ICON_MAP.put("personal_message_icon", "personal_mist_news");
        ICON_MAP.put("ty_feedback_icon", "personal_mist_opinion");
        ICON_MAP.put("ty_about_help", "personal_mist_common");
        ICON_MAP.put("personal_me_heart", "personal_mist_experience");
        ICON_MAP.put("ty_me_scan", "personal_mist_scan_code");

    }

    /**
     * Returns an empty string instead of null for unknown keys, so callers only need an emptiness
     * check.
     */
    private String getRealImageName(String old) {

        String result = ICON_MAP.get(old);
        if (TextUtils.isEmpty(result)) {
            return "";
        }
        return result;
    }

    public PersonCenterController(MistItem mistItem) {
        super(mistItem);
        // The presenter gets this controller as its view, so its callbacks land in the overrides
        // below.
        mPersonalCenterFragmentPresenter = new PersonalCenterPresenter(mistItem.getMistContext().context, this);
    }

    @Override
    public TemplateObject initialState() {
        TemplateObject templateObject = new TemplateObject();
        ArrayList<MenuBean> menuBeans = mPersonalCenterFragmentPresenter.loadMenu();
        List<PersonItem> personItems = new ArrayList<>();

        for (int i = 0; i < menuBeans.size(); i++) {
            PersonItem item = new PersonItem();
            String old = menuBeans.get(i).getIcon();
            String realImageName = getRealImageName(old);
            // Entries whose icon has no mapping are left out of the template data.
            if (TextUtils.isEmpty(realImageName)) {
                continue;
            }
            item.setImage(realImageName);
            item.setTitle(menuBeans.get(i).getTitle());
            // Stores the index in the full menu list, not in personItems. If entry 0 is skipped,
            // the first shown item still carries position 1.
            item.setPosition(i);
            personItems.add(item);
        }
        templateObject.put("data", personItems);

        // User fields are added after the menu, into the same object the template starts from.
        init(templateObject);
        return templateObject;
    }

    private void init(TemplateObject templateObject) {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        // With no signed-in user, the state holds only the menu data.
        if (user == null) {
            return;
        }
        String n = user.getNickName();
        // A non-empty nickname is shown in place of the username.
        if (TextUtils.isEmpty(n)) {
            templateObject.put(KEY_USER_NAME, user.getUsername());
        } else {
            templateObject.put(KEY_USER_NAME, n);
        }
        String url = user.getHeadPic();
        // Only one avatar key is set: the url, or the default icon name when the url is empty.
        if (TextUtils.isEmpty(url)) {
            templateObject.put(KEY_DEFAULT_ICON, getDefaultByUserName());
        } else {
            templateObject.put(KEY_HEAD_PIC, url);
        }
    }

    /**
     * Returns null both for a missing user and for an empty url, so updateHeadPic falls back to
     * the default icon in either case.
     */
    private String getHeadPicUrl() {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user == null) {
            return null;
        }
        String url = user.getHeadPic();
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return url;
    }

    public void onItemClick(NodeEvent event, Object originView) {
        // The event payload must be an Integer; it is passed on as the menu position.
        mPersonalCenterFragmentPresenter.onMenuItemClick((Integer) originView);
    }

    public void gotoSetting(NodeEvent event, Object originView) {
        mPersonalCenterFragmentPresenter.onViewReady();
    }

    public void gotoPersonalInfoActivity(NodeEvent event, Object originView) {
        ActivityUtils.gotoActivity((Activity) mistItem.getMistContext().context, PersonalInfoActivity.class, 0, false);
    }

    @Override
    public void updateViewWithAdapter(ArrayList<MenuBean> menuBeans) {

    }

    @Override
    public void setUserName(String userName) {
        // Ignored once setNickName has run, so a later username never replaces a nickname.
        if (!hasNeekName) {
            mUpdateState.put(KEY_USER_NAME, userName);
            updateState(mUpdateState);
        }
    }

    @Override
    public void setNickName(String nickName) {
        // The flag is set first, so every later setUserName call is dropped.
        hasNeekName = true;
        mUpdateState.put(KEY_USER_NAME, nickName);
        updateState(mUpdateState);
    }

    @Override
    public void updateHeadPic() {
        String url = getHeadPicUrl();
        if (TextUtils.isEmpty(url)) {
            mUpdateState.put(KEY_DEFAULT_ICON, getDefaultByUserName());
            updateState(mUpdateState);
        } else {
            mUpdateState.put(KEY_HEAD_PIC, url);
            updateState(mUpdateState);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showLoading(int resId) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showToast(int resId) {

    }

    @Override
    public void finishActivity() {

    }

    @Override
    public void destroy() {
        super.destroy();
        // The presenter holds this controller as its view and is torn down with it.
        mPersonalCenterFragmentPresenter.onDestroy();
    }

    private String getDefaultByUserName() {
        // Returns a fixed image name whatever the user is.
        return "personal_user_icon_default";
    }

}
