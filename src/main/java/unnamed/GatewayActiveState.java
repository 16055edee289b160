/*
 * Three activation states, each with a fixed int code kept in value.
 */
package unnamed;

public enum GatewayActiveState {
    UNACTIVE(0), ACTIVING(1), ACTIVED(2);

    public int value;

    GatewayActiveState(int v) {
        value = v;
    }

    public int getValue() {
        return value;
    }
}
