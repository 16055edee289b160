/*
 * Personal-center controller that shows every menu entry except the one tagged myscene, taking
 * each image from the entry's resource id. The shown name joins an optional nickname with an
 * account string taken from mobile, then email, then the click_bind_phone prompt. mUserName and
 * mNickname cache both parts, so setUserName and setNickName can each rebuild the full label.
 * Avatar handling, click forwarding and teardown work as in PersonCenterController.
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
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.activity.PersonalInfoActivity;
import com.tuya.smart.personal.base.view.IPersonalCenterView;
import com.tuya.smart.personal.mist.bean.PersonItem;
import com.syteno.stencil.bean.MenuBean;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppContext;
import unnamed.PersonalCenterPresenter;

public class PersonCenterController2 extends ItemController implements IPersonalCenterView {

    private static final String KEY_DEFAULT_ICON = "head_default_icon";
    private static final String KEY_HEAD_PIC = "head_pic_url";
    private static final String KEY_USER_NAME = "user_name";

    /**
     * Shared across updates and never cleared, so earlier keys are resent with each updateState.
     */
    private Map mUpdateState = new HashMap<>();
    /**
     * Account part of the shown name, set by init and setUserName.
     */
    private String mUserName;
    /**
     * Optional prefix of the shown name. When it is null or empty, the account shows alone.
     */
    private String mNickname;

    protected PersonalCenterPresenter mPersonalCenterFragmentPresenter;


    public PersonCenterController2(MistItem mistItem) {
        super(mistItem);
        mPersonalCenterFragmentPresenter = new PersonalCenterPresenter(mistItem.getMistContext().context, this);

    }

    @Override
    public TemplateObject initialState() {
        TemplateObject templateObject = new TemplateObject();
        ArrayList<MenuBean> menuBeans = mPersonalCenterFragmentPresenter.loadMenu();
        List<PersonItem> personItems = new ArrayList<>();

        for (int i = 0; i < menuBeans.size(); i++) {
            // the myscene entry is not shown here
            if("myscene".equals(menuBeans.get(i).getTag())){
                continue;
            }
            PersonItem item = new PersonItem();
            item.setImageResId(menuBeans.get(i).getIconResId());
            item.setTitle(menuBeans.get(i).getTitle());
            // Keeps the index in the full menu list, so entries after a skipped myscene keep their
            // original numbers.
            item.setPosition(i);
            personItems.add(item);
        }
        templateObject.put("data", personItems);
        init(templateObject);
        return templateObject;
    }

    private void init(TemplateObject templateObject) {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        // With no user, neither cached field is set and the state holds only the menu.
        if (user == null) {
            return;
        }
        mNickname = user.getNickName();
        mUserName = user.getMobile();  // 如果是email登陆，这里可能为null
        // An empty mobile falls through to email, and an empty email to the click_bind_phone
        // string.
        if (TextUtils.isEmpty(mUserName)) {
            mUserName = user.getEmail();
            if (TextUtils.isEmpty(mUserName)) {
                mUserName = AppContext.getContext().getString(R.string.click_bind_phone);
            }
        }
        String n = generateShowUserName();
        templateObject.put(KEY_USER_NAME, n);

        String url = user.getHeadPic();
        if (TextUtils.isEmpty(url)) {
            templateObject.put(KEY_DEFAULT_ICON, getDefaultByUserName());
        } else {
            templateObject.put(KEY_HEAD_PIC, url);
        }
    }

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

    private String generateShowUserName() {
        if (!TextUtils.isEmpty(mNickname)) {
            // For example, nickname "Ann" and account "123" give "Ann | 123".
            return mNickname + " | " + mUserName;
        }
        return mUserName;
    }

    @Override
    public void setUserName(String userName) {
        // Only the account part changes; a cached nickname stays in front.
        mUserName = userName;
        String n = generateShowUserName();
        mUpdateState.put(KEY_USER_NAME, n);
        updateState(mUpdateState);
    }

    @Override
    public void setNickName(String nickName) {
        // The account part stays the same, and an empty nickname makes the account show alone.
        mNickname = nickName;
        String n = generateShowUserName();
        mUpdateState.put(KEY_USER_NAME, n);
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
        return "personal_user_icon_default";
    }

}
