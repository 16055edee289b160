package unnamed;

/**
 * A settings row that shows a value and opens a choice when tapped.
 */
public class ModeSetting extends BaseSetting {

    /** The mark the row shows beside its value. */
    public enum ModeState {NONE}

    private String text;
    private ModeState modeState = ModeState.NONE;
    private boolean enabled = true;
    private boolean visible = true;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public ModeState getModeState() {
        return modeState;
    }

    public void setModeState(ModeState modeState) {
        this.modeState = modeState;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
