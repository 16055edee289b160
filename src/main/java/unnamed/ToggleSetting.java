package unnamed;

/**
 * A settings row with a check mark that the user ticks.
 */
public class ToggleSetting extends BaseSetting {

    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
