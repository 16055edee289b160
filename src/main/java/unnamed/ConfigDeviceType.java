/*
 * Pairing modes, each carrying a fixed integer code from 0 to 4 that getValue returns when a mode
 * has to travel as a number.
 */
package unnamed;

public enum  ConfigDeviceType {
    /**
     * Ez配网
     */
    EZ(0),
    /**
     * AP配网
     */
    AP(1),
    /**
     * 扫码配网
     */
    QC(2),
    /**
     * 网关配网
     */
    GW(3),
    /**
     * 子设备配网
     */
    GW_CHILD(4);

    int value;

    ConfigDeviceType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
