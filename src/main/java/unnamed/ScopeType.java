/*
 * Scope levels from location down to device, each carrying a fixed int code in value.
 */
package unnamed;

public enum ScopeType {
    LOCATION(2), MESH(3), ROOM(4), GROUP(5), DEVICE(6);

    public int value;

    ScopeType(int v) {
        value = v;
    }

    public int getValue() {
        return value;
    }
}
