/*
 * Mist item controller for a single-name page whose behaviour is chosen by the "type" in its biz
 * data. The constructor reads type, family and starting text, and on room pages asks the presenter
 * for suggested names, which arrive through updateRoomNames. onField captures the text field,
 * fills it and asks the presenter for the keyboard, which calls back showKeyBord. onSave sends
 * mName through one of three presenter calls by type. The matching success callback then posts an
 * event, sets a result or just closes the page.
 */
package com.tuya.smart.family.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.tuya.android.mist.flex.ItemController;
import com.tuya.android.mist.flex.MistItem;
import com.tuya.android.mist.flex.event.NodeEvent;
import com.tuya.android.mist.flex.template.TemplateObject;
import com.tuya.smart.family.R;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.TRoomBean;
import com.tuya.smart.family.view.IUpdateNameView;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.event.type.UIUpdateEventModel;

import java.util.List;
import java.util.Map;

import unnamed.ToastHelper;
import unnamed.UpdateNamePresenter;

/**
 * Names by the page's "type": add_other_room hands the name back to the new-family page (result
 * 1002, extra addRoomName); add_room adds a room to the family "familybean"; family_name renames
 * it (the family comes back in the extra familyBean). Room pages offer the suggested names.
 */
public class UpdateNameController extends ItemController implements IUpdateNameView {

    private final Activity mActivity;
    private final UpdateNamePresenter mPresenter;
    private final String mType;
    private final FamilyBean mFamily;
    private TextView mField;
    /**
     * Starts from "update_value", which may be null; after that it is updated only by
     * onNameChange.
     */
    private String mName;

    public UpdateNameController(MistItem item) {
        super(item);
        mActivity = (Activity) item.getMistContext().context;
        mPresenter = new UpdateNamePresenter(mActivity, this);
        Map data = (Map) item.getBizData();
        mType = (String) data.get("type");
        mFamily = (FamilyBean) data.get("familybean");
        mName = (String) data.get("update_value");
        // A family rename shows no suggestions, so the list is loaded only for other types.
        if (!"family_name".equals(mType)) {
            mPresenter.loadRoomList();
        }
    }

    public void onField(NodeEvent event, Object params) {
        mField = (TextView) event.view;
        mField.setText(mName);
        mPresenter.showKeyboard();
    }

    public void onNameChange(NodeEvent event, Object params) {
        mName = ((TextView) event.view).getText().toString().trim();
    }

    public void onSuggestion(NodeEvent event, Object name) {
        // Sets only the field text; mName changes through onNameChange.
        mField.setText((String) name);
    }

    public void onSave(NodeEvent event, Object params) {
        // TextUtils.isEmpty also covers a null mName, when no starting value was given and nothing
        // was typed.
        if (TextUtils.isEmpty(mName)) {
            ToastHelper.showToast(mActivity, R.string.family_name_empty);
        } else if ("add_other_room".equals(mType)) {
            mPresenter.saveOtherName(mName);
        } else if ("add_room".equals(mType)) {
            // add_room needs "familybean" in the biz data for its home id.
            mPresenter.saveRoomName(mFamily.getHomeId(), mName);
        } else {
            // Any type other than the two above, null included, renames the family. mFamily is
            // changed before the server confirms.
            mFamily.setFamilyName(mName);
            mPresenter.updateFamily(mFamily);
        }
    }

    @Override
    public void showKeyBord() {
        mField.requestFocus();
        ((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(mField, 0);
    }

    @Override
    public void saveSuc(TRoomBean room) {
        // The event bus post on the SDK bus lets other pages react to the new room before this one
        // closes.
        TuyaSdk.getEventBus().post(new UIUpdateEventModel(10001));
        mActivity.finish();
    }

    @Override
    public void saveOtherSuc() {
        // The name goes back to the opener under result code 1002 rather than RESULT_OK.
        mActivity.setResult(1002, new Intent().putExtra("addRoomName", mName));
        mActivity.finish();
    }

    @Override
    public void updateSuc() {
        // The renamed family object goes back to the opener as the result.
        mActivity.setResult(Activity.RESULT_OK, new Intent().putExtra("familyBean", mFamily));
        mActivity.finish();
    }

    @Override
    public void updateRoomSuc() {
        mActivity.finish();
    }

    @Override
    public void updateFail(String error) {
        ToastHelper.showToast(mActivity, error);
    }

    @Override
    public void updateRoomNames(List<String> names) {
        TemplateObject state = new TemplateObject();
        // The suggestion names replace the page's list.
        state.put("suggestions", names);
        updateState(state);
    }

    @Override
    public void destroy() {
        mPresenter.onDestroy();
    }
}
