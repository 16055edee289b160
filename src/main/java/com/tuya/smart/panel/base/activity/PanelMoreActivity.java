/*
 * Builds the settings page of a device or a group from the launch extras, choosing the presenter
 * by the group id: -1 means a device, anything else a group. The presenter's rows and a device's
 * extra controls arrive separately and are joined for display, with the presenter's rows first. A
 * tap on a clickable row or on one of the four buttons goes back to the presenter as an id. A row
 * without data but with a link opens that link instead. Loading, finishing and firmware-upgrade
 * progress are shown at the presenter's request.
 */
package com.tuya.smart.panel.base.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.syteno.stencil.adapter.MenuListAdapter;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.bean.MenuBean;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.bean.ThirdControlBean;
import com.tuya.smart.panel.base.view.IPanelMoreExtensionView;
import com.tuya.smart.panel.base.view.IPanelMoreView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BasePanelPresenter;
import unnamed.BlueMeshBusiness;
import unnamed.ControlTarget;
import unnamed.IFirmwareUpgradeView;
import unnamed.LoadingDialogUtil;
import unnamed.MeshMorePresenter;
import unnamed.PanelMorePresenter;
import unnamed.ToastUtil;
import unnamed.UrlRouter;

/**
 * The "more" page of a device's panel: its rows (rename, room, share, network check, device
 * information, firmware update...) by menu type, and the buttons that remove the device (or leave
 * its share) and reset it, or dismiss a group (or leave its share). Rows and buttons go to
 * BasePanelPresenter, or PanelMorePresenter for a group, by their R.id.action_* id; a Bluetooth mesh node or group gets
 * the mesh module's presenter (MeshSubDevicePresenter, MeshGroupMorePresenter), and a node's firmware upgrade shows here.
 */
