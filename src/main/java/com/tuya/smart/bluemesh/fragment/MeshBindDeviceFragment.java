package com.tuya.smart.bluemesh.fragment;

import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceFragment;

import unnamed.BaseBindDevicePresenter;
import unnamed.MeshBindPresenter;

/** The run that adds the found mesh devices through the Wi-Fi network chosen before. */
public class MeshBindDeviceFragment extends BindDeviceFragment {

    @Override
    protected BaseBindDevicePresenter initPresenter() {
        return new MeshBindPresenter(getActivity(), this, this);
    }

    @Override
    protected String getPageName() {
        return "MeshBindDeviceFragment";
    }
}
