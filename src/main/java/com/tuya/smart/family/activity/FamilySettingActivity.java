/*
 * Shows one family's name, location and room count with its member rows, and sends each settings
 * row either to a page or to FamilySettingPresenter. The family comes from the intent extra, else
 * from the presenter's current family. onResume loads its settings, which come back through
 * updateRoomCount and updateData. updateData also finds the signed-in user among the members and
 * keeps that entry in mMe, which gates every click: nothing responds until mMe is known, any
 * member can leave, and every other action needs an admin. The rename and location pages return
 * their changes in onActivityResult, which then redraws the header.
 */
package com.tuya.smart.family.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.manager.FamilyManager;
import com.tuya.smart.family.R;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.MemberBean;
import com.tuya.smart.family.view.IFamilySettingView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.utils.DialogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.FamilyNavigator;
import unnamed.FamilySettingPresenter;
import unnamed.MistPageLauncher;
import unnamed.UrlRouter;

/**
 * A family's settings (the extra familyBean, else the current family): its name, rooms and
 * location, its members (a tap opens one), adding a member or linking an account, leaving or
 * dismissing it. Changes are for its administrators.
 */
public class FamilySettingActivity extends BaseActivity implements IFamilySettingView, View.OnClickListener {

    /**
     * Request code for the rename page; its result carries the renamed family back.
     */
    private static final int REQUEST_RENAME = 1;