public class PanelMoreActivity extends BaseActivity implements IPanelMoreView, IPanelMoreExtensionView,
        IFirmwareUpgradeView, View.OnClickListener {

    /**
     * Assigned in onCreate, where the branch for a device or a group picks its type; every tap
     * handler goes through it.
     */
    private MeshMorePresenter presenter;
    private MenuListAdapter adapter;
    /**
     * Rows from the presenter, kept apart from thirdControls so either list can be replaced
     * without losing the other.
     */
    private final List<MenuBean> menus = new ArrayList<>();
    private final List<MenuBean> thirdControls = new ArrayList<>();
    /**
     * Created on first need and reused for later upgrades.
     */
    private ProgressDialog upgradeProgress;

    /** Opens the page of a device ({@code groupId} -1) with the menu type 1-9 of PanelMoreMenuModel. */
    public static void gotPanelMoreActivity(Activity activity, int type, String devId, String name, long groupId) {
        Intent intent = new Intent(activity, PanelMoreActivity.class);
        intent.putExtra(MeshMorePresenter.EXTRA_TYPE, type);
        intent.putExtra(MeshMorePresenter.EXTRA_DEV_ID, devId);
        intent.putExtra(MeshMorePresenter.EXTRA_NAME, name);
        intent.putExtra(MeshMorePresenter.EXTRA_GROUP_ID, groupId);
        activity.startActivity(intent);
    }

    @Override
    protected String getPageName() {
        return "PanelMoreActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_activity_more);
        initToolbar();
        setTitle(getIntent().getStringExtra(MeshMorePresenter.EXTRA_NAME));
        setDisplayHomeAsUpEnabled();
        ListView list = (ListView) findViewById(R.id.panel_more_list);
        adapter = new MenuListAdapter(this, menus);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MenuBean menu = adapter.getItem(position);
                // A presenter row acts only when it is marked clickable; its all-digit tag is the
                // action id sent back.
                if (menu.getData() != null && menu.getData().isClick() && TextUtils.isDigitsOnly(menu.getTag())) {
                    presenter.onMenuItemSelected(Integer.parseInt(menu.getTag()));
                } else if (menu.getData() == null && !TextUtils.isEmpty(menu.getUri())) {
                    UrlRouter.openUrl(PanelMoreActivity.this, menu.getUri());
                }
            }
        });
        View reset = findViewById(R.id.action_resume_factory_reset);
        Button remove = (Button) findViewById(R.id.action_unconnect);
        View removeShare = findViewById(R.id.action_remove_share);
        View dismiss = findViewById(R.id.action_group_dismiss);
        // -1 is also the default when the extra is missing, so a launch without it is treated as a
        // device.
        if (getIntent().getLongExtra(MeshMorePresenter.EXTRA_GROUP_ID, -1) != -1) {
            // a group: its owner's home dismisses it, a user it is shared with gives it back
            ControlTarget target = new ControlTarget.Builder()
                    .setGroupId(getIntent().getLongExtra(MeshMorePresenter.EXTRA_GROUP_ID, -1)).build();
            // Target type 2 takes the mesh module's presenter; any other group takes
            // PanelMorePresenter.
            presenter = target.getType() == 2 ? BlueMeshBusiness.getMeshPanelMore(this, getIntent(), this)
                    : new PanelMorePresenter(this, getIntent(), this);
            // A group has no reset and no share-removal button. The remove button is relabelled
            // and shown only when the group is shared with the user, and dismiss only when it is
            // not.
            reset.setVisibility(View.GONE);
            removeShare.setVisibility(View.GONE);
            remove.setText(R.string.group_remove_share);
            remove.setVisibility(presenter.isShare() ? View.VISIBLE : View.GONE);
            dismiss.setVisibility(presenter.isShare() ? View.GONE : View.VISIBLE);
        } else {
            ControlTarget target = new ControlTarget.Builder()
                    .setDevId(getIntent().getStringExtra(MeshMorePresenter.EXTRA_DEV_ID)).build();
            // Type 1 takes the mesh module's presenter, cast so that initDevice and
            // loadThirdControlList can be called on it next; other devices take
            // BasePanelPresenter.
            BasePanelPresenter device = target.getType() == 1
                    ? (BasePanelPresenter) BlueMeshBusiness.getMeshMoreView(this, getIntent(), this)
                    : new BasePanelPresenter(this, getIntent(), this);
            presenter = device;
            // The device is set up first, then the extra controls are requested; their answer
            // arrives through showAvailableThirdControl.
            device.initDevice();
            device.loadThirdControlList();
            // Reset shows only for a device the user may edit. Remove and remove-share depend on
            // isShare in opposite ways, so exactly one of the two shows.
            reset.setVisibility(presenter.isCanEdit() ? View.VISIBLE : View.GONE);
            remove.setVisibility(presenter.isShare() ? View.GONE : View.VISIBLE);
            removeShare.setVisibility(presenter.isShare() ? View.VISIBLE : View.GONE);
            dismiss.setVisibility(View.GONE);
        }
        // All four buttons, hidden ones included, share this activity as their listener.
        reset.setOnClickListener(this);
        remove.setOnClickListener(this);
        removeShare.setOnClickListener(this);
        dismiss.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The button's own R.id.action_* id is the action the presenter runs.
        presenter.onMenuItemSelected(v.getId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any page started from here that returns success makes the presenter refresh, whatever
        // its request code.
        if (resultCode == RESULT_OK) {
            presenter.refreshState();
        }
    }

    @Override
    public void updateMenuList(List<MenuBean> menuBeans) {
        menus.clear();
        // A null list clears the presenter rows.
        if (menuBeans != null) {
            menus.addAll(menuBeans);
        }
        showMenus();
    }

    @Override
    public void showAvailableThirdControl(List<ThirdControlBean> controls) {
        thirdControls.clear();
        for (ThirdControlBean control : controls) {
            MenuBean menu = new MenuBean();
            menu.setTitle(control.getName());
            menu.setUri(control.getUrl());
            thirdControls.add(menu);
        }
        showMenus();
    }

    private void showMenus() {
        List<MenuBean> rows = new ArrayList<>(menus);
        // Presenter rows first, extra controls after them.
        rows.addAll(thirdControls);
        adapter.setData(rows);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        LoadingDialogUtil.showLoading(this, R.string.panel_loading);
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtil.dismiss();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showUpgradeProgress() {
        if (upgradeProgress == null) {
            upgradeProgress = new ProgressDialog(this);
            upgradeProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            upgradeProgress.setMessage(getString(R.string.firmware_upgrading));
            upgradeProgress.setCancelable(false);
        }
        upgradeProgress.show();
    }

    @Override
    public void updateProgress(int percent, int max) {
        // Ignored before the dialog exists. Only the percent is applied, so the bar keeps the
        // dialog's default maximum of 100.
        if (upgradeProgress != null) {
            upgradeProgress.setProgress(percent);
        }
    }

    @Override
    public void stopUpgradeProgress() {
        if (upgradeProgress != null) {
            upgradeProgress.dismiss();
        }
    }

    @Override
    public void resetUpgradeView() {
        // Puts the bar back to zero for another upgrade.
        updateProgress(0, 100);
    }

    @Override
    public void setUpgradeStatus(int status) {
        // Status 0 closes the progress dialog; any other status leaves it as it is.
        if (status == 0) {
            stopUpgradeProgress();
        }
    }

    @Override
    public void showUpgradeFailed() {
        ToastUtil.showToast(this, R.string.ty_fireware_downloading_failed);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the page's own teardown.
        presenter.onDestroy();
    }
}
