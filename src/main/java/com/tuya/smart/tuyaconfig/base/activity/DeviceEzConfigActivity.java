/*
 * Sets up the shared device-config page for EZ mode, with getPresenter supplying an
 * EzConfigPresenter. The mode menu always hides the EZ entry. It shows the AP entry unless the
 * config_only_support_ez extra is true, and it shows the QC entry only when extra_gategory equals
 * "sp". A QC click sends the QC mode event through goToOtherModeByCamera, and any other click
 * sends the AP event.
 */
package com.tuya.smart.tuyaconfig.base.activity;

import android.content.Context;
import android.view.MenuItem;
import android.support.v7.widget.Toolbar;

import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;

import unnamed.ConfigDeviceType;
import unnamed.ConfigEventSender;
import unnamed.DeviceConfigPresenter;
import unnamed.EzConfigPresenter;

/**
 * Pairing in EZ mode; its menu switches to AP mode (unless the category supports EZ alone) and, for
 * cameras, to the camera's QR mode.
 */
public class DeviceEzConfigActivity extends BaseDeviceConfigActivity {

    @Override
    public DeviceConfigPresenter getPresenter(Context context, IDeviceConfigView view) {
        return new EzConfigPresenter(context, view);
    }

    @Override
    public void initMenu() {
        setMenu(R.menu.config_device_mode_menu, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_qc_mode) {
                    goToOtherModeByCamera();
                } else {
                    ConfigEventSender.sendModeEvent(ConfigDeviceType.AP);
                }
                return true;
            }
        });
        getToolBar().getMenu().findItem(R.id.action_ez_mode).setVisible(false);
        // The extra defaults to false, so the AP switch shows unless the launcher disables it.
        getToolBar().getMenu().findItem(R.id.action_ap_mode).setVisible(!getIntent().getBooleanExtra("config_only_support_ez", false));
        // Calling equals on the literal tolerates a null extra, so a missing category hides QC
        // mode.
        getToolBar().getMenu().findItem(R.id.action_qc_mode).setVisible("sp".equals(getIntent().getStringExtra("extra_gategory")));
    }

    @Override
    public void goToOtherModeByCamera() {
        ConfigEventSender.sendModeEvent(ConfigDeviceType.QC);
    }
}
