/*
 * Turns taps on a home-list item's data-point (dp) controls into dp commands, using the dp status
 * model exposed by the data listener. onSubItemClick first blocks the tap while the device reports
 * switch status 2. It then branches on the dp type: it sends a bool command directly, or opens an
 * enum or value picker that it creates once and reuses. Those pickers report back through
 * shortcutConfirmListener, which chooses the same way as the other handlers: a group id of -1
 * sends the command through applyDpCommand, and any other id goes through a GroupNoDeviceDialog
 * check.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.homepage.R;
import com.tuya.smart.homepage.bean.HomeItemDeviceUiBean;
import com.tuya.smart.homepage.bean.HomeItemUIBean;
import com.tuya.smart.homepage.bean.operate.DeviceOperateBean;
import com.tuya.smart.homepage.bean.operate.DpOperateBean;
import com.tuya.smart.homepage.model.manager.FamilyHomeDataManager;
import com.tuya.smart.homepage.shortcut.BaseShortcutManager;
import com.tuya.smart.homepage.view.IFamilyHomeListFragmentView;

public class DpStatusPresenter extends BasePresenter {

    private Activity activity;
    private IFamilyHomeListFragmentView view;
    /**
     * Created on the first enum tap and refilled through updateData afterwards, so one picker
     * instance serves every device; valueDpPresenter below follows the same pattern for "value"
     * dps.
     */
    private EnumDpPresenter enumDpPresenter;
    private ValueDpPresenter valueDpPresenter;

    public DpStatusPresenter(Activity activity, IFamilyHomeListFragmentView view, FamilyHomeDataManager.OnDataGetListener dataGetListener) {
        super(activity);
        this.activity = activity;
        this.view = view;
        this.dataGetListener = dataGetListener;
    }

    /**
     * Every model lookup and command in this class goes through this listener, so it must be set
     * before any click handler runs.
     */
    private FamilyHomeDataManager.OnDataGetListener dataGetListener;

    /**
     * Finds the device's operate bean by the sub-item's parent id, then the clicked dp inside it
     * by the sub-item's own id.
     */
    public void onSubItemClick(HomeItemDeviceUiBean deviceItem) {
        DeviceOperateBean operateBean = dataGetListener.getDpStatusModel().getDeviceOperateBean(deviceItem.getParentId());
        DpOperateBean dpOperateBean = dataGetListener.getDpStatusModel().findDpOperateBean(operateBean, deviceItem.getId());

        // switch status 2: the device is switched off
        if (operateBean.hasSwitch()) {
            // When the device has a switch dp, only taps on other dps are blocked while it is off.
            // Example: switch dp "1" and status 2; tapping dp "1" passes so the device can be
            // switched on, while tapping dp "3" shows the toast.
            if (dpOperateBean != null && !operateBean.getSwitchDpId().equals(dpOperateBean.getDpId())) {
                if (operateBean.getSwitchStatus() == 2) {
                    view.showToast(activity.getString(R.string.devicelist_noopen));
                    return;
                }
            }
        } else if (operateBean.getSwitchStatus() == 2) {
            view.showToast(activity.getString(R.string.devicelist_noopen));
            return;
        }

        if (dpOperateBean != null) {
            // A type other than "enum", "bool" or "value" falls through the switch and nothing
            // happens.
            switch (dpOperateBean.getType()) {
                case "enum":
                    if (enumDpPresenter == null) {
                        // The picker receives the dp bean serialized to a JSON string with
                        // fastjson rather than the bean object.
                        enumDpPresenter = new EnumDpPresenter(activity, deviceItem.getParentId(), JSONObject.toJSONString(dpOperateBean), shortcutConfirmListener);
                    } else {
                        enumDpPresenter.updateData(deviceItem.getParentId(), JSONObject.toJSONString(dpOperateBean));
                    }

                    enumDpPresenter.show();
                    break;
                case "bool":
                    // A group id of -1 marks a single device; any other id is checked against the
                    // group's devices first.
                    if (dpOperateBean.getGroupId() == -1) {
                        applyDpCommand(deviceItem.getParentId(), dpOperateBean.getDevId(), dpOperateBean.getDps());
                    } else {
                        showGroupNoDeviceDialog(deviceItem.getParentId(), dpOperateBean.getGroupId(), dpOperateBean.getDps());
                    }

                    break;
                case "value":
                    if (valueDpPresenter == null) {
                        valueDpPresenter = new ValueDpPresenter(activity, deviceItem.getParentId(), JSONObject.toJSONString(dpOperateBean), shortcutConfirmListener);
                    } else {
                        valueDpPresenter.updateData(deviceItem.getParentId(), JSONObject.toJSONString(dpOperateBean));
                    }

                    valueDpPresenter.show();
                    break;
            }
        } else {
            L.e("DpStatusPresenter", "onSubItemClick device can not found data.");
        }
    }

    public void onSwitchClick(HomeItemUIBean deviceItem) {
        // The switch path looks up the operate bean by the item's own id, while sub-items use the
        // parent id.
        DeviceOperateBean operateBean = dataGetListener.getDpStatusModel().getDeviceOperateBean(deviceItem.getId());
        if (operateBean != null) {
            String dps = operateBean.getSwitchDpOperateBean().getDps();
            // The UI item's isGroup flag decides the route here, not the group id on the operate
            // bean.
            if (deviceItem.isGroup()) {
                showGroupNoDeviceDialog(deviceItem.getId(), operateBean.getGroupId(), dps);
            } else {
                applyDpCommand(deviceItem.getId(), operateBean.getDevId(), dps);
            }
        } else {
            L.d("zorbo", "onSwitchClick can not found data.");
        }

    }

    private void applyDpCommand(String id, String devId, String param) {
        // A result of -2 shows the environment-error toast; every other result code is ignored
        // here.
        int result = dataGetListener.getDpStatusModel().requestDpOperate(id, devId, param);

        if (-2 == result) {
            ToastUtil.showToast(activity, com.syteno.stencil.R.string.env_wrong_tip);
        }
    }

    private void showGroupNoDeviceDialog(String parentId, long groupId, String dpParams) {
        // A new dialog is built on each call; it is given the dp string, the parent id and the
        // admin flag, and it checks the group fetched from the model by id.
        GroupNoDeviceDialog groupNoDeviceDialog = new GroupNoDeviceDialog(activity, dataGetListener.getDpStatusModel(), dpParams, parentId, dataGetListener.isAdmin());
        groupNoDeviceDialog.checkOnlineDevices(dataGetListener.getDpStatusModel().getGroupBean(groupId));
    }

    /**
     * Shared by both pickers so that a confirmed choice takes the same group-or-device route as a
     * direct tap.
     */
    protected BaseShortcutManager.OnShortcutConfirmListener shortcutConfirmListener = new BaseShortcutManager.OnShortcutConfirmListener() {
        @Override
        public void onConfirm(String id, String dps, String devId, long groupId) {
            if (groupId != -1) {
                showGroupNoDeviceDialog(id, groupId, dps);
            } else {
                applyDpCommand(id, devId, dps);
            }
        }
    };
}
