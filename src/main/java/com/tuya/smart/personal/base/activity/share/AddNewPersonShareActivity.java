/*
 * A form for sharing with a new person by phone number and country, with a contact picker and a
 * country list run by AddPersonSharePresenter. The presenter writes into the form through
 * setCountry and setMobile and reads the number back through getMobile. The toolbar's confirm item
 * picks an invite call based on the share type passed in the Intent. onCreate asks for the default
 * country last. Activity results and destruction are passed on to the presenter.
 */
package com.tuya.smart.personal.base.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.view.share.IAddNewPersonShareView;
import com.syteno.stencil.base.activity.BaseActivity;

import java.util.ArrayList;

import unnamed.AddPersonSharePresenter;

public class AddNewPersonShareActivity extends BaseActivity implements IAddNewPersonShareView {
    private static final String TAG = "AddNewPersonShareActivity";
    /**
     * Share type codes read from ADD_SHARE_USER_TYPE. A missing or unknown value falls through to
     * inviteMembers.
     */
    public static final int ADD_DEV_SHARE_USER_TYPE = 0x10001;
    public static final int ADD_GROUP_SHARE_USER_TYPE = 0x10002;
    EditText mPhone;
    TextView mCountryName;

    private ArrayList<String> devsIdList;
    private long mGroupId;


    /**
     * Intent extra keys. The device list is a String ArrayList and the group id a long.
     */
    public static final String ADD_SHARE_USER_TYPE = "add share user type";
    public static final String DEVICES_LIST_TO_SHARE="devices list to share";
    public static final String GROUP_TO_SHARE="groups list to share";
    private AddPersonSharePresenter mPresenter;
    private int userShareType;

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_add_new_person_share);
        initToolbar();
        initMenu();
        initView();
        initPresenter();
        initData();

        // Runs after the views and presenter exist, since setCountry writes into mCountryName.
        mPresenter.loadDefaultCountry();
    }

    private void initPresenter() {
        mPresenter=new AddPersonSharePresenter(this,this);
    }

    /**
     * Missing extras leave devsIdList null, mGroupId at -1 and userShareType at -1.
     */
    private void initData() {
        Intent intent = getIntent();
        devsIdList = intent.getStringArrayListExtra(DEVICES_LIST_TO_SHARE);
        mGroupId=intent.getLongExtra(GROUP_TO_SHARE,-1);
        userShareType = intent.getIntExtra(ADD_SHARE_USER_TYPE, -1);

    }

    /**
     * One listener shared by the country label and the contacts icon, which tells them apart by
     * view id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.query_contacts) {
                mPresenter.pickContact();
            }

            if (v.getId() == R.id.country_name) {
                mPresenter.openCountryList();
            }
        }
    };

    private void initView() {
        mCountryName = (TextView)findViewById(R.id.country_name);
        mCountryName.setOnClickListener(mOnClickListener);

        mPhone = (EditText)findViewById(R.id.phone);

        ImageView queryContacts = (ImageView)findViewById(R.id.query_contacts);
        queryContacts.setOnClickListener(mOnClickListener);
    }

    private void initMenu() {
        setTitle(getString(R.string.new_share));

        setMenu(R.menu.personal_toolbar_stencil_config, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Device sharing invites without a check, group sharing invites by mGroupId, and
                // any other type calls inviteMembers with the device list.
                if(userShareType==ADD_DEV_SHARE_USER_TYPE){
                    mPresenter.inviteMembersNoCheck(devsIdList);
                }else if(userShareType==ADD_GROUP_SHARE_USER_TYPE){
                    mPresenter.inviteMemberById(mGroupId);
                }else{
                    mPresenter.inviteMembers(devsIdList);
                }
                return false;
            }
        });
        setDisplayHomeAsUpEnabled();
    }

    /**
     * Shows the name followed by the code with a plus sign, so name "Canada" and code "1" give
     * "Canada +1".
     */
    @Override
    public void setCountry(String name, String code) {
        mCountryName.setText(String.format("%s +%s", name, code));
    }
    @Override
    public void setMobile(String phone){
        mPhone.setText(phone);
    }

    @Override
    public String getMobile() {
        return mPhone.getText().toString();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Passes every result on to the presenter's handleActivityResult, without filtering.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        mPresenter.handleActivityResult(requestCode, resultCode, data);

    }

    /**
     * The presenter is told of destruction after the activity's own teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }


}
