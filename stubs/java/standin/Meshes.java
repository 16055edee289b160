// Stand-in for the Bluetooth mesh radio of the vendor SDK: the phone reaches the mesh nodes of the stand-in's homes
// (devices with a meshId and nodeId) directly; what it sends is checked against the node's schema and reported back
// by the node, as a device does.
package standin;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMesh;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.tuya.smart.android.blemesh.bean.DpsParseBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ISubDevListener;
import com.tuya.smart.sdk.api.bluemesh.IAddGroupCallback;
import com.tuya.smart.sdk.api.bluemesh.IMeshDevListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Meshes {
    private Meshes() {
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The vendor ids of a node are its product's category, comma separated; the first one carries every dp. */
    public static final ITuyaBlueMesh HELPER = new ITuyaBlueMesh() {
        @Override
        public String parseVenderIdFromDp(Set dps, String category) {
            return TextUtils.isEmpty(category) ? "" : category.split(",")[0];
        }

        @Override
        public DpsParseBean getTuyaMeshParseBean(String vendorId, String dpId) {
            return TextUtils.isEmpty(vendorId) || TextUtils.isEmpty(dpId) ? null : new DpsParseBean(vendorId, dpId);
        }
    };

    /** The handle on a mesh group: the cloud keeps its name and dps; nodes join and leave over the mesh. */
    public static final class Group extends HomeClients.Group implements ITuyaBlueMeshGroup {
        public Group(long groupId) {
            super(groupId);
        }

        @Override
        public void addDevice(String devId, IResultCallback callback) {
            change(devId, true, callback);
        }

        @Override
        public void removeDevice(String devId, IResultCallback callback) {
            change(devId, false, callback);
        }

        private void change(String devId, boolean join, IResultCallback callback) {
            Cloud cloud = Cloud.get();
            CloudException error = null;
            synchronized (cloud) {
                Homes homes = cloud.state(Homes.class);
                try {
                    Homes.Group group = homes.group(groupId);
                    Homes.Device node = homes.device(devId);
                    if (!node.online || !TextUtils.equals(node.meshId, group.meshId)) {
                        throw new CloudException("DEVICE_OFFLINE", "The node is out of reach");
                    }
                    List<String> devIds = new ArrayList<>(group.devIds);
                    devIds.remove(devId);
                    if (join) {
                        devIds.add(devId);
                    }
                    homes.setGroupDevices(group, devIds);
                } catch (CloudException e) {
                    error = e;
                }
            }
            Client.answer(callback, error);
        }
    }

    /** The handle on the nodes of the mesh {@code meshId}. */
    public static final class Client implements ITuyaBlueMeshDevice {
        private final String meshId;
        private ISubDevListener listener;

        public Client(String meshId) {
            this.meshId = meshId;
        }

        /** The node {@code nodeId} of this mesh. */
        private Homes.Device node(Homes homes, String nodeId) throws CloudException {
            for (Homes.Device device : homes.subDevices(meshId)) {
                if (TextUtils.equals(nodeId, device.nodeId)) {
                    return device;
                }
            }
            throw new CloudException(Homes.DEVICE_NOT_EXISTS, "No such node in the mesh");
        }

        @Override
        public void publishDps(String nodeId, String vendorId, String dps, IResultCallback callback) {
            Cloud cloud = Cloud.get();
            CloudException error = null;
            synchronized (cloud) {
                Homes homes = cloud.state(Homes.class);
                try {
                    homes.publish(node(homes, nodeId).devId, JSON.parseObject(dps));
                } catch (CloudException e) {
                    error = e;
                }
            }
            answer(callback, error);
        }

        @Override
        public void multicastDps(String localId, String vendorId, String dps, IResultCallback callback) {
            Cloud cloud = Cloud.get();
            CloudException error = new CloudException(Homes.DEVICE_NOT_EXISTS, "No such group in the mesh");
            synchronized (cloud) {
                Homes homes = cloud.state(Homes.class);
                for (Homes.Group group : homes.groups.values()) {
                    if (TextUtils.equals(meshId, group.meshId) && TextUtils.equals(localId, group.localId)) {
                        try {
                            homes.publishGroup(group.id, JSON.parseObject(dps));
                            error = null;
                        } catch (CloudException e) {
                            error = e;
                        }
                        break;
                    }
                }
            }
            answer(callback, error);
        }

        @Override
        public void querySubDevStatusByLocal(String vendorId, String nodeId, IResultCallback callback) {
            Cloud cloud = Cloud.get();
            CloudException error = null;
            synchronized (cloud) {
                Homes homes = cloud.state(Homes.class);
                try {
                    Homes.Device node = node(homes, nodeId);
                    if (!node.online) {
                        throw new CloudException("DEVICE_OFFLINE", "The node is out of reach");
                    }
                    homes.report(node.devId, new JSONObject(node.dps));
                } catch (CloudException e) {
                    error = e;
                }
            }
            answer(callback, error);
        }

        /** The group takes the product of the mesh's first node of {@code vendorId}. */
        @Override
        public void addGroup(final String name, String vendorId, String localId, final IAddGroupCallback callback) {
            Cloud cloud = Cloud.get();
            CloudException error = new CloudException(Homes.DEVICE_NOT_EXISTS, "No node of this kind in the mesh");
            long groupId = 0;
            synchronized (cloud) {
                Homes homes = cloud.state(Homes.class);
                for (Homes.Device node : homes.subDevices(meshId)) {
                    String category = homes.product(node.productId).category;
                    if (category != null && category.startsWith(vendorId)) {
                        try {
                            Homes.Group group = homes.addGroup(node.homeId, node.productId, name, null);
                            group.type = 1;
                            group.meshId = meshId;
                            group.localId = localId;
                            groupId = group.id;
                            error = null;
                        } catch (CloudException e) {
                            error = e;
                        }
                        break;
                    }
                }
            }
            final long id = groupId;
            answer(new IResultCallback() {
                @Override
                public void onError(String code, String message) {
                    callback.onError(code, message);
                }

                @Override
                public void onSuccess() {
                    callback.onSuccess(id);
                }
            }, error);
        }

        static void answer(final IResultCallback callback, final CloudException error) {
            if (callback == null) {
                return;
            }
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (error == null) {
                        callback.onSuccess();
                    } else {
                        callback.onError(error.getCode(), error.getMessage());
                    }
                }
            });
        }

        /** The mesh's nodes report through the home's events, heard here by device id and told by node id. */
        @Override
        public synchronized void registerMeshDevListener(final IMeshDevListener meshListener) {
            unRegisterMeshDevListener();
            listener = new ISubDevListener() {
                @Override
                public void onSubDevDpUpdate(String devId, String dps) {
                    meshListener.onDpUpdate(nodeIdOf(devId), dps, true);
                }

                @Override
                public void onSubDevRemoved(String devId) {
                    meshListener.onRemoved(devId);
                }

                @Override
                public void onSubDevAdded(String devId) {
                }

                @Override
                public void onSubDevInfoUpdate(String devId) {
                    meshListener.onDevInfoUpdate(devId);
                }

                @Override
                public void onSubDevStatusChanged(List<String> online, List<String> offline) {
                    meshListener.onStatusChanged(nodeIds(online), nodeIds(offline), meshId);
                }
            };
            Cloud.get().state(HomeEvents.class).registerGateway(meshId, listener);
        }

        private List<String> nodeIds(List<String> devIds) {
            List<String> result = new ArrayList<>();
            for (String devId : devIds) {
                result.add(nodeIdOf(devId));
            }
            return result;
        }

        private static String nodeIdOf(String devId) {
            Cloud cloud = Cloud.get();
            synchronized (cloud) {
                Map<String, Homes.Device> devices = cloud.state(Homes.class).devices;
                Homes.Device device = devices.get(devId);
                return device == null ? null : device.nodeId;
            }
        }

        @Override
        public synchronized void unRegisterMeshDevListener() {
            if (listener != null) {
                Cloud.get().state(HomeEvents.class).unregisterGateway(meshId, listener);
                listener = null;
            }
        }

        @Override
        public void onDestroy() {
            unRegisterMeshDevListener();
        }
    }
}
