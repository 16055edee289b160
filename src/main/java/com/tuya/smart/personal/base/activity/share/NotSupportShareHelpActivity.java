/*
 * Help page for devices that cannot be shared, with a single action that opens the home's family
 * page through ShareActionBusiness. It takes the home id from the intent when one is given and
 * otherwise from CurrentHomeHolder.
 */
package com.tuya.smart.personal.base.activity.share;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.personal.R;
import com.syteno.stencil.base.activity.BaseActivity;

import unnamed.CurrentHomeHolder;
import unnamed.ShareActionBusiness;

public class NotSupportShareHelpActivity extends BaseActivity {

    private static final String TAG = "NotSupportShareHelpActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_not_support_share_help);
        initToolbar();
        initMenu();
        initView();
    }

    private void initMenu() {
        setTitle(getString(R.string.ipc_qrpair_help));
        setDisplayHomeAsUpEnabled();
    }

    private TextView mGotoFamilyView;
    private ShareActionBusiness mShareActionBusiness;

    private void initView() {
        mShareActionBusiness = new ShareActionBusiness();
        mGotoFamilyView = (TextView) this.findViewById(R.id.action_goto_family);

        long mHomeId = getIntent().getLongExtra("current_home_id", -1L);
        // -1 means the caller passed no home id, so the holder's current home is used.
        if (mHomeId == -1L) {
            mHomeId = CurrentHomeHolder.getInstance().getFamilyManagerCurrentHomeId();
        }

        // A final copy lets the click listener capture the chosen id.
        final long homeId = mHomeId;
        mGotoFamilyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareActionBusiness.goToFamily(NotSupportShareHelpActivity.this, homeId);
            }
        });

    }


    @Override
    protected String getPageName() {
        return TAG;
    }


}
