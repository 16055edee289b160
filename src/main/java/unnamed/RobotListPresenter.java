/*
 * Shows the current home's devices in a RecyclerView list and answers its two clicks.
 * reloadFromCache asks FamilyManager for the home detail with false as the last argument. On
 * success it fills the adapter; on failure it shows the error. Selecting a row stores its device
 * id in preferences under currentRobotIdKey and redraws the list. Clicking a row hands the view
 * the device's name, id and firmware as JSON.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.syteno.stencil.manager.FamilyManager;
import com.syteno.stencil.utils.PreferencesUtil;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.adapter.LeshengRobotListAdapter;
import com.tuya.smart.personal.base.view.IRobotListView;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The robot list of the personal tab: the current home's robots, the one the app controls marked;
 * tapping the mark makes another robot the current one, tapping a row opens its settings.
 */
public class RobotListPresenter extends BasePresenter implements LeshengRobotListAdapter.OnRobotItemClickListener {

    /**
     * A stored selection is found by this exact key, so renaming it loses earlier selections.
     */
    public static final String currentRobotIdKey = "current_robot_deivice_id";
    public static final String robotDeviceNameKey = "robot_device_name";
    public static final String robotDeviceIdKey = "robot_device_id";
    public static final String robotFirmwareUpgradesKey = "robot_firmware_upgrades";

    private final Activity activity;
    private final IRobotListView view;
    private final LeshengRobotListAdapter adapter;

    public RobotListPresenter(Activity activity, View rootView, IRobotListView view) {
        this.activity = activity;
        this.view = view;
        adapter = new LeshengRobotListAdapter(activity);
        // The presenter itself receives both the row clicks and the select clicks.
        adapter.setOnItemClickListener(this);
        RecyclerView list = (RecyclerView) rootView.findViewById(R.id.lesheng_robot_list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
    }

    /** Shows the current home's robots as the app last loaded them. */
    public void reloadFromCache() {
        FamilyManager.getInstance().getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                // The dialog is dismissed on both outcomes, so a failed load does not leave it on
                // screen.
                LoadingDialogUtil.dismissLoading();
                adapter.setData(bean.getDeviceList());
            }

            @Override
            public void onError(String code, String error) {
                LoadingDialogUtil.dismissLoading();
                // The SDK's error text is shown as it comes.
                ToastUtil.showToast(activity, error);
            }
        }, false);
    }

    @Override
    public void onItemClick(DeviceBean deviceBean) {
        // Firmware travels as a JSON string, the form that RobotSettingsPanel turns back into
        // UpgradeInfoBean with JSON.parseArray.
        view.goRobotDetail(deviceBean.getName(), deviceBean.getDevId(), JSON.toJSONString(firmwares(deviceBean)));
    }

    @Override
    public void onItemSelect(DeviceBean deviceBean) {
        // The selection lives in preferences, not in the adapter; notifyDataSetChanged then
        // redraws every row.
        PreferencesUtil.set(currentRobotIdKey, deviceBean.getDevId());
        adapter.notifyDataSetChanged();
    }

    /** The robot's firmware as it reports it: its Wi-Fi module's version. */
    private static List<UpgradeInfoBean> firmwares(DeviceBean deviceBean) {
        // Always one entry: typed 0, with the device's verSw as its current version.
        List<UpgradeInfoBean> list = new ArrayList<>();
        UpgradeInfoBean wifi = new UpgradeInfoBean();
        wifi.setType(0);
        wifi.setCurrentVersion(deviceBean.getVerSw());
        list.add(wifi);
        return list;
    }
}
