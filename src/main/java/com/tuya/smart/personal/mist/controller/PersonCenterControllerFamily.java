/*
 * Backs a Mist template item for the personal center: it turns the presenter's menu into template
 * data, fills in the user's name, nickname and avatar, and acts as the presenter's view.
 * initialState builds the first state once, from loadMenu and the current user in the Tuya SDK.
 * Later the presenter pushes changes through setUserName, setNickName, updateHeadPic and
 * updateViewWithAdapter, and each of these writes into the shared mUpdateState map and calls
 * updateState. Template click handlers pass the menu position back to the presenter, and a red-dot
 * view registered by redImage is hidden when its item is clicked.
 */
package com.tuya.smart.personal.mist.controller;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.tuya.android.mist.flex.ItemController;
import com.tuya.android.mist.flex.MistItem;
import com.tuya.android.mist.flex.event.NodeEvent;
import com.tuya.android.mist.flex.template.TemplateObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.activity.PersonalInfoActivity;
import com.tuya.smart.personal.base.view.IPersonalCenterView;
import com.tuya.smart.personal.mist.bean.PersonItem;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.bean.MenuBean;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppContext;
import unnamed.PersonalCenterPresenter;
import unnamed.PersonalRefreshEvent;

public class PersonCenterControllerFamily extends ItemController implements IPersonalCenterView {
    private static final String KEY_DEFAULT_ICON = "head_default_icon";
    private static final String KEY_HEAD_PIC = "head_pic_url";
    private static final String KEY_NICK_NAME = "nick_name";
    private static final String KEY_USER_NAME = "user_name";

    private String mUserName;
    private String mNickname;
    /**
     * Shared by every update call and never cleared, so each updateState call resends all keys set
     * by earlier updates along with the new one.
     */
    private Map mUpdateState = new HashMap();
    /**
     * Red-dot image views keyed by the menu position the template reports; filled by redImage and
     * read by onItemClick.
     */
    private Map<Integer,ImageView> imgMap = new HashMap<Integer,ImageView>();

    protected PersonalCenterPresenter mPersonalCenterFragmentPresenter;
    public PersonCenterControllerFamily(MistItem item) {
        super(item);
        // The presenter gets the Mist context's context and this controller as its view, so its
        // callbacks arrive in the IPersonalCenterView methods below.
        mPersonalCenterFragmentPresenter = new PersonalCenterPresenter(item.getMistContext().context, this);
    }

    @Override
    public TemplateObject initialState() {
        TemplateObject templateObject = new TemplateObject();
        ArrayList<MenuBean> beanList = mPersonalCenterFragmentPresenter.loadMenu();

        List<PersonItem> items = new ArrayList<>();
        // The stored position is the index in the full menu list, not in items, because skipped
        // entries still advance i; for a menu [A, myscene, B] the items get positions 0 and 2 and
        // size is 2, and onItemClick hands that index back to the presenter.
        for (int i=0; i < beanList.size(); i++){
            if ("myscene".equals(beanList.get(i).getTag()))
                continue;
            PersonItem person = new PersonItem();
            person.setImageResId(beanList.get(i).getIconResId());
            person.setTitle(beanList.get(i).getTitle());
            person.setPosition(i);
            person.isRedDot = beanList.get(i).isNeedShowRedDot();
            items.add(person);
        }
        templateObject.put("data",items);
        templateObject.put("size",items.size());

        // init adds the user fields to the same object before it is returned, so the first render
        // already shows them.
        init(templateObject);
        return templateObject;
    }
    //首次设置数据
    private void init(TemplateObject templateObject) {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        // With no logged-in user, no name, nickname or avatar keys are written and the fields stay
        // null.
        if (user == null) return;
        mNickname = user.getNickName();
        if (TextUtils.isEmpty(mNickname)) {
            mNickname = mistItem.getMistContext().context.getString(R.string.click_set_neekname);
        }
        // User name falls back from mobile to email to the bind-phone prompt, each step taken only
        // when the value before it is null or empty.
        mUserName = user.getMobile();
        if (TextUtils.isEmpty(mUserName)) {
            mUserName = user.getEmail();
            if (TextUtils.isEmpty(mUserName)) {
                mUserName = AppContext.getAppContext().getString(R.string.click_bind_phone);
            }
        }
        templateObject.put(KEY_USER_NAME,mUserName);
        templateObject.put(KEY_NICK_NAME,mNickname);
        String headPicUrl = user.getHeadPic();
        // Only one of the two avatar keys is set: the default icon name when there is no picture
        // URL, otherwise the URL.
        if (TextUtils.isEmpty(headPicUrl)) {
            templateObject.put(KEY_DEFAULT_ICON,getDefaultByUserName());
        } else {
            templateObject.put(KEY_HEAD_PIC,headPicUrl);
        }
    }
    //获取当前图片url地址
    private String getHeadPicUrl() {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        // Null means either no user or an empty picture URL; updateHeadPic treats both as a
        // request for the default icon.
        if (user == null) return null;
        String headPicUrl = user.getHeadPic();
        if (TextUtils.isEmpty(headPicUrl)) return null;
        return headPicUrl;
    }

