/*
 * Drives the personal center view. It loads the menu from the model and opens a tapped row's
 * address through UrlRouter. It also fills the header with the nickname, the account and the
 * picture. The model gets the presenter's mHandler, and messages 6 and 4 from it reload the menu
 * and redraw the view. menus holds the last loaded list, which onMenuItemClick indexes.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.syteno.stencil.bean.MenuBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.personal.R;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.personal.base.model.IPersonalCenterModel;
import com.tuya.smart.personal.base.view.IPersonalCenterView;

import java.util.ArrayList;

/**
 * The template personal center: its "my" menu (about, messages, help and feedback, ...), whose rows open
 * their addresses, and the user's names in its header.
 */
public class PersonalCenterPresenter extends BasePresenter {

    private final Context context;
    private final IPersonalCenterView view;
    private final IPersonalCenterModel model;
    /**
     * Empty until loadMenu runs, so clicks before then fail the range check and do nothing.
     */
    private ArrayList<MenuBean> menus = new ArrayList<>();

    public PersonalCenterPresenter(Context context, IPersonalCenterView view) {
        this.context = context;
        this.view = view;
        this.model = new PersonalCenterModelImpl(context, mHandler);
    }

    public ArrayList<MenuBean> loadMenu() {
        menus = model.getMenus();
        return menus;
    }

    public void onMenuItemClick(int position) {
        if (position < 0 || position >= menus.size()) {
            return;
        }
        MenuBean menu = menus.get(position);
        // Rows without an address are ignored; the row's title goes along under the "Title" key.
        if (!TextUtils.isEmpty(menu.getUri())) {
            Bundle bundle = new Bundle();
            bundle.putString("Title", menu.getTitle());
            UrlRouter.open(context, menu.getUri(), bundle);
        }
    }

    /** The header is shown: it gets the user's names (the phone number, else the email) and picture. */
    public void onViewReady() {
        String account = model.getPhoneNumber();
        User user = TuyaHomeSdk.getUserInstance().getUser();
        // The email is used only when no phone number is known and the SDK has a user.
        if (TextUtils.isEmpty(account) && user != null) {
            account = user.getEmail();
        }
        view.setNickName(model.getNickName());
        // With neither, the header shows the bind-phone prompt instead.
        view.setUserName(TextUtils.isEmpty(account) ? context.getString(R.string.click_bind_phone) : account);
        view.updateHeadPic();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 6 || msg.what == 4) {
            view.updateViewWithAdapter(loadMenu());
        }
        // The base handler still sees every message, 6 and 4 included.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The model is released after the base presenter's own teardown.
        model.onDestroy();
    }
}
