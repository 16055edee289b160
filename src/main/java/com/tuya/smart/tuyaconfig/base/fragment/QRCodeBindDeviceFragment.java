/*
 * Runs the shared pairing progress page with an ApConfigPresenter2, passing this fragment twice,
 * once for each of the presenter's two view roles.
 */
package com.tuya.smart.tuyaconfig.base.fragment;

import unnamed.BaseBindDevicePresenter;
import unnamed.ApConfigPresenter2;

public class QRCodeBindDeviceFragment extends BindDeviceFragment {

    @Override
    protected BaseBindDevicePresenter initPresenter() {
        return new ApConfigPresenter2(getActivity(), this, this);
    }

    @Override
    protected String getPageName() {
        return "QRCodeBindDeviceFragment";
    }
}
