package unnamed;

/**
 * A row of text with a title above it.
 */
public class TitledItem extends SimpleDisplayItem {

    public TitledItem(String title, String subtitle) {
        super(title, subtitle);
    }
}