    public void onItemClick(NodeEvent event, Object payload) {
        // The payload must be a map holding an integer position; a missing isRedDot counts as
        // false.
        Map map = (Map) payload;
        int position  = (int)map.get("position");
        Boolean isRedDot = (Boolean)map.get("isRedDot");
        isRedDot = isRedDot == null ? false : isRedDot;
        //隐藏红点
        if (isRedDot) {
            // The dot is hidden only if redImage registered a view for this position; INVISIBLE
            // keeps the view's space in the layout.
            ImageView iv = imgMap.get(position);
            if (iv != null)
                iv.setVisibility(View.INVISIBLE);
        }
        mPersonalCenterFragmentPresenter.onMenuItemClick(position);
    }
    //设置红点
    public void redImage(NodeEvent event, Object payload) {
        // The template calls this for each red-dot view; a later call for the same position
        // replaces the earlier view.
        ImageView iv = (ImageView) event.view;
        Integer position = (Integer) payload;
        imgMap.put(position,iv);
    }
    public void gotoSetting(NodeEvent event, Object payload) {
        // Only forwards to the presenter's onViewReady; no screen is opened here.
        mPersonalCenterFragmentPresenter.onViewReady();
    }
    /**
     * The Mist context's context must be an Activity, since it is cast before PersonalInfoActivity
     * is started.
     */
    public void gotoPersonalInfoActivity(NodeEvent event, Object payload){
        // 进入个人信息界面
        ActivityUtils.gotoActivity(
                    (Activity) mistItem.getMistContext().context, PersonalInfoActivity.class, 0, false);

    }
    private String generateShowUserName() {
        return !TextUtils.isEmpty(mNickname) ? mNickname + " | " + mUserName : mUserName;
    }

    @Override
    public void finishActivity() {

    }

    @Override
    public void showToast(int tipsResID) {

    }

    @Override
    public void showToast(String tips) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showLoading(int stringID) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setUserName(String name) {
         mUserName =name;
         // Unlike init, no email fallback is tried here; an empty name goes straight to the
         // bind-phone prompt.
         if (TextUtils.isEmpty(mUserName)) {
             mUserName = AppContext.getAppContext().getString(R.string.click_bind_phone);
         }
         mUpdateState.put(KEY_USER_NAME,mUserName);
        updateState(mUpdateState);
    }

    @Override
    public void setNickName(String name) {
        // An empty name is replaced by the set-nickname prompt as in init, then the state is
        // updated and a PersonalRefreshEvent is posted on the SDK event bus.
        mNickname = name;
        if (TextUtils.isEmpty(mNickname)) {
            mNickname = mistItem.getMistContext().context.getString(R.string.click_set_neekname);
        }
        mUpdateState.put(KEY_NICK_NAME,mNickname);
        updateState(mUpdateState);
        //发送刷新事件
        TuyaSdk.getEventBus().post(new PersonalRefreshEvent());

    }

    @Override
    public void updateHeadPic() {
        //获取头像地址
        String url = getHeadPicUrl();
        // The user is read again from the SDK rather than from cached state, so the latest avatar
        // URL is used.
        if (!TextUtils.isEmpty(url)) {
            mUpdateState.put(KEY_HEAD_PIC,url);
            updateState(mUpdateState);
        } else {
            mUpdateState.put(KEY_DEFAULT_ICON,getDefaultByUserName());
            updateState(mUpdateState);
        }

    }

    @Override
    public void updateViewWithAdapter(ArrayList<MenuBean> menuItems) {
        List<PersonItem> items = new ArrayList<>();
        L.i("EVENT_2","onUpdate......."+menuItems.size());
        // Same myscene filtering and position rule as initialState, then the new list replaces the
        // data key and a PersonalRefreshEvent is posted.
        for (int i=0; i < menuItems.size(); i++){
            if ("myscene".equals(menuItems.get(i).getTag()))
                continue;
            PersonItem person = new PersonItem();
            person.setImageResId(menuItems.get(i).getIconResId());
            person.setTitle(menuItems.get(i).getTitle());
            person.setPosition(i);
            person.isRedDot = menuItems.get(i).isNeedShowRedDot();
            items.add(person);
            L.i("EVENT_data",menuItems.get(i).getTitle()+":"+menuItems.get(i).isNeedShowRedDot());
        }
        //更新列表数据
        mUpdateState.put("data",items);
        updateState(mUpdateState);
        //发送fragment刷新事件
        TuyaSdk.getEventBus().post(new PersonalRefreshEvent());
    }

    @Override
    public void destroy() {
        super.destroy();
        // The framework teardown runs first, then the presenter is released.
        mPersonalCenterFragmentPresenter.onDestroy();
    }

    private String getDefaultByUserName() {
       // Returns the same fixed resource name whatever the user.
       return "personal_user_icon_default";
    }

}
