package unnamed;

/**
 * A settings row under a switch that shows the switch's current option.
 */
public class OptionSetting extends BaseSetting {

    private String value;
    private boolean enabled;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