    private FamilySettingPresenter mPresenter;
    private FamilyBean mFamily;
    /**
     * The signed-in user's member entry, null until updateData finds it.
     */
    private MemberBean mMe;
    /**
     * Container for the member rows, rebuilt on each updateData.
     */
    private ViewGroup mMembers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_setting);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.family_settings);
        mPresenter = new FamilySettingPresenter(this, this);
        mFamily = (FamilyBean) getIntent().getSerializableExtra("familyBean");
        if (mFamily == null) {
            // Falls back to the family the presenter treats as current, so the page works when
            // opened without an extra.
            mFamily = mPresenter.getCurrentFamily();
        }
        mMembers = (ViewGroup) findViewById(R.id.ll_members);
        int[] rows = {R.id.ll_family_name, R.id.ll_family_rooms, R.id.ll_family_location, R.id.ll_add_member,
                R.id.ll_link_account, R.id.tv_leave_family, R.id.tv_dismiss_family};
        for (int id : rows) {
            findViewById(id).setOnClickListener(this);
        }
        showFamily();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads members and room count on every resume, so changes made on pages opened from
        // here show on return.
        mPresenter.loadSettings(mFamily.getHomeId());
    }

    private void showFamily() {
        ((TextView) findViewById(R.id.tv_family_name)).setText(mFamily.getFamilyName());
        ((TextView) findViewById(R.id.tv_family_location)).setText(TextUtils.isEmpty(mFamily.getAddress())
                ? getString(R.string.family_location_none) : mFamily.getAddress());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Until the members have loaded the user's role is unknown, so every row click is dropped.
        if (mMe == null) {
            return;
        }
        // Leaving is checked before the admin test, so a member without admin rights can still
        // leave.
        if (id == R.id.tv_leave_family) {
            DialogUtil.showConfirmDialog(this, getString(R.string.family_leave_confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mPresenter.leaveFamily(mFamily.getHomeId(), mMe.getMemberId());
                }
            });
        } else if (!mMe.isAdmin()) {
            showToast(R.string.ty_member_not_operate);
        } else if (id == R.id.ll_family_name) {
            // The rename page reads these keys. It is launched for a result, so the renamed family
            // comes back under REQUEST_RENAME.
            Map<String, Object> data = new HashMap<>();
            data.put("update_name", getString(R.string.family_name));
            data.put("update_value", mFamily.getFamilyName());
            data.put("type", "family_name");
            data.put("familybean", mFamily);
            MistPageLauncher.launchForResult(UpdateNameActivity.class, this, getString(R.string.family_name),
                    "family_update_name.mist", "", data, false, true, REQUEST_RENAME, 0);
        } else if (id == R.id.ll_family_rooms) {
            mPresenter.openRoomManage(mFamily);
        } else if (id == R.id.ll_family_location) {
            Bundle bundle = new Bundle();
            bundle.putLong("homeId", mFamily.getHomeId());
            bundle.putString("familyName", mFamily.getFamilyName());
            // The location page answers with REQUEST_LOCATION and RESULT_SAVED, which
            // onActivityResult handles.
            UrlRouter.execute(UrlRouter.makeBuilder(this, "family_location_setting", bundle, FamilyLocationActivity.REQUEST_LOCATION));
        } else if (id == R.id.ll_add_member) {
            mPresenter.openAddMember(mFamily.getHomeId());
        } else if (id == R.id.ll_link_account) {
            new FamilyNavigator().openAddMember(this, mFamily.getHomeId());
        } else if (id == R.id.tv_dismiss_family) {
            DialogUtil.showConfirmDialog(this, getString(R.string.family_dismiss_confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mPresenter.removeFamily(mFamily.getHomeId());
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_RENAME && resultCode == Activity.RESULT_OK) {
            // Replaces the whole bean with the one the rename page returns.
            mFamily = (FamilyBean) data.getSerializableExtra("familyBean");
        } else if (requestCode == FamilyLocationActivity.REQUEST_LOCATION && resultCode == FamilyLocationActivity.RESULT_SAVED) {
            mFamily.setAddress(data.getStringExtra("address"));
            // Coordinates missing from the result default to 0.
            mFamily.setLat(data.getDoubleExtra("lat", 0));
            mFamily.setLon(data.getDoubleExtra("lng", 0));
        }
        // Redraws the header after any result, even one that changed nothing.
        showFamily();
    }

    @Override
    public void updateRoomCount(int count) {
        ((TextView) findViewById(R.id.tv_room_count)).setText(String.valueOf(count));
    }

    @Override
    public void updateData(List<MemberBean> members) {
        // The signed-in user is found by comparing uids.
        String uid = TuyaHomeSdk.getUserInstance().getUser().getUid();
        mMembers.removeAllViews();
        // This first pass sets mMe before any row is built, so each row's listener and the dismiss
        // button see the user's role. If the uid appears twice, the last match wins. mMe is not
        // cleared here, so if the user is missing from the list it keeps its value from an earlier
        // load.
        for (final MemberBean member : members) {
            if (uid.equals(member.getUid())) {
                mMe = member;
            }
        }
        for (final MemberBean member : members) {
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.family_item_member, mMembers, false);
            String role = getString(member.isAdmin() ? R.string.family_admin : R.string.family_member);
            // Each row reads as the name, a middle dot, then the admin or member label.
            row.setText(member.getMemberName() + "  \u00b7  " + role);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tells the detail page whether the viewer is an admin; this is read at tap
                    // time, so it reflects the latest load.
                    mPresenter.openMemberDetail(member, mMe != null && mMe.isAdmin());
                }
            });
            mMembers.addView(row);
        }
        // Only admins see the dismiss button, and it stays hidden while mMe is null.
        findViewById(R.id.tv_dismiss_family).setVisibility(mMe != null && mMe.isAdmin() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void removeFamilySuc() {
        // Refreshes the shared family list before closing, so other pages stop showing the removed
        // family.
        FamilyManager.getInstance().requestFamilyList();
        finish();
    }

    @Override
    public void removeFamilyFail(String error, String errorCode) {
        DialogUtil.showMessageDialog(this, null, error);
    }

    @Override
    public void leaveFamilyFail(String error, String errorCode) {
        DialogUtil.showMessageDialog(this, null, error);
    }

    @Override
    public void updateFamilySuc() {
        showFamily();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "FamilySettingActivity";
    }
}
