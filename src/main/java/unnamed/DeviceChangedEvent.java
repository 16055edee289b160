package unnamed;

/** Posted when the user's devices changed (one added, removed or renamed). */
public class DeviceChangedEvent {
}
