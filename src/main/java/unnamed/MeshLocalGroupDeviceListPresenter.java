/*
 * Edits which devices belong to a local Bluetooth mesh group. It reads the group id, the mesh id
 * and a comma-separated vendor filter from the launching intent, asks the SDK which nodes are in
 * the group, and then splits the mesh's devices into group members and matching candidates. Clicks
 * move online devices between the two lists. Save compares the current members against the
 * snapshot taken after the query and hands the additions and removals to MeshGroupOperator, which
 * shows progress and then a success or failure result. Handler message 2 refreshes the view, and
 * message 4 ends the page.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.tuya.smart.android.blemesh.callback.ILocalQueryGroupDevCallback;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.bluemesh.R;
import com.tuya.smart.bluemesh.activity.MeshGroupListActivity;
import com.tuya.smart.bluemesh.adapter.MeshGroupAddFailListAdapter;
import com.tuya.smart.bluemesh.bean.MeshGroupFailBean;
import com.tuya.smart.bluemesh.callback.IMeshOperateGroupListener;
import com.tuya.smart.bluemesh.presenter.IMeshGroupListPresenter;
import com.tuya.smart.bluemesh.view.IMeshGroupDeviceListView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.DialogUtil;
import com.syteno.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MeshLocalGroupDeviceListPresenter extends BasePresenter implements IMeshGroupListPresenter {
    protected String meshId;
    protected String localGroupId;
    protected Activity activity;
    protected ITuyaBlueMeshGroup blueMeshGroup;
    protected IMeshGroupDeviceListView view;
    protected MeshGroupOperator groupOperator;
    protected String vendorId;
    /**
     * These are the working lists shown by the view; clicks move beans from one to the other.
     */
    protected ArrayList<DeviceBean> candidateDevices = new ArrayList<>();
    protected ArrayList<DeviceBean> groupDevices = new ArrayList<>();

    /**
     * Snapshots filled after the group query; save and back compare the working lists against them
     * to find what changed.
     */
    protected ArrayList<DeviceBean> initialCandidates = new ArrayList<>();
    protected ArrayList<DeviceBean> initialGroupDevices = new ArrayList<>();

    public MeshLocalGroupDeviceListPresenter(MeshGroupListActivity activity, IMeshGroupDeviceListView view) {
        this.activity = activity;
        this.view = view;
        // initParams starts the asynchronous group query, so the view and the operator must
        // already be set when it runs.
        groupOperator = new MeshGroupOperator(activity);
        initParams();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Message 2 is sent once the lists are built, and message 4 after an operation that
            // reports no failures.
            case 2:
                updateView();
                break;
            case 4:
                ToastUtil.showToast(activity, activity.getString(R.string.success));
                view.finishActivity();
                break;
        }
        return super.handleMessage(msg);
    }

    private void initParams() {
        localGroupId = activity.getIntent().getStringExtra("extra_local_group_id");
        meshId = activity.getIntent().getStringExtra("meshId");
        vendorId = activity.getIntent().getStringExtra("extra_vendor_id");
        // Builds the local group handle from the intent values; the membership query and the later
        // save both go through this handle.
        blueMeshGroup = TuyaHomeSdk.newBlueMeshLocalGroupInstance(localGroupId, meshId, "FFFF");
        queryGroupDevices();
    }

    private void queryGroupDevices() {
        // The loading dialog is dismissed in both callbacks. On error, the lists stay empty and no
        // view refresh is sent.
        LoadingDialogUtil.showLoading(activity, activity.getString(R.string.loading));
        blueMeshGroup.queryDeviceInGroupByLocal(new ILocalQueryGroupDevCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                L.d("MeshLocalGroupDeviceListPresenter", "query group dev error " + errorCode + "  " + errorMessage);
                LoadingDialogUtil.dismissLoading();
                ToastUtil.shortToast(activity, errorMessage);
            }

            @Override
            public void onSuccess(List<String> devIds) {
                L.d("MeshLocalGroupDeviceListPresenter", "query group dev " + devIds);
                LoadingDialogUtil.dismissLoading();
                refreshDeviceLists(devIds);
            }
        });
    }

    private void refreshDeviceLists(List<String> devIds) {
        candidateDevices.clear();
        groupDevices.clear();
        List<DeviceBean> meshDevices = TuyaHomeSdk.getDataInstance().getMeshDeviceList(meshId);
        // If the vendor filter is empty, the method stops here after clearing both lists: it shows
        // a toast and never sends message 2, so the view is not refreshed.
        List<String> vendorIds = getVendorIds();
        if (vendorIds.isEmpty()) {
            ToastUtil.shortToast(activity, "parameter error");
            return;
        }
        // A set keeps each device once, even when it matches several vendor ids.
        Set<DeviceBean> set = new HashSet<>();
        for (DeviceBean deviceBean : meshDevices) {
            for (String venderId : vendorIds) {
                String mainVenderId = MeshParseUtils.getMainVenderId(deviceBean.getCategory());
                // A filter that starts with "FF" is compared on its third and fourth characters
                // only, so "FFAB" accepts a main vendor id such as "01AB". Any other filter must
                // equal the main vendor id exactly. Both strings need at least four characters for
                // substring(2, 4).
                if (venderId.startsWith("FF")) {
                    if (TextUtils.equals(venderId.substring(2, 4), mainVenderId.substring(2, 4))) {
                        set.add(deviceBean);
                    }
                } else if (TextUtils.equals(venderId, mainVenderId)) {
                    set.add(deviceBean);
                }
            }
        }
        candidateDevices.addAll(set);
        // Node ids from the query are resolved to device beans, and ids with no cached sub-device
        // are dropped.
        for (String devId : devIds) {
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getSubDeviceBeanByNodeId(meshId, devId);
            if (deviceBean != null) {
                groupDevices.add(deviceBean);
            }
        }
        // The loop runs over a copy, so removing from candidateDevices inside it does not throw
        // ConcurrentModificationException. Group members are taken out of the candidates by
        // matching devId.
        List<DeviceBean> compareList = new ArrayList<>();
        compareList.addAll(candidateDevices);
        for (DeviceBean deviceBean : compareList) {
            for (DeviceBean groupDev : groupDevices) {
                if (TextUtils.equals(groupDev.getDevId(), deviceBean.getDevId())) {
                    candidateDevices.remove(deviceBean);
                }
            }
        }
        candidateDevices.remove(groupDevices);

        // These snapshots are what getNewlyAddedDevices and getRemovedDevices diff against.
        initialGroupDevices.addAll(groupDevices);
        initialCandidates.addAll(candidateDevices);

        // Sent through the handler, so updateView runs on the handler's thread; case 2 does not
        // read the list placed in the message.
        mHandler.sendMessage(MessageUtil.getResultMessage(2, candidateDevices));
    }

    private List<String> getVendorIds() {
        List<String> vendorIds = new ArrayList<>();
        if (!TextUtils.isEmpty(vendorId)) {
            // For example, "AB,CD" gives ["AB", "CD"]. A null or empty extra falls through to the
            // empty list.
            return Arrays.asList(vendorId.split(","));
        }
        return vendorIds;
    }

    private void updateView() {
        view.updateAddDeviceList(groupDevices, candidateDevices);
        view.loadFinish();
    }

    @Override
    public void onDeviceClick(int itemType, DeviceBean deviceBean) {
        // Offline devices cannot be moved; the help dialog appears instead. itemType 1 means the
        // clicked device is currently in the group, so it moves back to the candidates.
        if (!deviceBean.getIsOnline()) {
            showUnadminDialog();
            return;
        }
        if (itemType == 1) {
            moveToCandidates(deviceBean);
        } else {
            moveToGroup(deviceBean);
        }
    }

    @Override
    public void save() {
        // When nothing changed, the page finishes at once. Moving a device out and back in counts
        // as no change, because both diffs come out empty.
        if (getNewlyAddedDevices().isEmpty() && getRemovedDevices().isEmpty()) {
            view.finishActivity();
        } else {
            showProgressAndAddDevices();
        }
    }

    @Override
    public void onBackPressed() {
        // With no members left, the page closes without a save prompt, even if members were
        // removed.
        if (groupDevices.isEmpty()) {
            view.finishActivity();
            return;
        }
        if (getNewlyAddedDevices().isEmpty() && getRemovedDevices().isEmpty()) {
            view.finishActivity();
        } else {
            showSaveConfirmDialog();
        }
    }

    public ArrayList<DeviceBean> getNewlyAddedDevices() {
        ArrayList<DeviceBean> newlyAddedDevices = new ArrayList<>();
        for (DeviceBean deviceBean : groupDevices) {
            // Membership is decided by contains, so it relies on DeviceBean equality. For example,
            // initial members {A, B} and current members {B, C} give added [C].
            if (!initialGroupDevices.contains(deviceBean)) {
                newlyAddedDevices.add(deviceBean);
            }
        }
        return newlyAddedDevices;
    }

    public ArrayList<DeviceBean> getRemovedDevices() {
        ArrayList<DeviceBean> newlyRemovedDevices = new ArrayList<>();
        for (DeviceBean deviceBean : initialGroupDevices) {
            // With the same example, initial {A, B} and current {B, C} give removed [A].
            if (!groupDevices.contains(deviceBean)) {
                newlyRemovedDevices.add(deviceBean);
            }
        }
        return newlyRemovedDevices;
    }

    public void showProgressAndAddDevices() {

        final ArrayList<DeviceBean> newlyAddedDevices = getNewlyAddedDevices();
        final ArrayList<DeviceBean> newlyRemovedDevices = getRemovedDevices();

        // The total is fixed when the dialog opens. For example, 2 additions and 1 removal give
        // "%s/3" followed by the tip, which is first shown as "0/3".
        final String progressFormat = "%s/" + (newlyAddedDevices.size() + newlyRemovedDevices.size()) + "  " + activity.getString(R.string.ty_mesh_ble_add_group_tip);
        final Dialog progressDialog = new Dialog(activity, com.tuya.smart.base.R.style.TY_Progress_Dialog);
        progressDialog.setContentView(R.layout.bluemesh_dialog_progress);
        final TextView progressText = progressDialog.findViewById(com.tuya.smart.base.R.id.progress_dialog_message);
        progressText.setText(String.format(progressFormat, "0"));
        // The dialog cannot be dismissed by the user; only onOperateFinish cancels it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // The group operation starts one second after the dialog appears. Its callbacks post back
        // to mHandler, so the text view and the dialogs are touched on the handler's thread.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                groupOperator.operate(blueMeshGroup, newlyAddedDevices, newlyRemovedDevices, new IMeshOperateGroupListener() {
                    @Override
                    public void onOperateSuccess(DeviceBean deviceBean, final int addedDevs) {
                        L.d("MeshLocalGroupDeviceListPresenter", "operateSuccess bean:" + deviceBean.getName() + "success " + addedDevs);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Shows the running count that the operator passes with each
                                // success.
                                progressText.setText(String.format(progressFormat, "" + addedDevs));
                            }
                        });
                    }

                    @Override
                    public void onOperateFinish(final ArrayList<MeshGroupFailBean> failBeans) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                L.d("MeshLocalGroupDeviceListPresenter", "operateFail finish ");
                                // A null or empty failure list counts as full success, and message
                                // 4 shows a toast and finishes the page. Otherwise the failure
                                // list dialog appears. The progress dialog is cancelled in both
                                // cases.
                                if (failBeans == null || failBeans.isEmpty()) {
                                    showOperateSuccessDialog();
                                } else {
                                    showOperateFailDialog(failBeans, newlyAddedDevices.size() + newlyRemovedDevices.size());
                                }
                                if (failBeans != null) {
                                    for (MeshGroupFailBean failBean : failBeans) {
                                        L.e("MeshLocalGroupDeviceListPresenter", "operateFinish fail:" + failBean.getName());
                                    }
                                }
                                progressDialog.cancel();
                            }
                        });
                    }

                    @Override
                    public void onOperateFail(DeviceBean deviceBean, final int failOperations) {
                        L.d("MeshLocalGroupDeviceListPresenter", "operateFail bean:" + deviceBean.getName() + "success " + failOperations);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Failure callbacks also overwrite the progress counter, using the
                                // count the operator passes.
                                progressText.setText(String.format(progressFormat, "" + failOperations));
                            }
                        });
                    }
                });
            }
        }, 1000);
    }

    public void showOperateSuccessDialog() {
        L.d("MeshLocalGroupDeviceListPresenter", "showOperateSuccessDialog");
        mHandler.sendMessage(MessageUtil.getMessage(4));
    }

    public void showOperateFailDialog(ArrayList<MeshGroupFailBean> failBeans, int totalSize) {
        L.d("MeshLocalGroupDeviceListPresenter", "showOperateFaileDialog");
        MeshGroupAddFailListAdapter failListAdapter = new MeshGroupAddFailListAdapter(activity);
        failListAdapter.setData(failBeans);
        // Lists the failed devices through the adapter; the dialog's click finishes the page.
        ListDialogUtils.showListDialog(activity, activity.getString(R.string.ty_mesh_ble_group_list_failure), failListAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                view.finishActivity();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the SDK group handle created in initParams.
        if (blueMeshGroup != null) {
            blueMeshGroup.onDestroy();
        }
    }

    public void showSaveConfirmDialog() {
        DialogUtil.createAlertDialog(activity, activity.getString(R.string.ty_simple_confirm_title),
                activity.getString(R.string.ty_mesh_ble_group_list_save),
                activity.getString(R.string.save),
                activity.getString(R.string.ty_mesh_ble_discard),
                activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The positive button takes the same path as the save button. The negative
                        // button discards the changes and finishes the page. Any other button does
                        // nothing here.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            save();
                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                            view.finishActivity();
                        }
                    }
                }).show();
    }


    public void showUnadminDialog() {
        FamilyDialogUtils.showConfirmDialog(activity, activity.getString(R.string.ty_simple_confirm_title), activity.getString(R.string.ty_mesh_ble_group_unadmin),
                activity.getString(R.string.cancel_tip),
                activity.getString(R.string.ty_mesh_ble_open_help),
                new FamilyDialogUtils.ConfirmAndCancelListener() {

                    @Override
                    public void onConfirmClick() {
                    }

                    // The cancel callback opens the mesh help page through UrlRouter, while the
                    // confirm callback does nothing.
                    @Override
                    public void onCancelClick() {
                        Bundle bundle = new Bundle();
                        bundle.putString("Title", activity.getString(R.string.ty_mesh_ble_user_help_title));
                        UrlRouter.open(activity, "https://app.example/faq/mesh2");
                    }
                });
    }

    public void moveToCandidates(DeviceBean deviceBean) {
        // Removal uses equality, and the bean is then appended, so a moved device lands at the end
        // of the other list. The view is refreshed straight away, not through the handler.
        groupDevices.remove(deviceBean);
        candidateDevices.add(deviceBean);
        updateView();
    }

    public void moveToGroup(DeviceBean deviceBean) {
        candidateDevices.remove(deviceBean);
        groupDevices.add(deviceBean);
        updateView();
    }
}
