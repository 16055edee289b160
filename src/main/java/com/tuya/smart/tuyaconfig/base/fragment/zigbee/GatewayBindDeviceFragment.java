/*
 * Bind-progress fragment that supplies a GatewayBindPresenter to BindDeviceFragment, creating a
 * new one on each initPresenter call and keeping no reference.
 */
package com.tuya.smart.tuyaconfig.base.fragment.zigbee;

import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.view.IBindDeviceView;

import unnamed.BaseBindDevicePresenter;
import unnamed.GatewayBindPresenter;

public class GatewayBindDeviceFragment extends BindDeviceFragment implements IBindDeviceView {

    private final String TAG = "GWChildBindDeviceFragment";

    @Override
    protected BaseBindDevicePresenter initPresenter() {
        return new GatewayBindPresenter(getActivity(), this, this);
    }


    @Override
    public void showSuccessView() {
        super.showSuccessView();
    }

    /**
     * The page name returned here is the same string that GWChildBindDeviceFragment reports.
     */
    @Override
    protected String getPageName() {
        return "GWChildBindDeviceFragment";
    }
}
