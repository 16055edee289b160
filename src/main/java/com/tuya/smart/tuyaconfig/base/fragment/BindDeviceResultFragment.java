/*
 * Fragment with no view or behavior of its own; it only reports TAG as its page name.
 */
package com.tuya.smart.tuyaconfig.base.fragment;

import com.syteno.stencil.base.fragment.BaseFragment;

public class BindDeviceResultFragment extends BaseFragment {

    private static final String TAG = "BindDeviceResultFragment";

    @Override
    protected String getPageName() {
        return TAG;
    }
}
