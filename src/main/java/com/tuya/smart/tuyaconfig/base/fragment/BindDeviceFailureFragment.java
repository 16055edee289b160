/*
 * Base for pairing-failure screens. It inflates a shared layout with a retry button and a help
 * link, and sends clicks on them to the subclass's tryConfigDev or to goForHelp. The EZ and AP
 * help URLs are read from the fragment arguments in onCreateView and passed unchanged to
 * ConfigHelpActivity, so the arguments must be set before the view is created.
 */
package com.tuya.smart.tuyaconfig.base.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.activity.ConfigHelpActivity;
import com.syteno.stencil.base.fragment.BaseFragment;
import com.syteno.stencil.utils.UmengHelper;

public abstract class BindDeviceFailureFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "AddDeviceFailureFragment";
    /**
     * These keys are used both to read the arguments and to name the Intent extras that pass the
     * URLs on.
     */
    public static final String EZ_HELP_URL = "EZ_HELP_URL";
    public static final String AP_HELP_URL = "AP_HELP_URL";
    protected View mContentView; //布局对象
    protected android.support.v4.app.FragmentActivity mActivity; //Activity的上下文
    private String mEzHelpUrl;
    private String mApHelpUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.config_fragment_bind_device_failure, container, false);
        mActivity = getActivity();
        initToolbar(mContentView);
        initView(mContentView);
        // If there are no arguments or a key is absent, that URL stays null, and goForHelp then
        // puts a null extra.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mEzHelpUrl = arguments.getString(EZ_HELP_URL);
            mApHelpUrl = arguments.getString(AP_HELP_URL);
        }
        return mContentView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (FragmentActivity) context;
    }

    public void initView(View view) {
        view.findViewById(R.id.tv_try_add).setOnClickListener(this);
        view.findViewById(R.id.tv_add_device_help).setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Dispatches on the view id; clicks from any other view are ignored.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_try_add) {
            tryConfigDev();
        } else if (viewId == R.id.tv_add_device_help) {
            goForHelp();
        }
    }

    /**
     * Records the event through UmengHelper, then opens ConfigHelpActivity with fixed flags, a
     * localized title and both help URLs. It depends on mActivity, which onAttach sets.
     */
    public void goForHelp() {
        UmengHelper.event(mActivity, "event_netWorking_hel");
        Intent intent = new Intent(mActivity, ConfigHelpActivity.class);
        intent.putExtra("Login", false);
        intent.putExtra("Refresh", true);
        intent.putExtra("Toolbar", true);
        intent.putExtra(AP_HELP_URL, mApHelpUrl);
        intent.putExtra(EZ_HELP_URL, mEzHelpUrl);
        intent.putExtra("Title", mActivity.getString(R.string.ty_ez_help));
        intent.putExtra("Uri", "https://smartapp.example/help");
        mActivity.startActivity(intent);
    }

    /**
     * None of the subclasses shown override this, so each of them reports this class's TAG and not
     * its own.
     */
    @Override
    protected String getPageName() {
        return TAG;
    }

    protected abstract void tryConfigDev();
}
