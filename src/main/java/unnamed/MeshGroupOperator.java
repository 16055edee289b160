/*
 * Finds a free mesh group address and changes a group's members one device at a time.
 * requestLocalId gathers the local ids already taken by the current home's groups on the same
 * mesh, then picks the first free one with freeLocalId. operate merges the devices to add and to
 * remove into one list and walks it with next. next calls itself from each SDK callback, so a
 * request starts only after the previous one has answered. Failures are collected and handed to
 * onOperateFinish at the end.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.syteno.stencil.manager.FamilyManager;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.tuya.smart.bluemesh.R;
import com.tuya.smart.bluemesh.bean.MeshGroupFailBean;
import com.tuya.smart.bluemesh.callback.IMeshGetEnableGroupCallback;
import com.tuya.smart.bluemesh.callback.IMeshOperateGroupListener;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The mesh group work of the group device pages: a free group address of a mesh (8001 to 8008), and the nodes
 * joined to and taken from a group one after another, with progress told to the listener.
 */
public class MeshGroupOperator {
    /**
     * The number of addresses tried. Raising it above 9 would bring hex letters into the ids,
     * since 10 gives "800A".
     */
    static final int MAX_GROUPS = 8;

    private final Context context;

    public MeshGroupOperator(Context context) {
        this.context = context;
    }

    public void requestLocalId(String meshId, IMeshGetEnableGroupCallback callback) {
        List<String> used = new ArrayList<>();
        // With no home or no group list, used stays empty and the first address is offered.
        HomeBean home = TuyaHomeSdk.getDataInstance().getHomeBean(FamilyManager.getInstance().getCurrentHomeId());
        if (home != null && home.getGroupList() != null) {
            for (GroupBean group : home.getGroupList()) {
                // Only groups of this mesh count. TextUtils.equals also treats two nulls as equal.
                if (TextUtils.equals(meshId, group.getMeshId())) {
                    used.add(group.getLocalId());
                }
            }
        }
        String localId = freeLocalId(used);
        if (localId == null) {
            callback.onError(context.getString(R.string.ty_mesh_ble_group_full));
        } else {
            callback.onSuccess(localId);
        }
    }

    /** The first group address that {@code used} lacks, or null when all are taken. */
    static String freeLocalId(List<String> used) {
        for (int i = 1; i <= MAX_GROUPS; i++) {
            // Two uppercase hex digits follow "80": i = 1 gives "8001" and i = 8 gives "8008".
            // Each candidate is matched against used by exact string equality.
            String localId = String.format("80%02X", i);
            if (!used.contains(localId)) {
                return localId;
            }
        }
        return null;
    }

    public void operateGroup(ITuyaGroup group, ArrayList<DeviceBean> add, ArrayList<DeviceBean> remove,
                             IMeshOperateGroupListener listener) {
        // The cast throws ClassCastException unless the group is a mesh group.
        operate((ITuyaBlueMeshGroup) group, add, remove, listener);
    }

    public void operate(ITuyaBlueMeshGroup group, ArrayList<DeviceBean> add, ArrayList<DeviceBean> remove,
                        IMeshOperateGroupListener listener) {
        // Adds come first in the combined list, so indices below add.size() are joins and the rest
        // are removals. With 2 adds and 1 removal, indices 0 and 1 join and index 2 is removed.
        List<DeviceBean> devices = new ArrayList<>(add);
        devices.addAll(remove);
        next(group, devices, add.size(), 0, new ArrayList<MeshGroupFailBean>(), listener);
    }

    /** Joins (the first {@code joining}) or removes the node at {@code index}, then goes on with the next. */
    private void next(final ITuyaBlueMeshGroup group, final List<DeviceBean> devices, final int joining, final int index,
                      final ArrayList<MeshGroupFailBean> failed, final IMeshOperateGroupListener listener) {
        // Empty add and remove lists reach this at once and finish with an empty failure list.
        if (index == devices.size()) {
            listener.onOperateFinish(failed);
            return;
        }
        final DeviceBean bean = devices.get(index);
        IResultCallback callback = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                failed.add(new MeshGroupFailBean(bean.getName(), error));
                // Progress is a 1-based position, so the device at index 2 is reported as 3.
                listener.onOperateFail(bean, index + 1);
                // A failure does not stop the run; the walk goes on with the next device.
                next(group, devices, joining, index + 1, failed, listener);
            }

            @Override
            public void onSuccess() {
                listener.onOperateSuccess(bean, index + 1);
                next(group, devices, joining, index + 1, failed, listener);
            }
        };
        if (index < joining) {
            group.addDevice(bean.getDevId(), callback);
        } else {
            group.removeDevice(bean.getDevId(), callback);
        }
    }
}
