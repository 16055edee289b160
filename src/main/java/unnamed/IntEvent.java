/*
 * Event holding one integer code, set at construction.
 */
package unnamed;

public class IntEvent {

    private int code;

    public IntEvent(int code) {
        this.code = code;
    }
}
