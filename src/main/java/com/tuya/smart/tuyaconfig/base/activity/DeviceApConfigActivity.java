/*
 * Sets up the shared device-config page for AP mode, with getPresenter supplying an
 * ApConfigPresenter. The mode menu shows only the switch to EZ mode, and that switch works by
 * sending a mode event. goToOtherModeByCamera does nothing in this mode.
 */
package com.tuya.smart.tuyaconfig.base.activity;

import android.content.Context;
import android.view.MenuItem;
import android.support.v7.widget.Toolbar;

import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;

import unnamed.ApConfigPresenter;
import unnamed.ConfigDeviceType;
import unnamed.ConfigEventSender;
import unnamed.DeviceConfigPresenter;

/** Pairing in AP mode (the phone joins the device's hotspot); its menu switches to EZ mode. */
public class DeviceApConfigActivity extends BaseDeviceConfigActivity {

    @Override
    public DeviceConfigPresenter getPresenter(Context context, IDeviceConfigView view) {
        return new ApConfigPresenter(context, view);
    }

    @Override
    public void initMenu() {
        // Any item click sends the EZ event, which is why the AP and QC items are hidden below.
        setMenu(R.menu.config_device_mode_menu, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                ConfigEventSender.sendModeEvent(ConfigDeviceType.EZ);
                return true;
            }
        });
        getToolBar().getMenu().findItem(R.id.action_ap_mode).setVisible(false);
        getToolBar().getMenu().findItem(R.id.action_qc_mode).setVisible(false);
    }

    @Override
    public void goToOtherModeByCamera() {
    }
}
