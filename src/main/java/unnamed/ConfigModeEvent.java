/*
 * Immutable event carrying the pairing mode posted by ConfigEventSender.sendModeEvent.
 */
package unnamed;

public class ConfigModeEvent {

    private ConfigDeviceType mode;

    public ConfigModeEvent(ConfigDeviceType mode) {
        this.mode = mode;
    }

    public ConfigDeviceType getMode() {
        return mode;
    }
}
