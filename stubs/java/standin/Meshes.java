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
import com.tuya.smart.android.blemesh.callback.ILocalQueryGroupDevCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ISubDevListener;
import com.tuya.smart.sdk.api.bluemesh.IAddGroupCallback;
import com.tuya.smart.sdk.api.bluemesh.IMeshDevListener;
import com.tuya.smart.sdk.bean.BlueMeshBean;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Mesh radio traffic is imitated here by reading and changing the shared Cloud state while holding
 * the Cloud's lock, with no Bluetooth link involved. join and configureWifi look up an Unpaired
 * advertisement in Radios.advertising by address, add it to Homes as a device and then remove the
 * advertisement. A mesh node gets a two-digit hex node id one above the highest already in that
 * mesh; for example, nodes 01 and 0a give 0b. Group and Client work on those device records and
 * groups, and their results reach the caller through Client.answer, which posts onSuccess or
 * onError to the main looper and skips a null callback.
 */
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

    /** The meshes of the homes: a home's app makes one before its first mesh device is added. */
    public static final class Networks {
        private final Map<Long, List<BlueMeshBean>> byHome = new HashMap<>();
        private int count;

        public List<BlueMeshBean> of(long homeId) {
            List<BlueMeshBean> meshes = byHome.get(homeId);
            return meshes == null ? new ArrayList<BlueMeshBean>() : new ArrayList<>(meshes);
        }
    }

    /**
     * tuya.m.mesh.create [homeId, name]: a new mesh of the home (admins only), its network name being {@code name};
     * tuya.m.mesh.node.add [meshId, homeId, mac, ssid]: the device of that address near the phone {@link #join}s the mesh.
     */
    public static final class Apis implements Cloud.Area {
        @Override
        public void install(Cloud cloud) {
            cloud.register("tuya.m.mesh.create", new Cloud.Api() {
                @Override
                public Object call(Request r) throws CloudException {
                    Cloud cloud = r.cloud();
                    Homes.Home home = cloud.state(Homes.class).homeOf(Long.parseLong(r.require("homeId")),
                            cloud.users().requireCurrent().uid, true);
                    Networks networks = cloud.state(Networks.class);
                    BlueMeshBean mesh = new BlueMeshBean();
                    mesh.setMeshId("mesh" + (++networks.count) + "_" + home.id);
                    mesh.setName(r.require("name"));
                    mesh.setCode(mesh.getName());
                    mesh.setLocalKey(Activators.newUuid().substring(0, 8));
                    List<BlueMeshBean> meshes = networks.byHome.get(home.id);
                    if (meshes == null) {
                        meshes = new ArrayList<>();
                        networks.byHome.put(home.id, meshes);
                    }
                    meshes.add(mesh);
                    return mesh;
                }
            });
            cloud.register("tuya.m.mesh.node.add", new Cloud.Api() {
                @Override
                public Object call(Request r) throws CloudException {
                    Homes.Device device = join(r.require("mac"), r.require("meshId"), Long.parseLong(r.require("homeId")),
                            r.string("ssid"));
                    return HomeBeans.device(r.cloud().state(Homes.class), device, null);
                }
            });
        }
    }

    /**
     * A mesh node near the phone, not in a mesh yet: it advertises under the name out_of_mesh, with its address, vendor
     * id (its product's category; one ending in 08 is a Wi-Fi gateway of the mesh), mesh address and 8-byte product key.
     */
    public static final class Unpaired extends Radios.Advertisement {
        public final int vendorId;
        public final String productKey;
        public final int meshAddress;

        public Unpaired(String address, String name, int vendorId, String productKey, int meshAddress) {
            super(address, name, address, 0);
            this.vendorId = vendorId;
            this.productKey = productKey;
            this.meshAddress = meshAddress;
        }

        /** Flags, the mesh name (0x09), the address's last two bytes (0x02), and the maker's entry (0xFF). */
        @Override
        public byte[] record() {
            byte[] name = "out_of_mesh".getBytes(StandardCharsets.US_ASCII);
            byte[] mac = new byte[6];
            String[] parts = address.split(":");
            for (int i = 0; i < 6; i++) {
                mac[i] = (byte) Integer.parseInt(parts[5 - i], 16);
            }
            java.nio.ByteBuffer record = java.nio.ByteBuffer.allocate(3 + 2 + name.length + 4 + 25);
            record.put(new byte[]{2, 1, 6, (byte) (name.length + 1), 0x09}).put(name);
            record.put(new byte[]{3, 0x02, mac[0], mac[1], 24, (byte) 0xFF, 0x11, 0x02}).put(mac);
            record.put(new byte[]{(byte) (vendorId >> 8), (byte) vendorId, 0, (byte) meshAddress, (byte) (meshAddress >> 8)});
            record.put(productKey.getBytes(StandardCharsets.US_ASCII)).put(new byte[]{'1', '0'});
            return record.array();
        }

        /** Whether the node is a Wi-Fi gateway of the mesh. */
        public boolean isGateway() {
            return (vendorId & 0xFF) == 0x08;
        }
    }

    /**
     * The node at {@code address} joins the mesh {@code meshId} of the home: the cloud adds it as a device with the next
     * free node id, and it stops advertising. A gateway joins only with a Wi-Fi network to reach the cloud through.
     */
    public static Homes.Device join(String address, String meshId, long homeId, String ssid) throws CloudException {
        Cloud cloud = Cloud.get();
        synchronized (cloud) {
            Unpaired node = unpaired(cloud, address);
            if (node.isGateway() && TextUtils.isEmpty(ssid)) {
                throw new CloudException("WIFI_NOT_SET", "The gateway needs a Wi-Fi network");
            }
            Homes homes = cloud.state(Homes.class);
            Homes.Home home = homes.homeOf(homeId, cloud.users().requireCurrent().uid, true);
            boolean known = false;
            for (BlueMeshBean mesh : cloud.state(Networks.class).of(home.id)) {
                known |= mesh.getMeshId().equals(meshId);
            }
            if (!known) {
                throw new CloudException("MESH_NOT_EXISTS", "No such mesh in the home");
            }
            Homes.Product product = homes.product(node.productKey);
            product.capability = node.isGateway() ? 1025 : 1024;
            if (product.category == null) {
                product.category = String.format(Locale.US, "%04x", node.vendorId);
            }
            int nodeId = 1;
            for (Homes.Device other : homes.subDevices(meshId)) {
                nodeId = Math.max(nodeId, Integer.parseInt(other.nodeId, 16) + 1);
            }
            Homes.Device device = homes.addDevice(home.id, node.name, node.productKey, null, null);
            device.meshId = meshId;
            device.nodeId = String.format(Locale.US, "%02x", nodeId);
            cloud.state(Radios.class).advertising.remove(node);
            return device;
        }
    }

    private static Unpaired unpaired(Cloud cloud, String address) throws CloudException {
        for (Radios.Advertisement ad : cloud.state(Radios.class).advertising) {
            if (ad instanceof Unpaired && ad.address.equals(address)) {
                return (Unpaired) ad;
            }
        }
        throw new CloudException("DEVICE_NOT_FOUND", "The device is out of reach");
    }

    /**
     * The gateway node at {@code address} is given a Wi-Fi network over the mesh link: it joins the network and
     * activates in the cloud with the pairing token, as a device of the token's home, and stops advertising.
     */
    public static Homes.Device configureWifi(String address, String ssid, String token) throws CloudException {
        Cloud cloud = Cloud.get();
        synchronized (cloud) {
            Unpaired node = unpaired(cloud, address);
            if (!node.isGateway()) {
                throw new CloudException("DEVICE_NOT_SUPPORT", "The node is no Wi-Fi gateway");
            }
            Homes homes = cloud.state(Homes.class);
            Homes.Device device = homes.addDevice(cloud.state(Activators.class).homeOf(token), node.name,
                    node.productKey, null, null);
            device.ssid = ssid;
            cloud.state(Radios.class).advertising.remove(node);
            return device;
        }
    }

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

        /** The mesh's group at the address {@code localId} (0 when there is none). */
        public static long at(String meshId, String localId) {
            Cloud cloud = Cloud.get();
            synchronized (cloud) {
                for (Homes.Group group : cloud.state(Homes.class).groups.values()) {
                    if (TextUtils.equals(meshId, group.meshId) && TextUtils.equals(localId, group.localId)) {
                        return group.id;
                    }
                }
            }
            return 0;
        }

        @Override
        public void queryDeviceInGroupByLocal(final ILocalQueryGroupDevCallback callback) {
            Cloud cloud = Cloud.get();
            CloudException error = null;
            final List<String> nodeIds = new ArrayList<>();
            synchronized (cloud) {
                Homes homes = cloud.state(Homes.class);
                try {
                    for (String devId : homes.group(groupId).devIds) {
                        Homes.Device node = homes.device(devId);
                        if (node.online) {
                            nodeIds.add(node.nodeId);
                        }
                    }
                } catch (CloudException e) {
                    error = e;
                }
            }
            Client.answer(new IResultCallback() {
                @Override
                public void onError(String code, String message) {
                    callback.onError(code, message);
                }

                @Override
                public void onSuccess() {
                    callback.onSuccess(nodeIds);
                }
            }, error);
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

        /** The node answers with all its dps, the queried one among them. */
        @Override
        public void publishDps(String vendorId, String nodeId, DpsParseBean query, IResultCallback callback) {
            querySubDevStatusByLocal(vendorId, nodeId, callback);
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

        /** The cloud keeps the nodes' names. */
        @Override
        public void renameMeshSubDev(String devId, String name, IResultCallback callback) {
            com.tuya.smart.home.sdk.TuyaHomeSdk.newDeviceInstance(devId).renameDevice(name, callback);
        }

        @Override
        public void removeMeshSubDev(String devId, IResultCallback callback) {
            com.tuya.smart.home.sdk.TuyaHomeSdk.newDeviceInstance(devId).removeDevice(callback);
        }

        @Override
        public void onDestroy() {
            unRegisterMeshDevListener();
        }
    }
}
