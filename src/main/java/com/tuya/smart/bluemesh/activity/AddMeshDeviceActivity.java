/*
 * Takes the scanned mesh devices and a config type from its intent and gives them to a
 * MeshViewPresenter. It then acts as that presenter's view: the presenter drives the steps and
 * calls back to add fragments, show tips, list the added devices and return the result. The flow
 * starts at once when the presenter already has a mesh code, otherwise after
 * createMeshResult(true). Step fragments are tracked so they can all be removed when the flow
 * succeeds or is cancelled. A back press goes first to a visible tip, then to those fragments,
 * then to the presenter.
 */
package com.tuya.smart.bluemesh.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.base.fragment.BaseFragment;
import com.syteno.stencil.event.type.MessageTipRequestEventModel;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.bluemesh.R;
import com.tuya.smart.bluemesh.bean.MeshUiBean;
import com.tuya.smart.bluemesh.view.IAddMeshDeviceView;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConfigDeviceType;
import unnamed.MeshViewPresenter;

/**
 * Adds the found mesh devices to the home's mesh (made first when the home has none): config type 2 adds a Wi-Fi
 * gateway of the mesh after the Wi-Fi network is chosen, type 1 adds the devices over Bluetooth. The added devices
 * are listed, a tap renames one, and "done" ends the flow.
 */
public class AddMeshDeviceActivity extends BaseActivity implements IAddMeshDeviceView, View.OnClickListener {
    /**
     * Keys shared by extras(), which writes the bundle, and onCreate, which reads it back.
     */
    private static final String EXTRA_DEVICES = "extra_mesh_devices";
    private static final String EXTRA_CONFIG_TYPE = "extra_mesh_config_type";
    private static final String EXTRA_BACK_MODE = "extra_mesh_back_mode";
    private static final String EXTRA_HELP_URL = "extra_mesh_help_url";

    private MeshViewPresenter mPresenter;
    /**
     * Every fragment added through addFragmentWithDefaultAnimation, in the order added;
     * clearFragments removes them all and empties the list.
     */
    private final List<BaseFragment> mFragments = new ArrayList<>();
    /**
     * Kept so that a null list passed to updateView redraws the previous devices.
     */
    private ArrayList<MeshUiBean> mDevices = new ArrayList<>();
    /**
     * Switched on by showSuccess; until then a tap on a device row does nothing.
     */
    private boolean mRename;
    /**
     * Read from the intent with default 1; 2 makes the Wi-Fi choice the first step, and any other
     * value opens the Bluetooth add view.
     */
    private int mConfigType;
    private View mBackgroundView;
    private View mMessageTip;

    /**
     * Builds the same bundle that onCreate reads, so a caller can launch the page by another
     * route.
     */
    public static Bundle extras(ArrayList<SearchDeviceBean> devices, int configType, int backMode, String helpUrl) {
        Bundle extras = new Bundle();
        extras.putParcelableArrayList(EXTRA_DEVICES, devices);
        extras.putInt(EXTRA_CONFIG_TYPE, configType);
        extras.putInt(EXTRA_BACK_MODE, backMode);
        extras.putString(EXTRA_HELP_URL, helpUrl);
        return extras;
    }

