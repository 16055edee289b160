/*
 * Runs the shared pairing progress page with an EzBindPresenter, passing this fragment twice, once
 * for each of the presenter's two view roles.
 */
package com.tuya.smart.tuyaconfig.base.fragment;

import unnamed.BaseBindDevicePresenter;
import unnamed.EzBindPresenter;

public class EZBindDeviceFragment extends BindDeviceFragment {

    @Override
    protected BaseBindDevicePresenter initPresenter() {
        return new EzBindPresenter(getActivity(), this, this);
    }

    @Override
    protected String getPageName() {
        return "EZBindDeviceFragment";
    }
}
