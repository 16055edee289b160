package unnamed;

/**
 * A settings row with an on/off switch; enabled is the switch's state.
 */
public class FlagSetting extends BaseSetting {

    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** A Boolean value is the switch's new state. */
    @Override
    public boolean applyValues(Object[] values) {
        if (values != null && values.length > 0 && values[0] instanceof Boolean && (Boolean) values[0] != enabled) {
            enabled = (Boolean) values[0];
            return true;
        }
        return false;
    }
}
