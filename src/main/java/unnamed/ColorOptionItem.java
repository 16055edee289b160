package unnamed;

/**
 * A full-width button row in the colour of its kind.
 */
public class ColorOptionItem extends BaseSetting {

    /** The button's colour: plain or highlighted. */
    public enum Color2 {WHITE, BLUE}

    private final Color2 color;

    public ColorOptionItem(String id, String name, Color2 color) {
        setId(id);
        setName(name);
        this.color = color;
    }

    public Color2 getColor() {
        return color;
    }
}
