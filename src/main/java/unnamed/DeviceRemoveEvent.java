package unnamed;

/** Posted on the SDK's event bus when the user removes a device, leaves its share or dismisses a group. */
public class DeviceRemoveEvent {
}
