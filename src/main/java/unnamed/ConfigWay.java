/*
 * Pairing ways as distinct bit flags 1, 2 and 4, so one mask can hold several of them; for example
 * EZ | QC = 5.
 */
package unnamed;

public enum  ConfigWay{
    /**
     *EZ配网
     */
    EZ(1),
    /**
     *AP配网
     */
    AP(1 << 1),
    /**
     * 扫码配网
     */
    QC(1 << 2);

    int value;

    ConfigWay(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
