/*
 * Mist item controller for one member's page. The member and the viewer's admin flag come from the
 * item's biz data. Each change is sent as a copy() of the member, and mMember itself changes only
 * in the success callbacks, so a failed request leaves the shown data as it was. A new picture
 * goes through AvatarUploadPresenter: its chooser, then activity and permission results the host
 * must forward here, then avatarFileName, which sends the change through FamilyMemberPresenter;
 * the picture is redrawn from the local file once that succeeds. The device list arrives as a map
 * from room to devices and is flattened into text lines.
 */
package com.tuya.smart.family.controller;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.tuya.android.mist.flex.ItemController;
import com.tuya.android.mist.flex.MistItem;
import com.tuya.android.mist.flex.event.NodeEvent;
import com.tuya.android.mist.flex.template.TemplateObject;
import com.tuya.smart.family.R;
import com.tuya.smart.family.bean.MemberBean;
import com.tuya.smart.family.bean.MemberDeviceBean;
import com.tuya.smart.family.view.IFamilyMemberView;
import com.tuya.smart.family.view.IUploadAvatarView;
import com.tuya.smart.utils.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AvatarUploadPresenter;
import unnamed.FamilyMemberPresenter;
import unnamed.ToastHelper;

/**
 * A member's page (data: member, and isAdmin for the viewer): the picture (a tap picks and
 * crops a new one), the name (a tap renames), the administrator flag (a tap switches it; for
 * administrators) and the devices the member may use, by room.
 */
public class FamilyMemberController extends ItemController implements IFamilyMemberView, IUploadAvatarView {

    private final Activity mActivity;
    private final FamilyMemberPresenter mPresenter;
    private final AvatarUploadPresenter mAvatarPresenter;
    private final MemberBean mMember;
    /**
     * Boolean.TRUE.equals treats a missing or non-Boolean "isAdmin" as false.
     */
    private final boolean mViewerIsAdmin;
    private ImageView mAvatar;
    /**
     * Holds the value sent in the last admin request. A second tap before the reply overwrites it.
     */
    private boolean mRequestedAdmin;

    public FamilyMemberController(MistItem item) {
        super(item);
        mActivity = (Activity) item.getMistContext().context;
        Map data = (Map) item.getBizData();
        mMember = (MemberBean) data.get("member");
        mViewerIsAdmin = Boolean.TRUE.equals(data.get("isAdmin"));
        mPresenter = new FamilyMemberPresenter(mActivity, mMember.getMemberId(), this);
        mAvatarPresenter = new AvatarUploadPresenter(mActivity, this);
    }

    @Override
    public TemplateObject initialState() {
        TemplateObject state = new TemplateObject();
        state.put("name", mMember.getMemberName());
        state.put("account", mMember.getAccount());
        state.put("admin", mMember.isAdmin());
        // The list stays empty until getMemberDeviceListSuc pushes the device lines.
        state.put("devices", new ArrayList<String>());
        return state;
    }

    public void onAvatarView(NodeEvent event, Object params) {
        mAvatar = (ImageView) event.view;
    }

    public void onAvatar(NodeEvent event, Object params) {
        mAvatarPresenter.showChooseDialog();
    }

    public void onRename(NodeEvent event, Object params) {
        DialogUtil.simpleInputDialog(mActivity, mActivity.getString(R.string.family_member_name), mMember.getMemberName(), false,
                new DialogUtil.SimpleInputDialogInterface() {
                    @Override
                    public void onPositive(DialogInterface dialog, String inputValue) {
                        // Only an empty string is refused, and the value is sent as entered.
                        if (TextUtils.isEmpty(inputValue)) {
                            ToastHelper.showToast(mActivity, R.string.family_name_empty);
                            return;
                        }
                        MemberBean renamed = copy();
                        renamed.setMemberName(inputValue);
                        mPresenter.updateMemberName(renamed);
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                    }
                });
    }

    public void onAdmin(NodeEvent event, Object params) {
        // Viewers who are not administrators get a toast and nothing is sent.
        if (!mViewerIsAdmin) {
            ToastHelper.showToast(mActivity, R.string.ty_member_not_operate);
            return;
        }
        MemberBean changed = copy();
        // For example, with a member who is not an admin, the copy is sent with true and
        // mRequestedAdmin becomes true. On success mMember is set to true and the switch redraws
        // as on.
        changed.setAdmin(!mMember.isAdmin());
        mRequestedAdmin = changed.isAdmin();
        mPresenter.updateMemberAdmin(changed);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mAvatarPresenter.handleActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mAvatarPresenter.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Copies the id, home, name, picture and admin flag. Account, country code and uid are left
     * null in the copy.
     */
    private MemberBean copy() {
        MemberBean bean = new MemberBean();
        bean.setMemberId(mMember.getMemberId());
        bean.setHomeId(mMember.getHomeId());
        bean.setMemberName(mMember.getMemberName());
        bean.setHeadUrl(mMember.getHeadUrl());
        bean.setAdmin(mMember.isAdmin());
        return bean;
    }

    /**
     * Pushes a single key into the template state.
     */
    private void show(String key, Object value) {
        TemplateObject state = new TemplateObject();
        state.put(key, value);
        updateState(state);
    }

    @Override
    public void avatarFileName(String fileName, String filePath) {
        MemberBean changed = copy();
        // headUrl carries the file name here, and the local path travels separately for the
        // upload.
        changed.setHeadUrl(fileName);
        mPresenter.updateMemberAvatar(changed, filePath);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void getMemberDeviceListSuc(HashMap devicesByRoom) {
        List<String> devices = new ArrayList<>();
        // The unchecked cast assumes keys are room names and values are device lists. Lines follow
        // HashMap iteration order.
        for (Map.Entry<String, List<MemberDeviceBean>> room : ((Map<String, List<MemberDeviceBean>>) devicesByRoom).entrySet()) {
            for (MemberDeviceBean device : room.getValue()) {
                // A room "Kitchen" with a device "Lamp" gives "Kitchen  ·  Lamp". A null or empty
                // room name gives just "Lamp".
                devices.add(TextUtils.isEmpty(room.getKey()) ? device.getName() : room.getKey() + "  \u00b7  " + device.getName());
            }
        }
        show("devices", devices);
    }

    @Override
    public void getMemberDeviceListFial(String error, String errorCode) {
        ToastHelper.showToast(mActivity, error);
    }

    @Override
    public void updateMemberNameSuc(String name) {
        mMember.setMemberName(name);
        show("name", name);
    }

    @Override
    public void updateMemberNameFail(String error, String errorCode) {
        ToastHelper.showToast(mActivity, error);
    }

    @Override
    public void updateMemberAdminSuc() {
        // The confirmed value is the one remembered at request time, not one read from the reply.
        mMember.setAdmin(mRequestedAdmin);
        show("admin", mMember.isAdmin());
    }

    @Override
    public void updateMemberAdminStatusFail(String error, String errorCode) {
        ToastHelper.showToast(mActivity, error);
    }

    @Override
    public void updateMemberAvatarSuc(String avatarPath) {
        // Needs mAvatar from onAvatarView. BitmapFactory.decodeFile returns null for a file it
        // cannot decode, which clears the picture.
        mAvatar.setImageBitmap(BitmapFactory.decodeFile(avatarPath));
    }

    @Override
    public void updateMemberAvatarFail(String error, String errorCode) {
        ToastHelper.showToast(mActivity, error);
    }

    @Override
    public void destroy() {
        // Both presenters are released.
        mPresenter.onDestroy();
        mAvatarPresenter.onDestroy();
    }
}
