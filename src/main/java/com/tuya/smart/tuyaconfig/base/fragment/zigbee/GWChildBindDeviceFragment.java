/*
 * Bind-progress fragment that plugs GatewayChildBindPresenter into the shared BindDeviceFragment
 * flow and reports its own page name.
 */
package com.tuya.smart.tuyaconfig.base.fragment.zigbee;

import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.view.IBindDeviceView;

import unnamed.BaseBindDevicePresenter;
import unnamed.GatewayChildBindPresenter;

public class GWChildBindDeviceFragment extends BindDeviceFragment implements IBindDeviceView {

    private final String TAG = "GWChildBindDeviceFragment";

    private GatewayChildBindPresenter mPresenter;


    @Override
    protected BaseBindDevicePresenter initPresenter() {
        // The presenter is kept in a field as its concrete type as well as returned, so this class
        // can still reach it.
        mPresenter = new GatewayChildBindPresenter(getActivity(), this, this);
        return mPresenter;
    }


    /**
     * Only delegates to the base implementation.
     */
    @Override
    public void showSuccessView() {
        super.showSuccessView();
    }

    @Override
    protected String getPageName() {
        return "GWChildBindDeviceFragment";
    }
}
