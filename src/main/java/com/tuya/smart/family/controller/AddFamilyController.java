/*
 * Mist item controller for the new-family page, which keeps the form's values in fields until
 * Save. The presenter is built in the constructor with this controller as its view. It feeds the
 * offered rooms through notifyDataChange, reads them back through getData, and reports the map
 * pick through setLocation. Taps toggle the sel flag on those same RoomCheckBean objects. onSave
 * sends the trimmed name, the coordinates, the address and the names of the selected rooms, and
 * createSuc passes the new family on to openFamilySettings.
 */
package com.tuya.smart.family.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.tuya.android.mist.flex.ItemController;
import com.tuya.android.mist.flex.MistItem;
import com.tuya.android.mist.flex.event.NodeEvent;
import com.tuya.android.mist.flex.template.TemplateObject;
import com.tuya.smart.family.R;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.RoomCheckBean;
import com.tuya.smart.family.view.IAddFamilyView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AddFamilyPresenter;
import unnamed.ToastHelper;
import unnamed.UrlRouter;

/**
 * The new-family page: a name, the location picked on the map, the rooms to make (offered ones
 * checked or not, and others added by name); Save makes the family and opens its settings.
 */
public class AddFamilyController extends ItemController implements IAddFamilyView {

    private final Activity mActivity;
    private final AddFamilyPresenter mPresenter;
    /**
     * Empty until the presenter supplies rooms through notifyDataChange, so there is nothing to
     * tap before then.
     */
    private List<RoomCheckBean> mRooms = Collections.emptyList();
    private String mName = "";
    private String mAddress = "";
    /**
     * mLat and mLng stay 0.0, and mAddress stays "", when no location is picked.
     */
    private double mLat;
    private double mLng;

    public AddFamilyController(MistItem item) {
        super(item);
        mActivity = (Activity) item.getMistContext().context;
        mPresenter = new AddFamilyPresenter(mActivity, this);
    }

    @Override
    public TemplateObject initialState() {
        TemplateObject state = new TemplateObject();
        // The label starts as the "none" string rather than mAddress; setLocation replaces it.
        state.put("address", mActivity.getString(R.string.family_location_none));
        state.put("rooms", mRooms);
        return state;
    }

    public void onNameChange(NodeEvent event, Object params) {
        mName = ((TextView) event.view).getText().toString().trim();
    }

    public void onRoomTap(NodeEvent event, Object index) {
        // The template passes the row index as an Integer. The bean is toggled in place, then the
        // list is pushed again so the row redraws.
        RoomCheckBean room = mRooms.get((Integer) index);
        room.sel = !room.sel;
        notifyDataChange(mRooms);
    }

    public void onAddRoom(NodeEvent event, Object params) {
        mPresenter.openAddRoom();
    }

    public void onLocation(NodeEvent event, Object params) {
        // The map page is opened for a result with request code 10001. The result comes back
        // through onActivityResult, which the host must call.
        UrlRouter.execute(UrlRouter.makeBuilderForResult(mActivity, "map_location_setting", new Bundle(), 10001));
    }

    public void onSave(NodeEvent event, Object params) {
        // mName is trimmed in onNameChange, so a name of only spaces is refused here.
        if (TextUtils.isEmpty(mName)) {
            ToastHelper.showToast(mActivity, R.string.family_name_empty);
            return;
        }
        List<String> rooms = new ArrayList<>();
        for (RoomCheckBean room : mRooms) {
            if (room.sel) {
                rooms.add(room.name);
            }
        }
        mPresenter.createFamily(mName, mLat, mLng, mAddress, rooms);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mPresenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void notifyDataChange(List<RoomCheckBean> rooms) {
        mRooms = rooms;
        TemplateObject state = new TemplateObject();
        // The template gets a new list object, while mRooms keeps the presenter's list. Both hold
        // the same beans.
        state.put("rooms", new ArrayList<>(rooms));
        updateState(state);
    }

    @Override
    public List<RoomCheckBean> getData() {
        return mRooms;
    }

    @Override
    public void getDefaultRoomFail(String error, String errorCode) {
        ToastHelper.showToast(mActivity, error);
    }

    @Override
    public void createSuc(FamilyBean bean) {
        mPresenter.openFamilySettings(bean);
    }

    @Override
    public void createFail(String error, String errorCode) {
        ToastHelper.showToast(mActivity, error);
    }

    @Override
    public void setLocation(String address, double lat, double lng) {
        mAddress = address;
        mLat = lat;
        mLng = lng;
        TemplateObject state = new TemplateObject();
        state.put("address", address);
        updateState(state);
    }

    @Override
    public void destroy() {
        mPresenter.onDestroy();
    }
}
