// Stand-in for the BLE devices around the phone: the advertisements that a BLE search hears, the link that
// adds a single-BLE device to the signed-in user's home, and what a linked device holds and does with what the phone
// writes to it (its data points, a firmware image).
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Radios {
    public static final String BLE_PRODUCT = "standin_ble_thermometer";
    /** The manufacturer entry of an advertisement starts with this byte for single-BLE devices. */
    public static final int SINGLE_BLE = 0x01;

    /** One device in pairing mode that advertises itself; a single-BLE one as a device of its product and category. */
    public static class Advertisement {
        public final String address;
        public final String name;
        public final String uuid;
        public final int kind;
        public int rssi = -60;
        public String productId;
        public String category;

        public Advertisement(String address, String name, String uuid, int kind) {
            this.address = address;
            this.name = name;
            this.uuid = uuid;
            this.kind = kind;
        }

        /** The scan record: a complete-name entry (0x09) and a manufacturer entry (0xFF) of kind and uuid. */
        public byte[] record() {
            byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
            byte[] id = uuid.getBytes(StandardCharsets.US_ASCII);
            byte[] record = new byte[nameBytes.length + id.length + 5];
            record[0] = (byte) (nameBytes.length + 1);
            record[1] = 0x09;
            System.arraycopy(nameBytes, 0, record, 2, nameBytes.length);
            int at = nameBytes.length + 2;
            record[at] = (byte) (id.length + 2);
            record[at + 1] = (byte) 0xFF;
            record[at + 2] = (byte) kind;
            System.arraycopy(id, 0, record, at + 3, id.length);
            return record;
        }
    }

    /** A firmware image starts with these bytes and the version, in ASCII, ended by a zero byte. */
    public static final String IMAGE_MAGIC = "TYBLEFW";

    public final List<Advertisement> advertising = new ArrayList<>();
    /** The data points that each linked device holds itself (the cloud learns them from the app's reports). */
    private final Map<String, Map<String, Object>> held = new HashMap<>();
    private final Map<String, BleMcu> mcus = new HashMap<>();

    public Radios() {
        Advertisement thermometer = new Advertisement("DC:23:4D:00:00:01", "BLE thermometer", Activators.newUuid(), SINGLE_BLE);
        thermometer.productId = BLE_PRODUCT;
        thermometer.category = "wsdcg";
        advertising.add(thermometer);
    }

    /** The devices that a search hears now. */
    public static List<Advertisement> inRange() {
        Cloud cloud = Cloud.get();
        synchronized (cloud) {
            return new ArrayList<>(cloud.state(Radios.class).advertising);
        }
    }

    /** The advertising device of this uuid, or null. */
    public static Advertisement find(String uuid) {
        for (Advertisement ad : inRange()) {
            if (ad.uuid.equals(uuid)) {
                return ad;
            }
        }
        return null;
    }

    /**
     * Links the device: the cloud adds it, with its uuid as id, to the first home of the signed-in user, and it
     * stops advertising. A product new to the cloud takes the name and category that its device advertises.
     */
    public static Homes.Device link(Advertisement ad) throws CloudException {
        Cloud cloud = Cloud.get();
        synchronized (cloud) {
            Users.Account user = cloud.state(Users.class).current();
            Homes homes = cloud.state(Homes.class);
            List<Homes.Home> mine = user == null ? new ArrayList<Homes.Home>() : homes.homesOf(user.uid);
            if (mine.isEmpty()) {
                throw new CloudException(Users.SESSION_LOSS, "No home to add the device to");
            }
            Homes.Product product = homes.product(ad.productId);
            if (ad.productId.equals(product.name)) {
                product.name = ad.name;
                product.category = ad.category;
            }
            product.capability = 1024;
            Homes.Device device = homes.addDevice(ad.uuid, mine.get(0).id, ad.name, ad.productId, null, null);
            device.uuid = ad.uuid;
            device.mac = ad.address;
            device.localKey = Activators.newUuid().substring(0, 16);
            device.ability = 5;
            cloud.state(Radios.class).advertising.remove(ad);
            return device;
        }
    }

    /**
     * The phone connects to the device of this uuid: one in pairing mode is linked (see {@link #link}); a bound
     * single-BLE device of the stand-in's homes answers while it is online.
     */
    public static Homes.Device connect(String uuid) throws CloudException {
        Advertisement ad = find(uuid);
        Homes.Device linked = ad == null ? null : link(ad);
        for (Homes.Device device : bound()) {
            if (linked == null && uuid.equals(device.uuid)) {
                linked = device;
            }
        }
        if (linked != null) {
            mcu(linked.devId).record(held(linked.devId));
            return linked;
        }
        throw new CloudException("DEVICE_NOT_FOUND", "The device is out of range");
    }

    /** The bound single-BLE devices (a uuid and no mesh) that are online: they are in range. */
    public static List<Homes.Device> bound() {
        Cloud cloud = Cloud.get();
        List<Homes.Device> found = new ArrayList<>();
        synchronized (cloud) {
            Homes homes = cloud.state(Homes.class);
            for (Homes.Device device : homes.devices.values()) {
                if (device.uuid != null && device.meshId == null && device.online
                        && (homes.product(device.productId).capability & 1024) != 0) {
                    found.add(device);
                }
            }
        }
        return found;
    }

    /** The data points that the linked device holds: at first those the cloud knows. */
    public static Map<String, Object> held(String devId) throws CloudException {
        Cloud cloud = Cloud.get();
        synchronized (cloud) {
            Map<String, Map<String, Object>> all = cloud.state(Radios.class).held;
            Map<String, Object> dps = all.get(devId);
            if (dps == null) {
                dps = new LinkedHashMap<>(cloud.state(Homes.class).device(devId).dps);
                all.put(devId, dps);
            }
            return dps;
        }
    }

    /** The phone writes data points: checked against the product's schema, the device takes them and answers them. */
    public static Map<String, Object> write(String devId, Map<String, Object> dps) throws CloudException {
        Cloud cloud = Cloud.get();
        synchronized (cloud) {
            Homes homes = cloud.state(Homes.class);
            DpSchema.check(homes.product(homes.device(devId).productId).schema, dps);
            held(devId).putAll(dps);
            mcu(devId).record(held(devId));
            return new LinkedHashMap<>(dps);
        }
    }

    /** The device installs a firmware image (see {@link #IMAGE_MAGIC}) and runs its version. */
    public static String install(String devId, byte[] image) throws CloudException {
        String text = new String(image, StandardCharsets.ISO_8859_1);
        int end = text.indexOf('\0');
        if (!text.startsWith(IMAGE_MAGIC) || end < 0) {
            throw new CloudException("FIRMWARE_INVALID", "Not a firmware image");
        }
        Cloud cloud = Cloud.get();
        synchronized (cloud) {
            Homes.Device device = cloud.state(Homes.class).device(devId);
            device.verSw = text.substring(IMAGE_MAGIC.length(), end);
            return device.verSw;
        }
    }

    private static BleMcu mcu(String devId) {
        Map<String, BleMcu> mcus = Cloud.get().state(Radios.class).mcus;
        if (!mcus.containsKey(devId)) {
            mcus.put(devId, new BleMcu(devId));
        }
        return mcus.get(devId);
    }

    /** The bound device of this address that is in range, or null. */
    private static Homes.Device at(String address) {
        for (Homes.Device device : bound()) {
            if (device.mac != null && device.mac.equals(address)) {
                return device;
            }
        }
        return null;
    }

    /** The signal strength of the device of this address, or null when none is in range. */
    public static Integer rssi(String address) {
        for (Advertisement ad : inRange()) {
            if (ad.address.equals(address)) {
                return ad.rssi;
            }
        }
        return at(address) == null ? null : -60;
    }

    /** The connected device of this address takes the bytes on its data channel: its MCU's answers, or null. */
    public static List<byte[]> received(String address, byte[] value) {
        Cloud cloud = Cloud.get();
        synchronized (cloud) {
            Homes.Device device = at(address);
            try {
                return device == null ? null : mcu(device.devId).received(value);
            } catch (CloudException e) {
                return null;
            }
        }
    }
}
