/*
 * Search screen for nearby BLE devices that shows either a main view with the scan list and radar
 * animation or a tip view. On every resume it checks the coarse location permission; if it is
 * granted, check() picks the view. Without BLE support or below API 18 it shows an unsupported
 * tip. With Bluetooth unavailable it shows a Bluetooth-off tip. Otherwise it shows the main view
 * and asks BleConfigPresenter to scan. The presenter reports back through the IBLEConfigView
 * methods, and tapping a list row starts configuration of that device.
 */
package com.tuya.smart.bleconfig.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.bleconfig.R;
import com.tuya.smart.bleconfig.adapter.BLEDeviceAdapter;
import com.tuya.smart.bleconfig.bean.ScanDeviceBean;
import com.tuya.smart.bleconfig.view.IBLEConfigView;
import com.tuya.smart.uispecs.component.RippleBackground;
import com.tuya.smart.utils.DialogUtil;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.utils.CheckPermissionUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContext;
import unnamed.BleConfigPresenter;
import unnamed.BluetoothStateUtil;
import unnamed.LanguageUtil;
import unnamed.LoadingDialogUtil;

@Deprecated
public class BLEDeviceConfigActivity extends BaseActivity implements IBLEConfigView {

    /**
     * Request code of the location permission request, matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_FOR_PERMISSION = 222;
    private BLEDeviceAdapter mAdapter;

    private BleConfigPresenter mPresenter;
    /**
     * Written by check() and read by the tip icon's click handler to choose between leaving the
     * screen and scanning again.
     */
    private boolean mUnSupport = false;
    private CheckPermissionUtils checkPermission;
    private View mVWaitAddExplain;

    private RippleBackground mRippleBackground;

    private View mVMain;
    private View mVTip;
    private TextView tvTip;
    private TextView tvSubTip;
    private ImageView ivTip;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bleconfig_activity_bledevice_search);
        initToolbar();
        initMenu();
        initView();
        // Both helpers are built in onCreate because onResume, which follows it, uses them at
        // once; the presenter gets this activity as both its context and its view.
        checkPermission = new CheckPermissionUtils(this);
        mPresenter = new BleConfigPresenter(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the settings screens re-evaluates support and
        // Bluetooth state before scanning.
        if (checkPermission.checkSinglePermission(Manifest.permission.ACCESS_COARSE_LOCATION, REQUEST_CODE_FOR_PERMISSION)) {
            check();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A granted result for this request does nothing here, and scanning is left to onResume.
        // Another request code or a denial shows a dialog whose confirm button opens this app's
        // system details page and closes the screen.
        if (requestCode != REQUEST_CODE_FOR_PERMISSION || !checkPermission.onRequestPermissionsResult(permissions, grantResults)) {
            DialogUtil.showConfirmDialog(BLEDeviceConfigActivity.this, LanguageUtil.format(getString(R.string.bluetooth_failure), AppContext.getInstance().getAppName()), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    localIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    // The "package:" Uri aims the settings screen at this app's own details.
                    localIntent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(localIntent);
                    finish();
                }
            });
        }
    }


    private void initMenu() {
        setTitle(R.string.bluetooth_add);
        setDisplayHomeAsUpEnabled();
    }

    private void initView() {
        RecyclerView rvScan = findViewById(R.id.rv_ble_scan);
        rvScan.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BLEDeviceAdapter(this);
        rvScan.setAdapter(mAdapter);
        mAdapter.setOnDeviceItemClick(new BLEDeviceAdapter.OnDeviceItemClick() {
            @Override
            public void onItemClick(ScanDeviceBean bean) {
                mPresenter.startConfig(bean);
            }
        });
        mVMain = findViewById(R.id.rl_ble_main);
        mVTip = findViewById(R.id.rl_ble_tip);
        tvTip = findViewById(R.id.tv_ble_tip);
        tvSubTip = findViewById(R.id.tv_ble_sub_tip);

        ivTip = findViewById(R.id.iv_ble_tip);
        ivTip.setOnClickListener(mOnClickListener);
        mVWaitAddExplain = findViewById(R.id.tv_ble_explanation);

        mRippleBackground = findViewById(R.id.content);
        View ivC = findViewById(R.id.centerImage);
        ivC.setOnClickListener(mOnClickListener);

    }

    private void check() {
        // API 18 (JELLY_BEAN_MR2) is the first level with platform BLE support; an older system,
        // or a device without the BLE feature, counts as unsupported.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 || !getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            mUnSupport = true;
            mVMain.setVisibility(View.GONE);
            mVTip.setVisibility(View.VISIBLE);
            tvTip.setText(R.string.bluetooth_notsupport);
            tvSubTip.setText(R.string.bluetooth_notsupport_ex);
            ivTip.setImageResource(R.drawable.bleconfig_icon_none_surport);
        } else {
            mUnSupport = false;
            // Bluetooth that is supported but not available gets the tip with the open icon, and
            // tapping that icon asks the presenter to scan again.
            if (BluetoothStateUtil.isAvailable(this)) {
                showMain();
                mPresenter.startScan();
            } else {
                mVMain.setVisibility(View.GONE);
                mVTip.setVisibility(View.VISIBLE);
                tvTip.setText(R.string.bluetooth_off);
                tvSubTip.setText(R.string.bluetooth_off_ex);
                ivTip.setImageResource(R.drawable.bleconfig_icon_click_open);

            }
        }
    }

    /**
     * Swaps the tip view out for the main list view.
     */
    public void showMain() {
        mVMain.setVisibility(View.VISIBLE);
        mVTip.setVisibility(View.GONE);
    }

    @Override
    public void operateRadarAni(boolean isOperate) {
        if (isOperate) {
            mRippleBackground.startRippleAnimation();
        } else {
            mRippleBackground.stopRippleAnimation();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void updateList(List<ScanDeviceBean> arrayList) {
        // A null list is ignored, so the adapter keeps its previous contents.
        if (arrayList != null) {
            List<ScanDeviceBean> scanDeviceBeans = new ArrayList<ScanDeviceBean>();
            // Only unbound devices reach the adapter: with 3 found and 1 already bound, the
            // adapter gets 2 and the explanation becomes visible.
            for (ScanDeviceBean bean : arrayList) {
                // single-BLE and mesh devices alike: a tap on a mesh device pairs it through the mesh module (meshConfig)
                if (!bean.getIsbind())
                    scanDeviceBeans.add(bean);
            }
            mAdapter.updateData(scanDeviceBeans);
            if (!scanDeviceBeans.isEmpty()) {
                mVWaitAddExplain.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the explanation's space in the layout, so the
                // list does not shift.
                mVWaitAddExplain.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void loadStart() {
        LoadingDialogUtil.showLoading(this, R.string.ty_mqtt_connecting);
    }

    @Override
    public void loadFinish() {
        LoadingDialogUtil.dismissLoading();
    }

    /**
     * Sets the result code, attaching data only when present, then closes the screen.
     */
    public void exit(int code, Intent data) {
        if (data != null) {
            setResult(code, data);
        } else {
            setResult(code);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity tears down.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_ble_tip) {
                if (mUnSupport) {
                    // An unsupported device leaves with code 0, the value of RESULT_CANCELED, and
                    // no data.
                    exit(0, null);
                } else {
                    mPresenter.startScan();
                }
            } else if (v.getId() == R.id.centerImage) {
            }
        }
    };

    @Override
    protected String getPageName() {
        return "BLEDeviceSearchActivity";
    }
}
