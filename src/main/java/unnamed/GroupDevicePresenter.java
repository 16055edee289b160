/*
 * Runs a device-picker screen that either creates a new device group or changes the members of an
 * existing one. The constructor reads the launching intent to choose create or update mode, then
 * asks the home SDK for candidate devices. Every SDK callback posts a Message to mHandler, and
 * handleMessage turns results into toasts, view updates or screen closes. On submit the checked
 * ids go into selectedDevIds: create mode asks for a name first, and update mode compares them
 * against originalDevIds. Zigbee groups take an extra step: membership changes are sent to the
 * devices as mesh commands, removals before additions, and any per-device failures either open a
 * result screen or are folded back in by retryFailedDevices before the cloud member list is saved.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.panel.group.activity.AddGroupDeviceResultActivity;
import com.tuya.smart.panel.group.activity.GroupDeviceListActivity;
import com.tuya.smart.panel.group.bean.GroupDeviceDetailBean;
import com.tuya.smart.panel.group.view.IGroupDeviceListView;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaZigbeeGroup;
import com.tuya.smart.sdk.bean.CloudZigbeeGroupCreateBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.GroupDeviceBean;
import com.tuya.smart.sdk.bean.ZigbeeGroupCreateResultBean;
import com.tuya.smart.utils.DialogUtil;
import com.syteno.stencil.R;
import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.manager.FamilyManager;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps all selection and progress state in fields, because each step of a flow runs in a separate
 * asynchronous callback and reads what earlier steps stored.
 */
public class GroupDevicePresenter extends BasePresenter {
    /**
     * mode stays 0 only until readIntentExtras sets one of these two values.
     */
    private static final int MODE_CREATE = 1;
    private static final int MODE_UPDATE = 2;

    /**
     * Compared with GroupBean.getType() to send an existing group down the mesh-command path
     * instead of the single cloud update.
     */
    private static final int GROUP_TYPE_ZIGBEE = 2;

    /**
     * Operation codes passed to sendCommand to tell the devices whether to join or leave the
     * group.
     */
    private static final int ZIGBEE_OPT_ADD_DEVICE = 0;
    private static final int ZIGBEE_OPT_REMOVE_DEVICE = 1;

    /**
     * Message codes for mHandler. Failure codes carry a Result whose error text is toasted,
     * MSG_DEVICE_LIST_SUCCESS carries a Result wrapping the device list, and
     * MSG_CREATE_GROUP_SUCCESS carries the new group id as a Long.
     */
    private static final int MSG_DEVICE_LIST_FAILED = 1;
    private static final int MSG_DEVICE_LIST_SUCCESS = 2;
    private static final int MSG_CREATE_GROUP_FAILED = 3;
    private static final int MSG_CREATE_GROUP_SUCCESS = 4;
    private static final int MSG_UPDATE_GROUP_DEVICES_FAILED = 5;
    private static final int MSG_UPDATE_GROUP_DEVICES_SUCCESS = 6;
    private static final int MSG_GROUP_SEND_ZIGBEE_CMD_SUCCESS = 7;
    private static final int MSG_UPDATE_ZIGBEE_GROUP_DEVICES_FAILED = 8;
    private static final int MSG_REMOVE_ZIGBEE_GROUP_DEVICES_FAILED = 9;

    private Activity activity;
    private IGroupDeviceListView view;
    private int mode = 0;
    private DeviceBean devBean;
    private final ITuyaHome home;
    /**
     * Set only in sendZigbeeCommand or applyZigbeeChanges; updateGroupDeviceList dereferences it,
     * so one of those must have run first.
     */
    private ITuyaZigbeeGroup zigbeeGroup;
    private boolean isZigbeeGroup;
    /**
     * The group's address on the mesh, taken from a newly created group or from the cached
     * GroupBean; mesh commands are not sent while it is empty.
     */
    private String localId;

