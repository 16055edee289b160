package unnamed;

/**
 * A settings row that shows a line of text under its name and opens a page when tapped.
 */
public class TextSetting extends BaseSetting {

    private String text;
    private boolean enabled = true;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
