/*
 * Runs the shared pairing progress page with a QcConfigPresenter2, passing this fragment twice,
 * once for each of the presenter's two view roles.
 */
package com.tuya.smart.tuyaconfig.base.fragment;

import unnamed.BaseBindDevicePresenter;
import unnamed.QcConfigPresenter2;

public class QCBindDeviceFragment extends BindDeviceFragment {

    @Override
    protected BaseBindDevicePresenter initPresenter() {
        return new QcConfigPresenter2(getActivity(), this, this);
    }

    @Override
    protected String getPageName() {
        return "QCBindDeviceFragment";
    }
}