    public GroupDevicePresenter(GroupDeviceListActivity activity, IGroupDeviceListView view) {
        this.activity = activity;
        this.view = view;
        // Must run before loadDevices, which branches on mode and reads groupId or devId as set
        // here.
        readIntentExtras();
        home = TuyaHomeSdk.newHomeInstance(FamilyManager.getInstance().getCurrentHomeId());
        loadDevices();
    }

    private void readIntentExtras() {
        // A missing extra yields the -1 default, which selects create mode. For example,
        // extra_group_id 42 gives update mode with groupId 42; with no such extra, the product and
        // device id extras are read instead.
        long groupId = activity.getIntent().getLongExtra("extra_group_id", -1);
        if (groupId != -1) {
            this.groupId = groupId;
            mode = MODE_UPDATE;
            activity.setTitle(R.string.group_title_select_device);
        } else {
            productId = activity.getIntent().getStringExtra("extra_product_id");
            devId = activity.getIntent().getStringExtra("extra_dev_id");
            mode = MODE_CREATE;
        }
    }

    /**
     * Chooses the zigbee or the generic candidate query. Create mode decides by whether the
     * launching device is a zigbee sub-device, and update mode decides by the group's type. If the
     * cached bean is missing, no query is sent and no message follows.
     */
    public void loadDevices() {
        view.loadStart();
        if (mode == MODE_CREATE) {
            devBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            if (devBean != null) {
                if (devBean.isZigBeeSubDev()) {
                    // Stored in a field because the later mesh commands in sendZigbeeCommand and
                    // applyZigbeeChanges need the same mesh id.
                    meshId = devBean.getMeshId();
                    queryZigbeeDevices(meshId);
                } else {
                    queryDevices();
                }
            }
        } else {
            GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
            if (groupBean != null) {
                if (groupBean.getType() == GROUP_TYPE_ZIGBEE) {
                    // Read later by updateGroupDevices to pick the per-device command path.
                    isZigbeeGroup = true;
                    meshId = groupBean.getMeshId();
                    queryZigbeeDevices(meshId);
                } else {
                    queryDevices();
                }
            }
        }
    }

    /**
     * In update mode the product id comes from the cached group, because readIntentExtras reads
     * the product extra only in create mode. In create mode groupId is still the long default 0
     * when it is passed here.
     */
    private void queryZigbeeDevices(String meshId) {
        if (mode == MODE_UPDATE) {
            GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
            if (groupBean != null) {
                String productId = groupBean.getProductId();
                this.productId = productId;
            }
        }
        home.queryZigbeeDeviceListToAddGroup(groupId, productId, meshId, new ITuyaResultCallback<List<GroupDeviceBean>>() {
            @Override
            public void onSuccess(List<GroupDeviceBean> result) {
                // Only update mode records originalDevIds, taken from entries the server marks
                // checked as already in the group; in create mode the field stays null.
                if (mode == MODE_UPDATE) {
                    GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
                    originalDevIds = new ArrayList<>();
                    for (GroupDeviceBean dev : result) {
                        if (dev.isChecked()) {
                            originalDevIds.add(dev.getDeviceBean().getDevId());
                        }
                    }
                }
                // Handing the list to mHandler defers all view work to handleMessage instead of
                // running it inside the SDK callback.
                mHandler.sendMessage(MessageUtil.getResultMessage(MSG_DEVICE_LIST_SUCCESS, result));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                mHandler.sendMessage(MessageUtil.getCallFailMessage(MSG_DEVICE_LIST_FAILED, errorCode, errorMessage));
            }
        });
    }

