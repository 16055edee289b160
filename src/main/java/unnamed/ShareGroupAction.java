/*
 * Group action for sharing, always type 7 whatever the force refresh flag.
 */
package unnamed;

public class ShareGroupAction extends GroupMoreAction {
    ShareGroupAction(ControlTarget target) {
        super(target);
    }

    @Override
    public int getType() {
        return 7;
    }
}
