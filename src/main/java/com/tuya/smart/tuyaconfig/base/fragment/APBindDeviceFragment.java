/*
 * Runs the shared pairing progress page with an ApBindDevicePresenter, passing this fragment
 * twice, once for each of the presenter's two view roles.
 */
package com.tuya.smart.tuyaconfig.base.fragment;

import unnamed.BaseBindDevicePresenter;
import unnamed.ApBindDevicePresenter;

public class APBindDeviceFragment extends BindDeviceFragment {

    @Override
    protected BaseBindDevicePresenter initPresenter() {
        return new ApBindDevicePresenter(getActivity(), this, this);
    }

    @Override
    protected String getPageName() {
        return "APBindDeviceFragment";
    }
}
