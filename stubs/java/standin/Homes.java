// Stand-in for the vendor's cloud home store: homes, rooms and devices with their data points, in memory.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * State only, reached with {@code Cloud.get().state(Homes.class)}; the home, room and device areas add
 * their fields and their APIs (their own Cloud.Area classes) on top of it.
 */
public final class Homes {

    public static final class Home {
        public final long id;
        public String name;
        /** uid of the owner. */
        public String owner;
        public final List<Room> rooms = new ArrayList<>();
        public final List<String> devIds = new ArrayList<>();

        public Home(long id) {
            this.id = id;
        }
    }

    public static final class Room {
        public final long id;
        public String name;
        public final List<String> devIds = new ArrayList<>();

        public Room(long id) {
            this.id = id;
        }
    }

    public static final class Device {
        public final String devId;
        public String name;
        public String productId;
        public long homeId;
        public boolean online = true;
        /** Data points by dp id ("1", "2"...). */
        public final Map<String, Object> dps = new LinkedHashMap<>();

        public Device(String devId) {
            this.devId = devId;
        }
    }

    private final AtomicLong ids = new AtomicLong(1000);
    public final Map<Long, Home> homes = new LinkedHashMap<>();
    public final Map<String, Device> devices = new LinkedHashMap<>();

    /** A new id for a home, room or device. */
    public long nextId() {
        return ids.incrementAndGet();
    }
}