    public static void gotoAddMeshDeviceActivity(Context context, ArrayList<SearchDeviceBean> devices, int configType,
                                                 int backMode, String helpUrl) {
        context.startActivity(new Intent(context, AddMeshDeviceActivity.class)
                .putExtras(extras(devices, configType, backMode, helpUrl)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bluemesh_activity_add_mesh_device);
        initToolbar();
        setTitle(R.string.ty_mesh_ble_add_device);
        setDisplayHomeAsUpEnabled();
        mBackgroundView = findViewById(R.id.rl_bg);
        mMessageTip = findViewById(R.id.rl_message_tip);
        findViewById(R.id.tv_mesh_finish).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        ArrayList<SearchDeviceBean> found = getIntent().getParcelableArrayListExtra(EXTRA_DEVICES);
        mConfigType = getIntent().getIntExtra(EXTRA_CONFIG_TYPE, 1);
        mPresenter = new MeshViewPresenter(this, this, found, mConfigType);
        // An empty or null mesh code leaves the page waiting; the flow then starts only from
        // createMeshResult(true).
        if (!TextUtils.isEmpty(mPresenter.getMeshCode())) {
            startFlow();
        }
    }

    private void startFlow() {
        if (mConfigType == 2) {
            mPresenter.showWifiChooseFragment(ConfigDeviceType.EZ.getValue());
        } else {
            mPresenter.showAddDeviceView();
        }
    }

    @Override
    public void onClick(View v) {
        // The cancel and confirm buttons carry the tip model that showMessageTip put in their tag,
        // and the boolean tells which one was pressed. Any other click comes from a device row
        // whose tag is its MeshUiBean.
        int id = v.getId();
        if (id == R.id.tv_mesh_finish) {
            mPresenter.finishConfigFlow();
        } else if (id == R.id.tv_cancel || id == R.id.tv_confirm) {
            mPresenter.respondMessageTip((MessageTipRequestEventModel) v.getTag(), id == R.id.tv_confirm);
        } else if (mRename) {
            mPresenter.showRenameDialog((MeshUiBean) v.getTag());
        }
    }

    @Override
    public void createMeshResult(boolean success) {
        // On false the page stays as it is, and no retry is made from here.
        if (success) {
            startFlow();
        }
    }

    @Override
    public void setRename(boolean rename) {
        mRename = rename;
    }

    @Override
    public void updateView(ArrayList<MeshUiBean> devices, String title) {
        // With 3 devices, 3 TextViews are built, each padded by 24 at top and bottom and tagged
        // with its bean so onClick can find it.
        if (devices != null) {
            mDevices = devices;
        }
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.tv_mesh_title)).setText(title);
        }
        ViewGroup list = (ViewGroup) findViewById(R.id.ll_mesh_devices);
        // The rows are rebuilt from nothing on each call; without clearing, every refresh would
        // add the rows again.
        list.removeAllViews();
        for (MeshUiBean device : mDevices) {
            TextView row = new TextView(this);
            row.setPadding(0, 24, 0, 24);
            row.setText(device.getDeviceName());
            row.setTag(device);
            row.setOnClickListener(this);
            list.addView(row);
        }
    }

    @Override
    public void localConfigFinish(ArrayList<DeviceBean> devices) {
        // The failure tip is shown before the finish button appears, and the button appears
        // whether or not any device failed.
        if (mPresenter.getFailCount() > 0) {
            mPresenter.showFailureTip();
        }
        setViewVisible(findViewById(R.id.tv_mesh_finish));
    }

    @Override
    public void showSuccess(ArrayList<MeshUiBean> devices) {
        // Fragments are removed and the background hidden first, rename is switched on, and only
        // then is the list redrawn with the success title.
        clearFragments();
        setRename(true);
        updateView(devices, getString(R.string.ty_mesh_ble_add_success));
        setViewVisible(findViewById(R.id.tv_mesh_finish));
    }

    @Override
    public void finishActivity(Intent data, boolean success) {
        setResult(success ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
        finish();
    }

    @Override
    public void addFragmentWithDefaultAnimation(BaseFragment fragment) {
        // Each fragment's tag is its hashCode as a string. commitAllowingStateLoss lets a callback
        // that arrives after the state is saved still commit, though that change may be lost on
        // restore.
        mFragments.add(fragment);
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                .add(R.id.fl_config_container, fragment, String.valueOf(fragment.hashCode()))
                .commitAllowingStateLoss();
    }

    /**
     * Each removal is its own transaction, in the order the fragments were added.
     */
    private void clearFragments() {
        for (BaseFragment fragment : mFragments) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        mFragments.clear();
        // The background is hidden along with the fragments; showBgViewWithoutAnimation shows it
        // again.
        setViewGone(mBackgroundView);
    }

    @Override
    public void showBgViewWithoutAnimation() {
        setViewVisible(mBackgroundView);
    }

    @Override
    public void showMessageTip(MessageTipRequestEventModel model) {
        ((TextView) findViewById(R.id.tv_message_tip)).setText(model.getTip());
        // Both buttons get the same model, so onClick can hand it back to respondMessageTip
        // whichever one is pressed.
        findViewById(R.id.tv_cancel).setTag(model);
        findViewById(R.id.tv_confirm).setTag(model);
        setViewVisible(mMessageTip);
    }

    @Override
    public void hideMessageTip() {
        setViewGone(mMessageTip);
    }

    @Override
    public void cancelConfigFlow(int actionType) {
        clearFragments();
        // 1 starts the flow again from startFlow, at the Wi-Fi choice or the add view; any other
        // value leaves through the presenter.
        if (actionType == 1) {
            startFlow();
        } else {
            mPresenter.exitPage();
        }
    }

    @Override
    public void onBackPressed() {
        // A visible tip is closed, and nothing else happens on that press.
        if (mMessageTip.getVisibility() == View.VISIBLE) {
            hideMessageTip();
            return;
        }
        // The fragments are asked in the order they were added; the first one that returns false
        // keeps the page. The presenter exits only when all of them return true, or when there are
        // none.
        for (BaseFragment fragment : mFragments) {
            if (!fragment.onBackDown()) {
                return;
            }
        }
        mPresenter.exitPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "AddMeshDeviceActivity";
    }
}
