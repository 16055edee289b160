// Stand-in for the BLE devices around the phone: the advertisements that a BLE search hears, and the link that
// adds a single-BLE device to the signed-in user's home.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class Radios {
    public static final String BLE_PRODUCT = "standin_ble_thermometer";
    /** The manufacturer entry of an advertisement starts with this byte for single-BLE devices. */
    public static final int SINGLE_BLE = 0x01;

    /** One device in pairing mode that advertises itself. */
    public static class Advertisement {
        public final String address;
        public final String name;
        public final String uuid;
        public final int kind;
        public int rssi = -60;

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

    public final List<Advertisement> advertising = new ArrayList<>();

    public Radios() {
        advertising.add(new Advertisement("DC:23:4D:00:00:01", "BLE thermometer", Activators.newUuid(), SINGLE_BLE));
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
     * stops advertising.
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
            Homes.Product product = homes.product(BLE_PRODUCT);
            product.name = ad.name;
            product.capability = 1024;
            Homes.Device device = homes.addDevice(ad.uuid, mine.get(0).id, ad.name, BLE_PRODUCT, null, null);
            device.uuid = ad.uuid;
            cloud.state(Radios.class).advertising.remove(ad);
            return device;
        }
    }
}
