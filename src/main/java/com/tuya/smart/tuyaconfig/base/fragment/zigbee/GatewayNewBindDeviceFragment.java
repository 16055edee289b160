/*
 * Bind-progress fragment that hands BindDeviceFragment a new GatewayDevBindPresenter, passing the
 * host activity and then this fragment for both remaining arguments.
 */
package com.tuya.smart.tuyaconfig.base.fragment.zigbee;

import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.view.IBindDeviceView;

import unnamed.BaseBindDevicePresenter;
import unnamed.GatewayDevBindPresenter;

public class GatewayNewBindDeviceFragment extends BindDeviceFragment implements IBindDeviceView {

    private final String TAG = "GatewayNewBindDeviceFragment";

    @Override
    protected BaseBindDevicePresenter initPresenter() {
        return new GatewayDevBindPresenter(getActivity(), this, this);
    }


    /**
     * Overrides showSuccessView only to call the base version unchanged.
     */
    @Override
    public void showSuccessView() {
        super.showSuccessView();
    }

    @Override
    protected String getPageName() {
        return "GatewayNewBindDeviceFragment";
    }
}
