package unnamed;

/** A device left the home (type 1: removed), posted on the SDK's event bus. */
public class DeviceRemovedEvent {
    private final String devId;
    private final int type;

    public DeviceRemovedEvent(String devId, int type) {
        this.devId = devId;
        this.type = type;
    }

    public String getDevId() {
        return devId;
    }

    public int getType() {
        return type;
    }
}