    public void queryDevices() {
        if (mode == MODE_UPDATE) {
            GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
            if (groupBean != null) {
                String productId = groupBean.getProductId();
                this.productId = productId;
            }
        }
        home.queryDeviceListToAddGroup(groupId, productId, new ITuyaResultCallback<List<GroupDeviceBean>>() {
            @Override
            public void onSuccess(List<GroupDeviceBean> result) {
                // Unlike the zigbee query, this records originalDevIds in both modes.
                originalDevIds = new ArrayList<>();
                for (GroupDeviceBean dev : result) {
                    if (dev.isChecked()) {
                        originalDevIds.add(dev.getDeviceBean().getDevId());
                    }
                }
                mHandler.sendMessage(MessageUtil.getResultMessage(MSG_DEVICE_LIST_SUCCESS, result));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                mHandler.sendMessage(MessageUtil.getCallFailMessage(MSG_DEVICE_LIST_FAILED, errorCode, errorMessage));
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_DEVICE_LIST_FAILED:
                Result result = (Result) msg.obj;
                ToastUtil.showToast(activity, result.getError());
                view.loadFinish();
                break;
            case MSG_DEVICE_LIST_SUCCESS:
                result = (Result) msg.obj;
                ArrayList<GroupDeviceBean> list = (ArrayList<GroupDeviceBean>) result.getObj();
                // Pre-checks the device that opened the screen, except that an offline zigbee
                // sub-device is forced unchecked. In update mode devId is never set, so
                // equals(null) matches nothing and the server's checked flags stand.
                for (GroupDeviceBean device : list) {
                    if (device.getDeviceBean().getDevId().equals(devId)) {
                        if (device.getDeviceBean().isZigBeeSubDev() && !device.getDeviceBean().getIsOnline()) {
                            device.setChecked(false);
                        } else {
                            device.setChecked(true);
                        }
                    }
                }
                showDeviceList(list);
                break;
            case MSG_CREATE_GROUP_FAILED:
            case MSG_UPDATE_GROUP_DEVICES_FAILED:
            case MSG_UPDATE_ZIGBEE_GROUP_DEVICES_FAILED:
            case MSG_REMOVE_ZIGBEE_GROUP_DEVICES_FAILED:
                result = (Result) msg.obj;
                ToastUtil.showToast(activity, result.getError());
                break;
            // Closes this screen, refreshes device lists, closes the previous screen, then jumps
            // to the new group using the id carried in msg.obj.
            case MSG_CREATE_GROUP_SUCCESS:
                view.finishActivity();
                EventSender.updateDeviceList();
                EventSender.closeBeforeActivity();
                EventSender.sendJumpToGroupPage((Long) msg.obj);
                break;
            case MSG_UPDATE_GROUP_DEVICES_SUCCESS:
                EventSender.updateDeviceList();
                view.finishActivity();
                break;
            // Posted after a zigbee group is created; selectedDevIds was filled by
            // collectSelectedIds during submit, so the selected devices are now told to join.
            case MSG_GROUP_SEND_ZIGBEE_CMD_SUCCESS:
                sendZigbeeCommand(localId, selectedDevIds);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * Sends the add command for the given ids and stores the split result. Returns at once on a
     * null or empty list. In create mode groupId has already been replaced by the id of the newly
     * created group.
     */
    private void sendZigbeeCommand(String localId, List<String> devIds) {
        if (devIds == null || devIds.size() == 0) {
            return;
        }
        zigbeeGroup = TuyaHomeSdk.newZigbeeGroupInstance(groupId);
        zigbeeGroup.sendCommand(meshId, devIds, localId, ZIGBEE_OPT_ADD_DEVICE, new ITuyaResultCallback<ZigbeeGroupCreateResultBean>() {
            @Override
            public void onSuccess(ZigbeeGroupCreateResultBean result) {
                // A null result leaves all fields and the view untouched.
                if (result != null) {
                    if (result.getSuccess() != null && result.getSuccess().size() > 0) {
                        // addSuccessIds is replaced only when there are successes, so an earlier
                        // value can remain.
                        addSuccessIds = new ArrayList<>();
                        addSuccessIds.addAll(result.getSuccess());
                    }
                    // addFailIds is always replaced, so finishOrShowResult never sees failures
                    // from an earlier run.
                    addFailIds = new ArrayList<>();
                    if (result.getFailure() != null && result.getFailure().size() > 0) {
                        addFailIds.addAll(result.getFailure());
                    }
                    view.loadFinish();
                    finishOrShowResult();
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                view.loadFinish();
                mHandler.sendMessage(MessageUtil.getCallFailMessage(MSG_UPDATE_ZIGBEE_GROUP_DEVICES_FAILED, errorCode, errorMessage));
            }
        });
    }

    /**
     * Wraps each candidate with its checked flag, product, home name and room name for the list
     * view. An empty or null list, or a missing home, gives the view an empty list; loadFinish is
     * called in every case.
     */
    private void showDeviceList(ArrayList<GroupDeviceBean> result) {
        List<GroupDeviceDetailBean> dataList = new ArrayList<>();
        if (result != null && result.size() > 0) {
            HomeBean homeBean = TuyaHomeSdk.newHomeInstance(FamilyManager.getInstance().getCurrentHomeId()).getHomeBean();
            if (homeBean != null) {
                for (GroupDeviceBean bean : result) {
                    GroupDeviceDetailBean detailBean = new GroupDeviceDetailBean();
                    detailBean.setChecked(bean.isChecked());
                    detailBean.setDeviceBean(bean.getDeviceBean());
                    detailBean.setProductId(bean.getProductId());
                    detailBean.setBelongHomeName(homeBean.getName());
                    // Devices without a room leave the room name unset.
                    RoomBean roomBean = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(bean.getDeviceBean().getDevId());
                    if (roomBean != null) {
                        detailBean.setBelongRoomName(roomBean.getName());
                    }
                    dataList.add(detailBean);
                }
            }
        }
        view.updateDeviceList(dataList);
        view.loadFinish();
    }

    /**
     * Flips the flag on the bean the view holds; collectSelectedIds later reads it back through
     * view.getDeviceList().
     */
    public void toggleDevice(GroupDeviceDetailBean group) {
        group.setChecked(!group.isChecked());
        view.refreshList();
    }

    /**
     * Returns true for every id, so all menu items are reported handled, but only action_done
     * triggers submit.
     */
    public boolean handleMenuItem(int id) {
        if (id == R.id.action_done) {
            submit();
        }
        return true;
    }

    /**
     * collectSelectedIds also stores the list in selectedDevIds, which the zigbee create path and
     * finishOrShowResult read later.
     */
    private void submit() {
        List<String> devIds = collectSelectedIds();
        if (devIds == null || devIds.size() < 1) {
            ToastUtil.showResourceToast(activity, R.string.group_add_no_devices_selected);
            return;
        }
        saveSelection(devIds);
    }

    private void saveSelection(List<String> devIds) {
        if (mode == MODE_CREATE) {
            showRenameDialog(devIds);
        } else if (mode == MODE_UPDATE) {
            // List.equals compares element by element in order, so [a,b] against [b,a] counts as a
            // change and an update is sent.
            if (originalDevIds != null && devIds.equals(originalDevIds)) {//如果设备没变化，直接关闭页面
                view.finishActivity();
                return;
            }
            updateGroupDevices(devIds);
        }
    }

    /**
     * Non-zigbee groups replace the whole member list in one cloud call; zigbee groups first need
     * per-device join and leave commands.
     */
    private void updateGroupDevices(List<String> devIds) {
        if (isZigbeeGroup) {
            view.loadStart();
            applyZigbeeChanges(devIds);
        } else {
            TuyaHomeSdk.newGroupInstance(groupId).updateDeviceList(devIds, new IResultCallback() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    mHandler.sendMessage(MessageUtil.getCallFailMessage(MSG_UPDATE_GROUP_DEVICES_FAILED, errorCode, errorMessage));
                }

                @Override
                public void onSuccess() {
                    mHandler.sendEmptyMessage(MSG_UPDATE_GROUP_DEVICES_SUCCESS);
                }
            });
        }
    }

    /**
     * Zigbee群组新增和删除分开组播，需要区分新增的设备和删除的设备
     */
    private void applyZigbeeChanges(List<String> devIds) {
        // Fail lists are reset here so finishOrShowResult only reports this run's failures.
        addedDevIds = new ArrayList<>();
        removedDevIds = new ArrayList<>();
        addFailIds = null;
        removeFailIds = null;
        // 筛出新增的设备
        for (String id : devIds) {
            // Example: original [A,B] and selected [B,C] give added [C] and removed [A]; B is in
            // both and is left alone.
            if (!originalDevIds.contains(id)) {
                addedDevIds.add(id);
            }
        }
        // 筛出删除的设备
        for (String id : originalDevIds) {
            if (!devIds.contains(id)) {
                removedDevIds.add(id);
            }
        }
        // A fresh instance is bound to the current groupId before any command is sent.
        zigbeeGroup = TuyaHomeSdk.newZigbeeGroupInstance(groupId);
        GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
        if (groupBean != null) {
            localId = groupBean.getLocalId();
        }
        // Without a local id no command can be addressed, so loading ends and nothing is sent.
        if (TextUtils.isEmpty(localId)) {
            view.loadFinish();
            return;
        }
        // 先删除再增加设备
        if (removedDevIds.size() > 0) {
            // Removal runs first, and the add command is sent only from this callback, so the two
            // commands run one after the other.
            zigbeeGroup.sendCommand(meshId, removedDevIds, localId, ZIGBEE_OPT_REMOVE_DEVICE, new ITuyaResultCallback<ZigbeeGroupCreateResultBean>() {
                @Override
                public void onSuccess(ZigbeeGroupCreateResultBean result) {
                    if (result != null) {
                        if (result.getSuccess() != null && result.getSuccess().size() > 0) {
                            removeSuccessIds = new ArrayList<>();
                            removeSuccessIds.addAll(result.getSuccess());
                        }
                        // removeFailIds stays null when every removal succeeds, and
                        // finishOrShowResult treats null as no failure.
                        if (result.getFailure() != null && result.getFailure().size() > 0) {
                            removeFailIds = new ArrayList<>();
                            removeFailIds.addAll(result.getFailure());
                        }
                    }
                    // With nothing to add, this is the last step, so results are evaluated here;
                    // otherwise sendZigbeeCommand evaluates them after the add.
                    if (addedDevIds.size() > 0) {
                        sendZigbeeCommand(localId, addedDevIds);
                    } else {
                        view.loadFinish();
                        finishOrShowResult();
                    }
                }

                @Override
                public void onError(String s, String s1) {
                    // A whole-call error counts every removal target as failed, so all of them are
                    // treated as still in the group.
                    removeFailIds = new ArrayList<>(removedDevIds);
                    mHandler.sendMessage(MessageUtil.getCallFailMessage(MSG_REMOVE_ZIGBEE_GROUP_DEVICES_FAILED, s, s1));
                    // The error is toasted through mHandler, yet the additions are still
                    // attempted.
                    if (addedDevIds.size() > 0) {
                        sendZigbeeCommand(localId, addedDevIds);
                    } else {
                        view.loadFinish();
                    }
                }
            });
        } else {
            // With only additions, loading is ended by sendZigbeeCommand's callback rather than
            // here.
            if (addedDevIds.size() > 0) {
                sendZigbeeCommand(localId, addedDevIds);
            }
        }
    }

    /**
     * Any add or remove failure opens the result screen with both lists, either of which may be
     * null; otherwise the selected list is saved to the cloud straight away.
     */
    private void finishOrShowResult() {
        if ((addFailIds != null && addFailIds.size() > 0) || (removeFailIds != null && removeFailIds.size() > 0)) {
            Intent intent = new Intent(activity, AddGroupDeviceResultActivity.class);
            intent.putStringArrayListExtra("add_group_device_fail_result", (ArrayList) addFailIds);
            intent.putStringArrayListExtra("del_group_device_fail_result", (ArrayList) removeFailIds);
            ActivityUtils.startActivityForResult(activity, intent, 2092, 3, false);
        } else {
            // Passes the full selection, not just the added ids, because the cloud call replaces
            // the group's whole member list.
            updateGroupDeviceList(selectedDevIds);
        }
    }

    /**
     * Both branches make the same SDK call and differ only in the message posted. The create
     * branch carries groupId, which createZigbeeGroup has replaced with the new group's id, so the
     * jump lands on that group. An empty list returns without any message.
     */
    private void updateGroupDeviceList(List<String> devIds) {
        if (devIds == null || devIds.size() == 0) {
            return;
        }
        long homeId = FamilyManager.getInstance().getCurrentHomeId();
        if (mode == MODE_CREATE) {
            zigbeeGroup.updateGroupDeviceList(homeId, devIds, new IResultCallback() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    mHandler.sendMessage(MessageUtil.getCallFailMessage(MSG_CREATE_GROUP_FAILED, errorCode, errorMessage));
                }

                @Override
                public void onSuccess() {
                    mHandler.sendMessage(MessageUtil.getMessage(MSG_CREATE_GROUP_SUCCESS, Long.valueOf(groupId)));
                }
            });
        } else if (mode == MODE_UPDATE) {
            zigbeeGroup.updateGroupDeviceList(homeId, devIds, new IResultCallback() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    mHandler.sendMessage(MessageUtil.getCallFailMessage(MSG_UPDATE_GROUP_DEVICES_FAILED, errorCode, errorMessage));
                }

                @Override
                public void onSuccess() {
                    mHandler.sendEmptyMessage(MSG_UPDATE_GROUP_DEVICES_SUCCESS);
                }
            });
        }
    }

    /**
     * The default name is the first checked device's name; an empty entry is refused with a toast
     * instead of creating a group.
     */
    private void showRenameDialog(final List<String> devIds) {
        final String defaultName = getDefaultGroupName();
        DialogUtil.showTextInputDialog(activity,
                activity.getString(R.string.group_rename_dialog_title),
                activity.getString(R.string.group_add_default_name, defaultName),
                false,
                new DialogUtil.SimpleInputDialogInterface() {
                    @Override
                    public void onPositive(DialogInterface dialog, String inputName) {
                        if (TextUtils.isEmpty(inputName)) {
                            ToastUtil.showResourceToast(activity, R.string.group_add_name_empty);
                            return;
                        }
                        createGroup(inputName, devIds);
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                    }
                });
    }

    /**
     * In create mode this stays 0 until a zigbee group is created; a non-zigbee group's new id
     * travels in the success message instead.
     */
    private long groupId;
    private String meshId;
    private String productId;
    private String devId;
    private List<String> selectedDevIds; // 当前选中的设备id
    private List<String> originalDevIds; // 群组原本包含的设备id
    private List<String> addedDevIds;  // 需要增加的设备
    private List<String> removedDevIds; // 需要删除的设备

    private List<String> addSuccessIds; // 操作成功的设备id
    private List<String> addFailIds;   // 操作失败的设备id
    private List<String> removeSuccessIds; // 操作成功的设备id
    private List<String> removeFailIds;   // 操作失败的设备id


    /**
     * Returns silently when the launching device was not found. The zigbee path ignores devIds
     * here, because members are added later from selectedDevIds once the group exists.
     */
    private void createGroup(String groupName, List<String> devIds) {
        if (devBean == null) {
            return;
        }
        if (devBean.isZigBeeSubDev()) {
            view.loadStart();
            createZigbeeGroup(devBean, groupName);
        } else {
            TuyaHomeSdk.newHomeInstance(FamilyManager.getInstance().getCurrentHomeId()).createGroup(productId, groupName, devIds, new ITuyaResultCallback<Long>() {
                @Override
                public void onSuccess(Long groupId) {
                    mHandler.sendMessage(MessageUtil.getMessage(MSG_CREATE_GROUP_SUCCESS, groupId));
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    mHandler.sendMessage(MessageUtil.getCallFailMessage(MSG_CREATE_GROUP_FAILED, errorCode, errorMessage));
                }
            });
        }
    }

    /**
     * 创建zigbee群组，成功后向选中的设备发送入组命令
     */
    private void createZigbeeGroup(DeviceBean bean, String groupName) {
        // The group is created on the launching device's mesh; the devices receive no join command
        // until the success message is handled.
        TuyaHomeSdk.newHomeInstance(FamilyManager.getInstance().getCurrentHomeId()).createZigbeeGroup(productId, bean.getMeshId(), 3, groupName, new ITuyaResultCallback<CloudZigbeeGroupCreateBean>() {
            @Override
            public void onSuccess(CloudZigbeeGroupCreateBean cloudZigbeeGroupCreateBean) {
                if (cloudZigbeeGroupCreateBean != null) {
                    // Both values are stored before the message is posted, so the handler's
                    // sendZigbeeCommand and the final updateGroupDeviceList address the new group.
                    groupId = cloudZigbeeGroupCreateBean.getGroupId();
                    localId = cloudZigbeeGroupCreateBean.getLocalId();
                    mHandler.sendMessage(MessageUtil.getMessage(MSG_GROUP_SEND_ZIGBEE_CMD_SUCCESS));
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                view.loadFinish();
                // The failure is reported under the zigbee-update code, which handleMessage toasts
                // like every other failure.
                mHandler.sendMessage(MessageUtil.getCallFailMessage(MSG_UPDATE_ZIGBEE_GROUP_DEVICES_FAILED, errorCode, errorMessage));
            }
        });
    }

    /**
     * Rebuilds the list on each call, in the view's order, and assigns it to selectedDevIds as
     * well as returning it.
     */
    private List<String> collectSelectedIds() {
        selectedDevIds = new ArrayList<>();
        for (GroupDeviceDetailBean detailBean : view.getDeviceList()) {
            if (detailBean.isChecked()) {
                selectedDevIds.add(detailBean.getDeviceBean().getDevId());
            }
        }
        return selectedDevIds;
    }

    private String getDefaultGroupName() {//默认群组名称，使用第一个被选中的设备名称
        // Falls back to an empty string when nothing is checked, but submit rejects empty
        // selections before the dialog is shown.
        for (GroupDeviceDetailBean detailBean : view.getDeviceList()) {
            if (detailBean.isChecked()) {
                return detailBean.getDeviceBean().getName();
            }
        }
        return "";
    }

    /**
     * 根据组播失败的结果修正选中的设备列表，再更新群组设备
     */
    public void retryFailedDevices(int requestCode, int resultCode, Intent data) {
        // 删除失败的设备重新加入列表
        if (removeFailIds != null && removeFailIds.size() > 0) {
            // A failed removal means the device is still in the group, so it is put back into the
            // list to be saved. These ids came from originalDevIds minus the selection, so none is
            // already in selectedDevIds. Example: selected [B,C], removeFail [A], addFail [C]
            // gives [B,A].
            for (String failId : removeFailIds) {
                selectedDevIds.add(failId);
            }
        }
        // 添加失败的设备从列表中去除
        if (addFailIds != null && addFailIds.size() > 0) {
            for (String failId : addFailIds) {
                // A failed addition means the device never joined, so it is dropped from the saved
                // list; remove(Object) drops the first match.
                if (selectedDevIds.contains(failId)) {
                    selectedDevIds.remove(failId);
                }
            }
        }
        // Saves the corrected list to the cloud, so the stored members match what the devices
        // actually accepted.
        updateGroupDeviceList(selectedDevIds);
    }
}
