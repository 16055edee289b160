/*
 * Chain-of-responsibility node for device handling: handle runs this node's open, and only when
 * open returns HANDLER_PASS does it pass the device to the parent, which is the next node to run.
 * release runs onRelease here, then walks the same chain.
 */
package unnamed;

/**
 * 设备处理责任链的节点。
 */

public abstract class AbstractDeviceHandler<T> {

    public static final int HANDLER_PASS = 2;
    public static final int HANDLER_FAILURE = 3;
    public static final int HANDLER_NO_RESULT = 4;

    private AbstractDeviceHandler parent;

    public AbstractDeviceHandler getParent() {
        return parent;
    }

    public void setParent(AbstractDeviceHandler parent) {
        this.parent = parent;
    }

    public int handle(T device) {
        int result = open(device);
        if (result == HANDLER_PASS) {
            if (getParent() != null) {
                result = getParent().handle(device);
            } else {
                // A pass with no node after it is turned into HANDLER_FAILURE, so the last node in
                // a chain must stop the flow itself.
                result = HANDLER_FAILURE;
            }
        }
        return result;
    }

    public void release() {
        onRelease();
        if (getParent() != null) {
            getParent().release();
        }
    }

    abstract int open(T device);

    abstract void onRelease();
}
