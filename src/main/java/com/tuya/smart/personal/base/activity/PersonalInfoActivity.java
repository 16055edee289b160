/*
 * Shows the user's profile: the head picture, a menu of profile rows and a logout button.
 * PersonalInfoPresenter builds the rows, refreshing them on every resume, and handles row taps,
 * nickname changes, photo picking and logout. It calls back through the IPersonalInfoView methods
 * here. Activity and permission results are forwarded to it, so photo flows started by the
 * presenter can finish.
 */
package com.tuya.smart.personal.base.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.syteno.stencil.adapter.MenuListAdapter;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.bean.MenuBean;
import com.syteno.stencil.utils.CheckPermissionUtils;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.model.IPersonalInfoView;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.LoadingDialogUtil;
import unnamed.PersonalInfoPresenter;

/**
 * The user's personal information: the picture (tap to change it), nickname, phone, temperature unit,
 * time zone, password and account rows, and logging out.
 */
public class PersonalInfoActivity extends BaseActivity implements IPersonalInfoView {

    private MenuListAdapter adapter;
    private SimpleDraweeView headPic;
    private PersonalInfoPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_personal_info);
        initToolbar();
        setTitle(R.string.ty_profile_information);
        setDisplayHomeAsUpEnabled();
        headPic = (SimpleDraweeView) findViewById(R.id.personal_info_head);
        headPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap. The presenter's listener receives the dialog
                // so it can act on it when either choice is tapped.
                Dialog dialog = new Dialog(PersonalInfoActivity.this);
                dialog.setContentView(R.layout.personal_dialog_choose_photo);
                View.OnClickListener listener = presenter.createPhotoDialogListener(dialog);
                // The camera and gallery buttons share one listener, so it must tell them apart by
                // the view it is given.
                dialog.findViewById(R.id.choose_from_camera).setOnClickListener(listener);
                dialog.findViewById(R.id.choose_from_local).setOnClickListener(listener);
                dialog.show();
            }
        });
        adapter = new MenuListAdapter(this, new ArrayList<MenuBean>());
        ListView list = (ListView) findViewById(R.id.personal_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MenuBean menu = adapter.getItem(position);
                // Only rows with data that is marked clickable reach the presenter. Rows without
                // data, or with isClick false, ignore taps.
                if (menu.getData() != null && menu.getData().isClick()) {
                    presenter.onMenuItemClick(menu.getData());
                }
            }
        });
        findViewById(R.id.personal_info_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.logout();
            }
        });
        presenter = new PersonalInfoPresenter(this, this);
        // Shows the picture cached on the SDK's current user straight away. Later changes arrive
        // through updateHeadPic.
        updateHeadPic(TuyaHomeSdk.getUserInstance().getUser().getHeadPic());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on each resume, so values edited on other pages appear when the user comes back.
        presenter.refreshMenuList();
    }

    @Override
    public void updateItemList(List<MenuBean> menus) {
        adapter.setData(menus);
    }

    @Override
    public void reNickName(String nickName) {
        // The dialog is prefilled with the current nickname. Cancelling it does nothing.
        FamilyDialogUtils.showInputDialog(this, getString(R.string.ty_add_share_nickname), getString(R.string.click_set_neekname),
                nickName, null, null, new FamilyDialogUtils.InputDialogListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public boolean onConfirm(String text) {
                        // Surrounding spaces are trimmed before the new name is sent, so "  Ann "
                        // is requested as "Ann".
                        presenter.requestNickNameChange(text.trim());
                        return true;
                    }
                });
    }

    @Override
    public void onLogout(String message) {
        // Only shows a loading dialog while logout runs; the message argument is not displayed.
        LoadingDialogUtil.showLoading(this, R.string.ty_logout_loading);
    }

    @Override
    public void updateHeadPic(String url) {
        // A null or empty address keeps the picture already shown instead of clearing it.
        if (!TextUtils.isEmpty(url)) {
            headPic.setImageURI(url);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded unfiltered, and the presenter decides which request codes
        // matter.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 3, and only when CheckPermissionUtils reports the permissions granted,
        // resumes the presenter's pending intent. Any other outcome drops it.
        if (requestCode == 3 && new CheckPermissionUtils(this).onRequestPermissionsResult(permissions, grantResults)) {
            presenter.handlePendingIntent();
        }
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "PersonalInfoActivity";
    }
}
