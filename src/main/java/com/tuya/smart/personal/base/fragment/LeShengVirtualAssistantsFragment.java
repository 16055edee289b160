/*
 * Presents two voice-assistant rows. Each click opens LeShengAlexaAndGoogleHomeFragment with the
 * name string that matches the row.
 */
package com.tuya.smart.personal.base.fragment;

import android.os.Bundle;
import android.view.View;

import com.tuya.smart.personal.R;

public class LeShengVirtualAssistantsFragment extends LeShengBaseFragment implements View.OnClickListener {

    private static final String TAG = "LeShengVirtualAssistant";

    public static LeShengVirtualAssistantsFragment newInstance() {
        final Bundle bundle = new Bundle();
        LeShengVirtualAssistantsFragment fragment = new LeShengVirtualAssistantsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLeshengTitle() {
        return R.string.ty_profile_assistants;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // Both rows share one listener, and onClick tells them apart by view id.
        rootView.findViewById(R.id.lesheng_rl_google_home).setOnClickListener(this);
        rootView.findViewById(R.id.lesheng_rl_alexa).setOnClickListener(this);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_le_sheng_virtual_assistants;
    }

    @Override
    public void onClick(View v) {
        // Only the first row's id is checked. Any other click, including the second row, opens the
        // page with the other name.
        if (v.getId() == R.id.lesheng_rl_google_home){
            start(LeShengAlexaAndGoogleHomeFragment.newInstance("Google Home"), 1);
        }else start(LeShengAlexaAndGoogleHomeFragment.newInstance("Alexa"), 1);
    }
}
