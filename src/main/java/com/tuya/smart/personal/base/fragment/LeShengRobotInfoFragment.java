/*
 * Shows settings for one robot chosen from the list. newInstance packs the name, id and
 * firmware-upgrade JSON under keys defined by RobotListPresenter, and onCreate reads them back.
 * initView then hands them, with this fragment, to a RobotSettingsPanel that drives the layout.
 * The panel calls back through IRobotInfoView to close the page or to open the consumables or
 * firmware pages. It is refreshed on each resume and released when the view is destroyed.
 */
package com.tuya.smart.personal.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.view.IRobotInfoView;

import java.util.ArrayList;
import java.util.List;

import unnamed.RobotListPresenter;
import unnamed.RobotSettingsPanel;

public class LeShengRobotInfoFragment extends LeShengBaseFragment implements IRobotInfoView {

    private static final String TAG = "LeShengRobotInfoFragment";

    /**
     * Built in initView, so it is null until the view exists.
     */
    private RobotSettingsPanel mLeshengRoboInfoPresenter;
    private String mDeviceId;
    private String mNickName;
    private String firmwareUpgrades;

    public static LeShengRobotInfoFragment newInstance(String deviceName, String deviceId, String upgradeJson) {
        LeShengRobotInfoFragment fragment = new LeShengRobotInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString(RobotListPresenter.robotDeviceNameKey, deviceName);
        bundle.putString(RobotListPresenter.robotDeviceIdKey, deviceId);
        bundle.putString(RobotListPresenter.robotFirmwareUpgradesKey, upgradeJson);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, all three fields stay null and the panel receives nulls.
        if (bundle != null) {
            mNickName = bundle.getString(RobotListPresenter.robotDeviceNameKey);
            mDeviceId = bundle.getString(RobotListPresenter.robotDeviceIdKey);
            firmwareUpgrades = bundle.getString(RobotListPresenter.robotFirmwareUpgradesKey);
        }
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // Passing this lets the panel call finish, goMaterial and goFirmwareList back on this
        // fragment.
        mLeshengRoboInfoPresenter = new RobotSettingsPanel(getActivity(), rootView, mDeviceId, mNickName, firmwareUpgrades, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the panel's data on every resume. The null check covers a resume that comes
        // before initView has built the panel.
        if (mLeshengRoboInfoPresenter != null) {
            mLeshengRoboInfoPresenter.refresh();
        }
    }

    @Override
    protected int getLeshengTitle() {
        return R.string.ty_robot_settings;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lesheng_robot_info_layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The panel is tied to this view; the next initView builds a fresh one.
        mLeshengRoboInfoPresenter.onDestroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Closing the page means popping this fragment off the stack.
        pop();
    }

    @Override
    public void goMaterial(String deviceId) {
        start(LeshengMaterialFragment.newInstance(deviceId), 1);
    }

    @Override
    public void goFirmwareList(List<UpgradeInfoBean> beans) {
        // Copies the list into an ArrayList because the firmware page's newInstance takes that
        // concrete type.
        ArrayList<UpgradeInfoBean> upgradeInfoBeans = new ArrayList<>();
        upgradeInfoBeans.addAll(beans);
        start(LeShengFirmwareListFragment.newInstance(upgradeInfoBeans), 1);
    }
}
