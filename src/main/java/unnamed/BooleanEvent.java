/*
 * Event holding one boolean flag, posted on the SDK event bus by EventPoster.
 */
package unnamed;

public class BooleanEvent {

    private boolean enabled = false;


    public BooleanEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
