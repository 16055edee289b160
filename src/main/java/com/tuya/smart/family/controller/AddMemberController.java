/*
 * Mist item controller for the add-member page. homeId comes from the item's biz data, and the
 * remaining fields fill as the user types and taps. The presenter supplies the country through
 * setCountry and fills the account field through updateAccount. onSave builds a MemberBean from
 * the fields and sends it, and the page closes on success. onActivityResult must be forwarded by
 * the host so the presenter sees the picker's result.
 */
package com.tuya.smart.family.controller;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.tuya.android.mist.flex.ItemController;
import com.tuya.android.mist.flex.MistItem;
import com.tuya.android.mist.flex.event.NodeEvent;
import com.tuya.android.mist.flex.template.TemplateObject;
import com.tuya.smart.family.R;
import com.tuya.smart.family.bean.MemberBean;
import com.tuya.smart.family.view.IAddMemberView;

import java.util.Map;

import unnamed.AddMemberPresenter;
import unnamed.ToastHelper;

/**
 * Adds a member to the family "homeId": a name, the account (phone or email) of the chosen
 * country, and whether the member is an administrator.
 */
public class AddMemberController extends ItemController implements IAddMemberView {

    private final Activity mActivity;
    private final long mHomeId;
    private AddMemberPresenter mPresenter;
    /**
     * This is the same object initialState returns, so the first admin flag and the default
     * country are put straight into it.
     */
    private final TemplateObject mState = new TemplateObject();
    private String mName = "";
    private String mAccount = "";
    private TextView mAccountField;
    private String mCountryCode;
    private boolean mAdmin;

    public AddMemberController(MistItem item) {
        super(item);
        mActivity = (Activity) item.getMistContext().context;
        // Casting to Number accepts a homeId given as an Integer or a Long. A missing key would
        // throw here.
        mHomeId = ((Number) ((Map) item.getBizData()).get("homeId")).longValue();
        mState.put("admin", false);
        mPresenter = new AddMemberPresenter(mActivity, this);
    }

    @Override
    public TemplateObject initialState() {
        return mState;
    }

    public void onNameChange(NodeEvent event, Object params) {
        mName = ((TextView) event.view).getText().toString().trim();
    }

    public void onAccountView(NodeEvent event, Object params) {
        // The account field is captured so updateAccount can write into it; updateAccount needs
        // this to have run first.
        mAccountField = (TextView) event.view;
    }

    public void onAccountChange(NodeEvent event, Object params) {
        mAccount = ((TextView) event.view).getText().toString().trim();
    }

    public void onCountry(NodeEvent event, Object params) {
        mPresenter.openCountryPicker();
    }

    public void onAdmin(NodeEvent event, Object params) {
        // The flag is flipped locally and the switch redrawn; nothing is sent until Save.
        mAdmin = !mAdmin;
        TemplateObject state = new TemplateObject();
        state.put("admin", mAdmin);
        updateState(state);
    }

    public void onSave(NodeEvent event, Object params) {
        // Only the name is checked. The account may be empty, and mCountryCode is null until
        // setCountry runs.
        if (TextUtils.isEmpty(mName)) {
            ToastHelper.showToast(mActivity, R.string.family_name_empty);
            return;
        }
        MemberBean member = new MemberBean();
        member.setHomeId(mHomeId);
        member.setMemberName(mName);
        member.setAccount(mAccount);
        member.setCountryCode(mCountryCode);
        member.setAdmin(mAdmin);
        mPresenter.addMember(member);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mPresenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setCountry(String countryName, String countryCode, boolean isDefault) {
        mCountryCode = countryCode;
        // For the default country, the values are written into mState and no update is pushed. A
        // later pick pushes a fresh state.
        TemplateObject state = isDefault ? mState : new TemplateObject();
        state.put("countryName", countryName);
        state.put("countryCode", countryCode);
        if (!isDefault) {
            updateState(state);
        }
    }

    @Override
    public void updateAccount(String account) {
        mAccountField.setText(account);
    }

    @Override
    public void addMemberSuc(MemberBean member) {
        // The page simply closes on success; the added member is not used here.
        mActivity.finish();
    }

    @Override
    public void addMemberFail(String error, String errorCode) {
        ToastHelper.showToast(mActivity, error);
    }

    @Override
    public void destroy() {
        mPresenter.onDestroy();
    }
}
