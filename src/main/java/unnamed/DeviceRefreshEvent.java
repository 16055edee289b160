package unnamed;

/**
 * Posted on the SDK's event bus when the device list should be loaded again.
 */
public class DeviceRefreshEvent {
}
