/*
 * Shows a device's current firmware versions. It takes a serialized UpgradeInfoBean list from its
 * arguments and writes the Wi-Fi and MCU versions into two text views, matching each bean's type
 * code. Types other than the two codes are ignored, and a view with no matching bean keeps its
 * layout text.
 */
package com.tuya.smart.personal.base.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.personal.R;

import java.util.ArrayList;
import java.util.List;

public class LeShengFirmwareListFragment extends LeShengBaseFragment {
    public static final String FIRMWARELIST = "firmware_list";
    private static final String TAG = "LeShengFirmwareListFrag";
    /**
     * Values compared with UpgradeInfoBean.getType() to choose which view a bean's version goes
     * to.
     */
    public static final int TYPE_WIFI = 0;
    public static final int TYPE_MCU = 9;

    private List<UpgradeInfoBean> mFirmwareList = new ArrayList<>();

    public static LeShengFirmwareListFragment newInstance(ArrayList<UpgradeInfoBean> upgradeInfoBeens) {

        Bundle args = new Bundle();
        LeShengFirmwareListFragment fragment = new LeShengFirmwareListFragment();
        args.putSerializable(FIRMWARELIST, upgradeInfoBeens);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // This replaces the empty default list, and can be null when the key is missing;
            // initView checks for that.
            mFirmwareList = (List<UpgradeInfoBean>) bundle.getSerializable(FIRMWARELIST);
        }
    }

    @Override
    public void initView(View mContentView) {
        super.initView(mContentView);
        TextView tvWifiVer = (TextView) mContentView.findViewById(R.id.lesheng_tv_wifi_version);
        TextView tvMcuVer = (TextView) mContentView.findViewById(R.id.lesheng_tv_mcu_version);
        if (mFirmwareList != null && mFirmwareList.size() > 0) {
            // Beans are written in list order, so a later bean of the same type overwrites an
            // earlier one. For example, a type 0 bean with version 1.2 sets the Wi-Fi view to the
            // Wi-Fi title, a space, then 1.2.
            for (UpgradeInfoBean ben : mFirmwareList) {
                if (ben.getType() == TYPE_WIFI) {
                    tvWifiVer.setText(getText(R.string.ty_wifi_version_title) + " " + ben.getCurrentVersion());
                } else if (ben.getType() == TYPE_MCU) {
                    tvMcuVer.setText(getText(R.string.ty_mcu_vertion_title) + " " + ben.getCurrentVersion());
                }
            }
        }
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected int getLeshengTitle() {
        return R.string.ty_fireware_update_title;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_le_sheng_firmware_list;
    }
}
