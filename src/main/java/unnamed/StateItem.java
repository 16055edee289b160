/*
 * Keeps a text, a three-valued state, an enabled flag and a checked flag for a setting row, and
 * applies updates given as an untyped array. applyValues routes each State value to updateState
 * and each String to updateText. Both helpers store the value and report whether it differed from
 * the one held.
 */
package unnamed;

import android.text.TextUtils;

public class StateItem extends BaseSetting {

    String text;
    /**
     * Starts null, not NONE, until a State is applied.
     */
    State state;
    public enum State {NONE, ON, OFF}

    /**
     * True by default; nothing in this class changes it.
     */
    boolean enabled = true;


    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Independent of state; setting one does not change the other.
     */
    boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    private boolean updateState(State newState) {
        if (state != newState) {
            setState(newState);
            return true;
        }
        return false;
    }

    private boolean updateText(String newText) {
        // TextUtils.equals is null-safe, so replacing null with null counts as no change.
        if (!TextUtils.equals(text, newText)) {
            text = newText;
            return true;
        }
        return false;
    }

    // 返回值只取最后一个被处理的值是否改变
    @Override
    public boolean applyValues(Object[] values) {
        boolean changed = false;
        // Null or empty input returns false. Values of other types are skipped and leave changed
        // as it was. With state OFF and text "a", the input {State.ON, "a"} updates the state but
        // returns false.
        if (values != null && values.length > 0) {
            for (Object value : values) {
                if (value instanceof State) {
                    changed = updateState(((State) value));
                } else if (value instanceof String) {
                    changed = updateText(((String) value));
                }
            }
        }
        return changed;
    }
}
