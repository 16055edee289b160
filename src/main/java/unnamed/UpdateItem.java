package unnamed;

/**
 * A settings row that shows the progress of a running job (a number up to its value).
 */
public class UpdateItem extends BaseSetting {

    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
