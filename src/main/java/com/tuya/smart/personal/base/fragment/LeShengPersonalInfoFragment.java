/*
 * Shows the signed-in user's email and offers two actions: changing the password and deleting the
 * account. initView wires both rows to onClick. A password click pushes a verification-code page
 * seeded with the current email. A delete click shows a confirm dialog whose confirm button opens
 * a hybrid browser activity on the account-removal page. The email is read from the SDK's user
 * object each time it is used, so the fragment keeps no copy of it.
 */
package com.tuya.smart.personal.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.activity.TerminateHybridBrowserActivity;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.utils.ActivityUtils;

public class LeShengPersonalInfoFragment extends LeShengBaseFragment implements View.OnClickListener {

    private static final String TAG = "LeShengPersonalInfoFragment";

    /**
     * The arguments bundle is empty because this page needs no input.
     */
    public static LeShengPersonalInfoFragment newInstance() {
        final Bundle bundle = new Bundle();
        LeShengPersonalInfoFragment fragment = new LeShengPersonalInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lesheng_tv_change_password) {
            // Passes the current email and an empty second argument, so the verification page
            // starts from the signed-in address.
            start(VerificationCodeFragment.newInstance(TuyaHomeSdk.getUserInstance().getUser().getEmail(), ""));
        } else if (v.getId() == R.id.lesheng_tv_delete_account) {
            // Title, body, confirm and cancel texts all come from string resources. Nothing
            // happens until the user presses confirm.
            FamilyDialogUtils.showConfirmDialog(getActivity(), getActivity().getString(R.string.confirm_terminate_account),
                    getActivity().getString(R.string.lesheng_terminate_account_introductions),
                    getActivity().getString(R.string.terminate_delete_confirm),
                    getActivity().getString(R.string.ls_account_alert_cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            Intent intent = new Intent(getActivity(), TerminateHybridBrowserActivity.class);
                            // The address travels under the "Uri" extra, the same key name that
                            // LeshengBrowserFragment uses for its address argument.
                            intent.putExtra("Uri", "https://smartapp.example/faq/logoff");
                            ActivityUtils.startActivity(getActivity(), intent, 0, false);
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });

        }
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // Change Password
        rootView.findViewById(R.id.lesheng_tv_change_password).setOnClickListener(this);
        rootView.findViewById(R.id.lesheng_tv_delete_account).setOnClickListener(this);
        TextView mTVEmail = rootView.findViewById(R.id.lesheng_tv_edit_e_mail);
        // The email is set once when the view is built and is not refreshed while the view lives.
        mTVEmail.setText(TuyaHomeSdk.getUserInstance().getUser().getEmail());
    }

    @Override
    protected int getLeshengTitle() {
        return R.string.ty_profile_information;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    public int getLayoutId() {
        return R.layout.personal_lesheng_activity_info;
    }
}
