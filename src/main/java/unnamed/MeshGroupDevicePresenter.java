/*
 * Drives a screen that builds a new mesh group or edits an existing one by moving devices between
 * two lists, then sends only the net changes to the mesh. The constructor reads the launching
 * intent to choose create mode (1) or edit mode (2). It then loads same-category devices, either
 * straight from the mesh or split against the group's current members. Clicks move devices between
 * addedDevices and availableDevices. Save either obtains a local id and name before creating the
 * group, or sends the adds and removals computed against originalGroupDevices. Async results come
 * back as handler messages, which show toasts, close the page and post events.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.bluemesh.R;
import com.tuya.smart.bluemesh.activity.MeshGroupListActivity;
import com.tuya.smart.bluemesh.adapter.MeshGroupAddFailListAdapter;
import com.tuya.smart.bluemesh.bean.MeshGroupFailBean;
import com.tuya.smart.bluemesh.callback.IMeshGetEnableGroupCallback;
import com.tuya.smart.bluemesh.callback.IMeshOperateGroupListener;
import com.tuya.smart.bluemesh.presenter.IMeshGroupListPresenter;
import com.tuya.smart.bluemesh.view.IMeshGroupDeviceListView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.api.bluemesh.IAddGroupCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.event.type.PageCloseEventModel;
import com.syteno.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

public class MeshGroupDevicePresenter extends BasePresenter implements IMeshGroupListPresenter {
    // 1: creating a new group, 2: editing an existing group
    protected int mode = 0;
    protected Activity activity;
    protected IMeshGroupDeviceListView view;
    /**
     * Used below both to request a free local id and to apply the add and remove lists to
     * tuyaGroup.
     */
    protected MeshGroupOperator groupOperator;

    protected String meshId;
    protected String category;
    protected long groupId;
    protected String groupName;

    /**
     * Same-category devices that are not in the group; this is the selectable list.
     */
    protected ArrayList<DeviceBean> availableDevices = new ArrayList<>();
    /**
     * The current selection for the group; moves and saves read and change it.
     */
    protected ArrayList<DeviceBean> addedDevices = new ArrayList<>();
    protected ArrayList<DeviceBean> candidateDevices = new ArrayList<>();
    /**
     * Group membership captured at load in edit mode and used as the baseline for diffing; in
     * create mode it stays empty, so every selected device counts as an addition.
     */
    protected ArrayList<DeviceBean> originalGroupDevices = new ArrayList<>();

    protected ITuyaBlueMeshDevice meshDevice;
    protected ITuyaGroup tuyaGroup;
    protected GroupBean groupBean;

    /**
     * The order matters: initFromIntent must set mode, meshId and category before loadData picks a
     * path and filters by category.
     */
    public MeshGroupDevicePresenter(MeshGroupListActivity activity, IMeshGroupDeviceListView view) {
        this.activity = activity;
        this.view = view;
        groupOperator = new MeshGroupOperator(activity);
        initFromIntent();
        loadData();
    }

    protected void initFromIntent() {
        // The group id may come as a long or a string extra, with -1 meaning absent; a string such
        // as "42" becomes 42 and switches to edit mode, while a non-numeric string makes parseLong
        // throw.
        long intentGroupId = activity.getIntent().getLongExtra("groupId", -1);
        if (intentGroupId == -1) {
            String stringGroupId = activity.getIntent().getStringExtra("groupId");
            if (stringGroupId != null && !stringGroupId.isEmpty()) {
                intentGroupId = Long.parseLong(stringGroupId);
            }
        }
        L.d("GroupDeviceListPresenter", "groupId=" + intentGroupId);
        // Category from the vendor extra; in edit mode it is replaced by the group's own category
        // when the cached group has one.
        if (activity.getIntent().getStringExtra("extra_vendor_id") != null)
            category = MeshParseUtils.getMainVenderId(activity.getIntent().getStringExtra("extra_vendor_id"));

        meshId = activity.getIntent().getStringExtra("meshId");
        // Created in both modes; createMeshGroup uses it and onDestroy releases it.
        meshDevice = TuyaHomeSdk.newBlueMeshDeviceInstance(meshId);
        if (intentGroupId != -1) {
            groupId = intentGroupId;
            mode = 2;
            // Read from the local data cache; if it is null, category and name keep their
            // intent-derived values and loadGroup will report the failure.
            groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
            if (groupBean != null) {
                if (groupBean.getCategory() != null)
                    category = MeshParseUtils.getMainVenderId(groupBean.getCategory());
                groupName = groupBean.getName();
            }
        } else {
            mode = 1;
        }
    }

    public void loadData() {
        if (mode == 1) {
            loadMeshDevices();
        } else {
            loadGroup();
        }
    }

    /**
     * Re-reads the group; if it is missing, tuyaGroup stays null, no lists are shown, and
     * isGroupReady later blocks dismissal.
     */
    private void loadGroup() {
        groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
        if (groupBean != null) {
            tuyaGroup = TuyaHomeSdk.newBlueMeshGroupInstance(groupId);
            refreshDeviceLists();
        } else {
            ToastUtil.showMessage(activity, "group init fail");
        }
    }

    /**
     * Create mode: nothing is preselected, so addedDevices stays empty, and the view update is
     * routed through mHandler as WHAT_LOAD_SUCCESS rather than called directly.
     */
    private void loadMeshDevices() {
        availableDevices.clear();
        List<DeviceBean> list = TuyaHomeSdk.getDataInstance().getMeshDeviceList(meshId);
        for (DeviceBean dev : list) {
            if (!MeshParseUtils.getMainVenderId(dev.getCategory()).equals(category)) {
                continue;
            }
            availableDevices.add(dev);
            candidateDevices.add(dev);
        }
        mHandler.sendMessage(MessageUtil.getResultMessage(WHAT_LOAD_SUCCESS, availableDevices));
    }

    /**
     * Splits the same-category mesh devices into group members and non-members by matching devId
     * against the group's device list.
     */
    public void refreshDeviceLists() {
        availableDevices.clear();
        addedDevices.clear();
        List<DeviceBean> list = TuyaHomeSdk.getDataInstance().getMeshDeviceList(meshId);
        for (DeviceBean dev : list) {
            if (!MeshParseUtils.getMainVenderId(dev.getCategory()).equals(category)) {
                continue;
            }
            availableDevices.add(dev);
            L.d("meshdebug", "bean--->  nodeid:" + dev.getNodeId() + "  productId:" + dev.getProductId() + "   devId:" + dev.getDevId());
        }
        List<DeviceBean> groupList = TuyaHomeSdk.getDataInstance().getGroupDeviceList(groupId);
        if (groupList != null && groupList.size() > 0) {
            // Iterates over a copy because availableDevices is changed inside the loop; removing
            // from the list being iterated would throw ConcurrentModificationException.
            List<DeviceBean> availableList = new ArrayList<>();
            availableList.addAll(availableDevices);
            for (DeviceBean availableDevice : availableList) {
                for (DeviceBean groupDevice : groupList) {
                    if (groupDevice.getDevId().equals(availableDevice.getDevId())) {
                        addedDevices.add(availableDevice);
                        availableDevices.remove(availableDevice);
                    }
                }
            }
            // The baseline is taken only when the group has members; for an empty group it stays
            // empty and every later selection is treated as an addition.
            originalGroupDevices.addAll(addedDevices);
            candidateDevices.addAll(availableDevices);
        }
        updateView();
    }

    /**
     * Central dispatcher for results that callbacks post to mHandler; every message is also passed
     * on to super.handleMessage.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_CREATE_GROUP_FAILED:
                ToastUtil.showToast(activity, ((Result) msg.obj).getError());
                break;
            case WHAT_LOAD_SUCCESS:
                updateView();
                break;
            case WHAT_LOAD_FAILED:
                ToastUtil.showToast(activity, ((Result) msg.obj).getError());
                break;
            // msg.obj carries the group id as a Long (see onAddFinished), so the cast unboxes it;
            // only create mode also closes the previous page and jumps to the new group.
            case WHAT_CREATE_MESH_SUCCESS:
                ToastUtil.showToast(activity, activity.getString(R.string.success));
                EventSender.updateDeviceList();
                view.finishActivity();
                if (mode == 1) {
                    EventSender.closeBeforeActivity();
                    EventSender.sendJumpToGroupPage((long) msg.obj);
                }
                break;
            case WHAT_CHANGE_GROUP_NAME_FAIL:
                ToastUtil.showToast(activity, ((Result) msg.obj).getError());
                break;
            case WHAT_CHANGE_GROUP_NAME_SUCCESS:
                ToastUtil.showToast(activity, activity.getString(R.string.success));
                view.finishActivity();
                break;
            case WHAT_DELETE_DEVICE_SUCCESS:
                L.e("GroupDeviceListPresenter", "WHAT_DELETE_DEVICE_SUCCESS ");
                ToastUtil.showToast(activity, activity.getString(R.string.success));
                EventSender.updateDeviceList();
                view.finishActivity();
                // In edit mode the group no longer exists, so earlier pages are closed and a
                // PageCloseEventModel is posted, which MeshSubDevicePresenter.onEvent answers by
                // finishing its page.
                if (mode == 2) {
                    EventSender.closeBeforeActivity();
                    TuyaSdk.getEventBus().post(new PageCloseEventModel());
                }
                break;
        }

        return super.handleMessage(msg);
    }

    /**
     * Pushes both lists to the view and ends its loading state; it is called after every load and
     * every move.
     */
    private void updateView() {
        view.updateAddDeviceList(addedDevices, availableDevices);
        view.loadFinish();
    }

    /**
     * The dialog is pre-filled with groupName, which save sets to the default name; returning
     * false from onConfirm keeps the dialog open, names of 1 to 25 characters are accepted, and
     * confirming creates the group with that name and localId.
     */
    public void renameGroup(final String localId) {
        FamilyDialogUtils.showTextInputDialog(activity,
                activity.getString(R.string.group_rename_dialog_title),
                "", groupName,
                activity.getString(R.string.ty_cancel),
                activity.getString(R.string.ty_confirm),
                new FamilyDialogUtils.InputDialogListener() {
                    @Override
                    public boolean onConfirm(String text) {

                        if (TextUtils.isEmpty(text)) {
                            ToastUtil.showMessage(activity, R.string.group_add_name_empty);
                            return false;
                        } else if (text.length() > 25) {
                            ToastUtil.showMessage(activity, "Group name is to long");
                            return false;
                        }
                        createMeshGroup(text, localId);
                        return true;
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Create a group and add the selected devices to it.
     */
    public void createMeshGroup(final String name, final String localId) {
        // On success the new id, bean and group handle are stored before addDevicesToGroup runs,
        // because that method hands tuyaGroup to operateGroup; on error only a toast appears and
        // no state changes.
        L.e("GroupDeviceListPresenter", "createMeshGroup  localId:" + localId);
        meshDevice.addGroup(name, category, localId, new IAddGroupCallback() {
            @Override
            public void onSuccess(long groupId) {
                L.d("GroupDeviceListPresenter", "addMeshDevicetoGroup onSuccess ");
                // Qualified with the class name because the callback parameter groupId shadows the
                // field.
                MeshGroupDevicePresenter.this.groupId = groupId;
                groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(MeshGroupDevicePresenter.this.groupId);
                tuyaGroup = TuyaHomeSdk.newBlueMeshGroupInstance(MeshGroupDevicePresenter.this.groupId);
                groupName = name;
                addDevicesToGroup();
            }

            @Override
            public void onError(String s, String s1) {
                L.e("GroupDeviceListPresenter", "addMeshDevicetoGroup error " + s + "  " + s1);
                ToastUtil.showToast(activity, activity.getString(R.string.ty_ez_status_failed_android));
            }
        });
    }


    /**
     * Success is reported through WHAT_DELETE_DEVICE_SUCCESS; failure only shows a toast.
     */
    public void dismissGroup() {
        if (!isGroupReady()) {
            return;
        }
        tuyaGroup.dismissGroup(new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                L.e("GroupDeviceListPresenter", "dismissGroup fail " + s + "  " + s1);
                ToastUtil.showToast(activity, activity.getString(R.string.ty_ez_status_failed_android));
            }

            @Override
            public void onSuccess() {
                L.d("GroupDeviceListPresenter", "dismissGroup success ");
                mHandler.sendEmptyMessage(WHAT_DELETE_DEVICE_SUCCESS);
            }
        });
    }

    /**
     * Shows a toast as a side effect whenever it returns false.
     */
    public boolean isGroupReady() {
        if (tuyaGroup == null) {
            ToastUtil.showMessage(activity, "group init fail");
            return false;
        }
        return true;
    }

    /**
     * Changes only the local lists; nothing reaches the mesh until save applies the diff.
     */
    public void moveToAvailable(DeviceBean bean) {
        addedDevices.remove(bean);
        availableDevices.add(bean);
        updateView();
    }

    public void moveToGroup(DeviceBean bean) {
        L.e("GroupDeviceListPresenter", "addDeviceToMeshGroup  getDevId：" + bean.getDevId());
        availableDevices.remove(bean);
        addedDevices.add(bean);
        updateView();
    }

    /**
     * Create mode asks for a free local id and builds the default name from the name string plus
     * localId with its first three characters dropped (substring(3) throws if localId is shorter).
     * Edit mode closes at once when there is no net change, otherwise it applies the diff.
     */
    @Override
    public void save() {
        if (mode == 1) {
            LoadingDialogUtil.showLoading(activity, activity.getString(R.string.loading));
            groupOperator.requestLocalId(meshId, new IMeshGetEnableGroupCallback() {
                @Override
                public void onSuccess(String localId) {
                    L.d("GroupDeviceListPresenter", "request localId " + localId);
                    LoadingDialogUtil.dismissLoading();
                    groupName = activity.getString(R.string.mesh_group_default_name) + localId.substring(3);
                    renameGroup(localId);
                }

                @Override
                public void onError(String error) {
                    L.d("GroupDeviceListPresenter", "request localId fail:" + error);
                    LoadingDialogUtil.dismissLoading();
                    ToastUtil.showMessage(activity, error);
                }
            });


        } else {
            ArrayList<DeviceBean> add = getDevicesToAdd();
            ArrayList<DeviceBean> remove = getDevicesToRemove();
            if (add.isEmpty() && remove.isEmpty()) {
                view.finishActivity();
            } else {
                addDevicesToGroup();
            }
        }
    }

    /**
     * Shows a modal progress dialog whose total is fixed when it opens. For example, 2 adds plus 1
     * removal gives "%s/3  tip", starting at "0/3". After 1000 ms it starts operateGroup, and each
     * callback reposts its view work to mHandler instead of touching views directly.
     */
    public void addDevicesToGroup() {
        final ArrayList<DeviceBean> addList = getDevicesToAdd();
        final ArrayList<DeviceBean> removeList = getDevicesToRemove();
        final String progressFormat = "%s/" + (addList.size() + removeList.size()) + "  " + activity.getString(R.string.ty_mesh_ble_add_group_tip);
        final Dialog dialog = new Dialog(activity, com.tuya.smart.base.R.style.TY_Progress_Dialog);
        dialog.setContentView(R.layout.bluemesh_dialog_progress);
        final TextView progressText = dialog.findViewById(com.tuya.smart.base.R.id.progress_dialog_message);
        progressText.setText(String.format(progressFormat, "0"));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                groupOperator.operateGroup(tuyaGroup, addList, removeList, new IMeshOperateGroupListener() {
                    @Override
                    public void onOperateSuccess(DeviceBean bean, int total) {
                        L.d("GroupDeviceListPresenter", "operateSuccess bean:" + bean.getName() + "success " + total);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Both success and failure callbacks write the operator's running
                                // count into the same progress text.
                                progressText.setText(String.format(progressFormat, "" + total));
                            }
                        });
                    }

                    @Override
                    public void onOperateFinish(final ArrayList<MeshGroupFailBean> failDevs) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Any failure opens the failure dialog with the full operation
                                // count; no failures counts as success. Either way the progress
                                // dialog is cancelled.
                                if (failDevs != null && !failDevs.isEmpty()) {
                                    showFailDialog(failDevs, addList.size() + removeList.size());
                                } else {
                                    onAddFinished();
                                }
                                if (failDevs != null) {
                                    for (MeshGroupFailBean bean : failDevs) {
                                        L.e("GroupDeviceListPresenter", "opera}teFinish fail:" + bean.getName());
                                    }
                                }
                                dialog.cancel();
                            }
                        });
                    }

                    @Override
                    public void onOperateFail(DeviceBean bean, int total) {
                        L.d("GroupDeviceListPresenter", "operateFail bean:" + bean.getName() + "success " + total);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                progressText.setText(String.format(progressFormat, "" + total));
                            }
                        });
                    }
                });
            }
        }, 1000);
    }

    /**
     * Wraps groupId as a Long so handleMessage can cast msg.obj back.
     */
    public void onAddFinished() {
        // add finish jump to group detail page
        mHandler.sendMessage(MessageUtil.getMessage(WHAT_CREATE_MESH_SUCCESS, Long.valueOf(groupId)));
    }

    /**
     * In create mode, if every operation failed (for example 3 of 3), the empty new group is
     * dismissed; a partial failure (1 of 3) is still reported as created. Edit mode just closes.
     */
    public void showFailDialog(final ArrayList<MeshGroupFailBean> failDevs, final int total) {
        MeshGroupAddFailListAdapter adapter = new MeshGroupAddFailListAdapter(activity);
        adapter.setData(failDevs);
        ListDialogUtils.showListDialog(activity, activity.getString(R.string.ty_mesh_ble_group_list_failure), adapter,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mode == 1) {
                            // delete group
                            if (failDevs.size() == total) {
                                dismissGroup();
                            } else {
                                mHandler.sendMessage(MessageUtil.getMessage(WHAT_CREATE_MESH_SUCCESS, Long.valueOf(groupId)));
                            }
                        } else {
                            // finish edit.
                            view.finishActivity();
                        }
                    }
                });
    }

    /**
     * Selected minus baseline, matched with contains (DeviceBean equals). For example, original
     * {A,B} and selected {B,C} gives add {C} and, from getDevicesToRemove, remove {A}.
     */
    public ArrayList<DeviceBean> getDevicesToAdd() {
        ArrayList<DeviceBean> addList = new ArrayList<>();
        for (DeviceBean bean : addedDevices) {
            if (!originalGroupDevices.contains(bean)) {
                addList.add(bean);
            }
        }
        L.e("GroupDeviceListPresenter", "getAddDevice:" + addList.size());
        return addList;
    }

    /**
     * Baseline minus selection; the mirror of getDevicesToAdd.
     */
    public ArrayList<DeviceBean> getDevicesToRemove() {
        ArrayList<DeviceBean> removeList = new ArrayList<>();
        for (DeviceBean bean : originalGroupDevices) {
            if (!addedDevices.contains(bean)) {
                removeList.add(bean);
            }
        }
        L.e("GroupDeviceListPresenter", "getDeleteDevice:" + removeList.size());
        return removeList;
    }

    /**
     * With a selection and no net change the page closes, and with changes the user is asked to
     * save, discard or cancel. With an empty selection, create mode closes and edit mode offers to
     * delete the group.
     */
    @Override
    public void onBackPressed() {
        if (!addedDevices.isEmpty()) {
            if (getDevicesToAdd().isEmpty() && getDevicesToRemove().isEmpty()) {
                view.finishActivity();
            } else {
                showSaveDialog();
            }
        } else {
            if (mode == 1) {
                view.finishActivity();
            } else {
                showNoDeviceDialog();
            }

        }
    }

    /**
     * Releases the mesh instance created in initFromIntent.
     */
    @Override
    public void onDestroy() {
        if (meshDevice != null) {
            meshDevice.onDestroy();
        }
    }

    /**
     * Offline devices cannot be moved and show a tip instead; fromType 1 moves a device out of the
     * group, and any other value moves it in.
     */
    @Override
    public void onDeviceClick(int fromType, DeviceBean bean) {
        if (!bean.getIsOnline()) {
            showUnadminTip();
        } else if (fromType == 1) {
            moveToAvailable(bean);
        } else {
            moveToGroup(bean);
        }
    }

    /**
     * Only the onCancelClick branch acts, opening a mesh help page through UrlRouter;
     * onConfirmClick just closes the dialog.
     */
    public void showUnadminTip() {
        FamilyDialogUtils.showConfirmDialog(activity, activity.getString(R.string.ty_simple_confirm_title), activity.getString(R.string.ty_mesh_ble_group_unadmin),
                activity.getString(R.string.cancel_tip), activity.getString(R.string.ty_mesh_ble_open_help), new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onCancelClick() {

                        Bundle bundle = new Bundle();
                        bundle.putString("Title", activity.getString(R.string.ty_mesh_ble_user_help_title));
                        UrlRouter.open(activity, "https://help.example/faq/mesh2");
                    }

                    @Override
                    public void onConfirmClick() {
                    }
                });


    }

    /**
     * Only the onCancelClick branch acts, and it dismisses the whole group.
     */
    private void showNoDeviceDialog() {
        FamilyDialogUtils.showConfirmDialog(activity, activity.getString(R.string.ty_simple_confirm_title), activity.getString(R.string.ty_mesh_ble_group_nodevice),
                activity.getString(R.string.cancel), activity.getString(R.string.operation_delete), new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onCancelClick() {
                        dismissGroup();
                    }

                    @Override
                    public void onConfirmClick() {

                    }
                });
    }

    /**
     * Index 0 saves, index 1 discards by closing, and any other index leaves the page open with
     * its edits.
     */
    public void showSaveDialog() {
        FamilyDialogUtils.showThreeButtonDialog(activity, activity.getString(R.string.ty_simple_confirm_title),
                activity.getString(R.string.ty_mesh_ble_group_list_save), activity.getString(R.string.save),
                activity.getString(R.string.ty_mesh_ble_discard), activity.getString(R.string.cancel), new FamilyDialogUtils.MultiButtonDialogListener() {
                    @Override
                    public void onButtonClick(int index) {
                        if (index == 0) {
                            save();
                        } else if (index == 1) {
                            view.finishActivity();
                        }
                    }

                });
    }

    /**
     * Codes that the callbacks above post and handleMessage switches on; each value must stay
     * unique within this set.
     */
    protected static final int WHAT_CREATE_GROUP_FAILED = 1;
    protected static final int WHAT_LOAD_SUCCESS = 2;
    protected static final int WHAT_LOAD_FAILED = 3;
    protected static final int WHAT_CREATE_MESH_SUCCESS = 4;
    protected static final int WHAT_CHANGE_GROUP_NAME_FAIL = 5;
    protected static final int WHAT_CHANGE_GROUP_NAME_SUCCESS = 6;
    protected static final int WHAT_DELETE_DEVICE_SUCCESS = 8;

}
